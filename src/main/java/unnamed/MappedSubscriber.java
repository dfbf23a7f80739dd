/*
 * Subscriber over a delegate DefaultEasing: subscribing wraps the downstream in a
 * MappedSubscription carrying the source and mapper before handing it to the delegate, and onNext
 * runs Mapper.map on each item before passing that same item on.
 */
package unnamed;

public final class MappedSubscriber extends SubscriberBase {
    public final Source source;
    public final Mapper mapper;
    public final DefaultEasing delegate;

    public MappedSubscriber(DefaultEasing delegate, Source source, Mapper mapper) {
        this.source = source;
        this.mapper = mapper;
        this.delegate = delegate;
    }

    @Override
    public final void onNext(Object obj) {
        Object obj2 = this.source.value;
        Mapper.map(obj);
        super.onNext(obj);
    }

    @Override
    public final void subscribeActual(IconCache downstream, DownstreamSubscriber downstreamSubscriber) {
        Source source = this.source;
        Object obj = source.value;
        this.delegate.subscribeActual(new MappedSubscription(downstream, source, this.mapper), downstreamSubscriber);
    }

    @Override
    public final DefaultEasing getDelegate() {
        return this.delegate;
    }
}
