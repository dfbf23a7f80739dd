/*
 * Observer that forwards a single success value or error to one of two callbacks and also serves
 * as its own disposable handle. The AtomicReference value holds the upstream subscription:
 * onSubscribe sets it, and it is replaced by DISPOSED when a terminal event arrives or the
 * observer is disposed. Both kind values run the same code.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver2 extends AtomicReference implements ResultCallback3, Subscription2, DisposableTask {
    public final int kind;
    public final Callback3 onErrorConsumer;
    public final Callback3 onSuccessConsumer;

    public CallbackObserver2(Callback3 callback3, Callback3 callback32, int i) {
        this.kind = i;
        this.onSuccessConsumer = callback3;
        this.onErrorConsumer = callback32;
    }

    @Override
    public void dispose() {
        // Like disposeSelf, this goes through DisposableState.dispose so the stored upstream
        // subscription is disposed as well.
        DisposableState.dispose(this);
    }

    @Override
    public final void disposeSelf() {
        switch (this.kind) {
            case 0:
                DisposableState.dispose(this);
                return;
            default:
                DisposableState.dispose(this);
                return;
        }
    }

    @Override
    public final void onSubscribe(Subscription2 subscription2) {
        switch (this.kind) {
            case 0:
                // The subscription is stored in this reference through DisposableState.setOnce.
                DisposableState.setOnce(this, subscription2);
                return;
            default:
                DisposableState.setOnce(this, subscription2);
                return;
        }
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.kind) {
            case 0:
                // The reference is marked disposed before the callback runs, so the handle reads
                // as finished even if the callback throws.
                lazySet(DisposableState.DISPOSED);
                try {
                    this.onErrorConsumer.accept(th);
                    return;
                } catch (Throwable th2) {
                    // Fatal errors are rethrown by throwIfFatal. Any other failure of the callback
                    // is reported together with the original error in a CombinedException rather
                    // than thrown.
                    ErrorUtils.throwIfFatal(th2);
                    Sha256Util.reportError(new CombinedException(th, th2));
                    return;
                }
            default:
                lazySet(DisposableState.DISPOSED);
                try {
                    this.onErrorConsumer.accept(th);
                    return;
                } catch (Throwable th3) {
                    ErrorUtils.throwIfFatal(th3);
                    Sha256Util.reportError(new CombinedException(th, th3));
                    return;
                }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                // Same order as onError: disposed first, then the callback. A non-fatal throw from
                // it is reported alone, since there is no earlier error to combine it with.
                lazySet(DisposableState.DISPOSED);
                try {
                    this.onSuccessConsumer.accept(obj);
                    return;
                } catch (Throwable th) {
                    ErrorUtils.throwIfFatal(th);
                    Sha256Util.reportError(th);
                    return;
                }
            default:
                lazySet(DisposableState.DISPOSED);
                try {
                    this.onSuccessConsumer.accept(obj);
                    return;
                } catch (Throwable th2) {
                    ErrorUtils.throwIfFatal(th2);
                    Sha256Util.reportError(th2);
                    return;
                }
        }
    }
}
