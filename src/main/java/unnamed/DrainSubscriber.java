/*
 * Receives upstream values into a queue and leaves the draining to subclasses through drain.
 * Completion, errors and cancellation all set shared flags before draining or clearing. The class
 * extends AtomicInteger and uses it as a work counter: only the caller that moves it up from zero
 * may touch the queue during cancel. onSubscribe must run before values arrive, because it picks
 * the queue.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base class for observers that queue upstream values and drain them.
 */
public abstract class DrainSubscriber extends AtomicInteger implements ItemObserver, Subscription2 {

    /** Upstream values not yet consumed. */
    public ObjectQueue queue;

    /**
     * Set once by onSubscribe, then used by cancel to stop the source.
     */
    public Subscription2 upstream;

    /**
     * Read by drain implementations on other threads, hence volatile. It is set by completion, by
     * the first error, or at once for mode 1 fusion.
     */
    public volatile boolean done;
    public volatile boolean cancelled;

    public final ErrorCollector errors = new ErrorCollector();

    @Override
    public final void onComplete() {
        done = true;
        drain();
    }

    @Override
    public final void cancel() {
        cancelled = true;
        upstream.cancel();
        stopSources();

        // Terminating the collector stops further errors being added. A leftover error that is
        // neither null nor the TERMINATED marker is reported here, because no one will deliver it
        // downstream any more.
        Throwable ex = ExceptionUtils.terminate(errors);
        if (ex != null && ex != ExceptionUtils.TERMINATED) {
            Sha256Util.reportError(ex);
        }
        // Only when the counter was zero is no drain running, so clearing the queue here cannot
        // race with a drain. Otherwise the running drain sees cancelled and handles the cleanup.
        if (getAndIncrement() == 0) {
            queue.clear();
            onDrainCleanup();
        }
    }

    @Override
    public final void onSubscribe(Subscription2 upstream) {
        // The validate call guards against a second subscription. The rest of this method runs
        // only when it accepts the new upstream.
        if (DisposableChecks.validate(this.upstream, upstream)) {
            this.upstream = upstream;
            if (upstream instanceof FusibleUpstream) {
                FusedQueue qs = (FusibleUpstream) upstream;

                // Mode 1: the fused queue already holds every value; mode 2: values arrive later.
                int m = qs.fusionMode();
                if (m == 1) {
                    queue = qs;
                    done = true;
                    onSubscribed();
                    drain();
                    return;
                }
                if (m == 2) {
                    queue = qs;
                    onSubscribed();
                    return;
                }
            }

            // Without fusion, values from onNext go into a new ArrayQueue created with 2 as its
            // argument.
            queue = new ArrayQueue(2);

            onSubscribed();
        }
    }

    @Override
    public final void onNext(Object t) {
        // A null value is not queued, but drain still runs. In mode 2 fusion the value is already
        // in the fused queue, and drain picks it up.
        if (t != null) {
            queue.offer(t);
        }
        drain();
    }

    public void onDrainCleanup() {
        // Override for extended cleanup work.
    }

    @Override
    public final void onError(Throwable t) {
        // Only the first accepted error stops the sources and drains. If tryAdd rejects the error,
        // nothing further happens here.
        if (errors.tryAdd(t)) {
            stopSources();
            done = true;
            drain();
        }
    }

    public abstract void stopSources();

    public abstract void drain();

    public abstract void onSubscribed();
}
