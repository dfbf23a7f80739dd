/*
 * Packs several stream operators into one class, picked by mode. Modes 0 to 3 wrap the downstream
 * observer around the operand (a Mapper, a Predicate, or one of two consumer types) and subscribe
 * the wrapper to the source. Mode 4 schedules the work on an IoScheduler, and any other mode first
 * takes a collection from a Supplier.
 */
package unnamed;

import java.util.Collection;

public final class SwitchingObservable extends AbstractObservable {
    public final Object operand;
    public final int mode;

    public SwitchingObservable(ChainedSource chainedSource, Object operand, int mode) {
        super(chainedSource);
        this.mode = mode;
        this.operand = operand;
    }

    @Override
    public final void subscribeActual(Observer observer) {
        int mode = this.mode;
        ChainedSource chainedSource = this.source;
        Object operand = this.operand;
        switch (mode) {
            case 0:
                chainedSource.subscribe(new MapObserver(observer, (Mapper) operand));
                return;
            case 1:
                chainedSource.subscribe(new FilterObserver(observer, (Predicate) operand));
                return;
            case 2:
                chainedSource.subscribe(new CallbackObserver(observer, (Consumer1) operand, 1));
                return;
            case 3:
                chainedSource.subscribe(new CallbackObserver(observer, (Consumer2) operand, 2));
                return;
            case 4: {
                ResultHolder resultHolder = new ResultHolder(observer);
                // The observer receives the holder before the task is scheduled, and the task's
                // handle is then attached to that same holder.
                observer.onSubscribe(resultHolder);
                Disposables.attach(resultHolder, ((IoScheduler) operand).schedule(new SchedulerTask(18, this, resultHolder, false)));
                return;
            }
            default: {
                Collection collection;
                try {
                    Object value = ((Supplier) operand).get();
                    Object defaultValue = DefaultValue.VALUE;
                    collection = (Collection) value;
                } catch (Throwable error) {
                    // If the supplier throws or its result is not a Collection, the error is
                    // reported, the observer receives an empty disposable and then onError, and
                    // the source is never subscribed.
                    Exceptions.report(error);
                    observer.onSubscribe(EmptyDisposable.INSTANCE);
                    observer.onError(error);
                    return;
                }
                chainedSource.subscribe(new CollectionSubscriber(3, observer, collection));
                return;
            }
        }
    }
}
