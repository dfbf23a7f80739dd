/*
 * Subscribes an upstream source with an observer that gathers items into a collection and reports
 * to a single-result callback. Each subscription gets a new collection from the supplier, and
 * asSource exposes the same source and supplier as a chained observable.
 */
package unnamed;

import java.util.Collection;

public final class DeferredSource extends SingleSource
    implements HasSource {
  public DeferredSource(UpstreamSource demand) {
    this.source = demand;
    this.holder = new CollectionSupplier();
  }

  @Override
  public final ChainedSource asSource() {
    final CollectionSupplier d = holder;
    final UpstreamSource s = source;
    return new SwitchingObservable(s, d, 5);
  }
  public final UpstreamSource source;
  public final CollectionSupplier holder;

  @Override
  public final void subscribeActual(ResultCallback3 out) {
    Collection v;
    try {
      // If getting the collection throws, the error goes to throwIfFatal and then to failWith on
      // out, and the source is never subscribed.
      v = (Collection) holder.get();
      Mapper adder = DefaultHandlers.DEFAULT;
    } catch (Throwable ex) {
      MiscUtils.throwIfFatal(ex);
      NoopDisposable.failWith(ex, out);
      return;
    }
    final CollectionObserver parent =
        new CollectionObserver(4, out, v);
    source.subscribe(parent);
  }
}
