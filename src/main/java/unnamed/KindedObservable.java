/*
 * Kind 0 wraps the downstream observer in a TrackingObserver that holds a new HashSet for each
 * subscription. Kinds 1 and 2 use VariantObserver with mode 0 or 1, and any other kind uses a
 * PlainObserver.
 */
package unnamed;

import java.util.HashSet;

/**
 * Subscribes its source with an observer picked by {@code kind}.
 */
public final class KindedObservable extends AbstractObservable {

    public final int kind;

    public KindedObservable(ChainedSource source, int kind) {
        super(source);
        this.kind = kind;
    }

    @Override
    public final void subscribeActual(EventObserver observer) {
        switch (kind) {
        case 0: {
            HashSet<Object> uniqueSet;
            try
            {
                // A new set is made for each subscription, so separate subscribers never share
                // tracked items.
                uniqueSet = new HashSet<>();
                Mapper adder = DefaultHandlers.DEFAULT;
            }
            catch (Throwable ex)
            {
                // On failure the observer still receives onSubscribe with a no-op disposable
                // before onError, and the source is not subscribed.
                MiscUtils.throwIfFatal(ex);
                observer.onSubscribe(NoopDisposable.INSTANCE);
                observer.onError(ex);
                return;
            }
            source.subscribe(new TrackingObserver(observer, uniqueSet, 0));
            break;
        }
        case 1: {
            source.subscribe(new VariantObserver(observer, 0));
            break;
        }
        case 2: {
            source.subscribe(new VariantObserver(observer, 1));
            break;
        }
        default: {
            source.subscribe(new PlainObserver(observer));
        }
    }
    }
}
