/*
 * Wraps a downstream Observer so that onNext, onError and onComplete reach it one at a time, even
 * when producers call from several threads. A thread that finds no delivery in progress sets
 * emitting under the lock on this and calls downstream outside the lock. Signals arriving
 * meanwhile are stored as NotificationLite entries in queue, and the emitting thread replays them
 * through drainQueue. The volatile finished flag is checked once without the lock as a quick
 * reject and again inside it. onSubscribe must run before dispose or isDisposed, because both use
 * upstream without a null check.
 */
package app.rx;

import Nd.Observer;

import Od.Disposable;

import Rd.DisposableHelper;

import be.AppendOnlyLinkedArrayList;
import be.ExceptionHelper;
import be.NotificationLite;

import fe.RxJavaPlugins;

public final class SerializedObserver<T> implements Observer<T>, Disposable {
    /**
     * True while some thread owns delivery to downstream; only read and written inside
     * synchronized blocks on this.
     */
    public boolean emitting;
    /**
     * Holds signals that arrive while another thread is emitting. It is created lazily with
     * capacity hint 4 and replaced by null each time drainQueue takes it.
     */
    public AppendOnlyLinkedArrayList<Object> queue;
    public final Observer<? super T> downstream;
    /**
     * When true, an error is added after the queued items; when false, onError puts it in place
     * with setFirst.
     */
    public final boolean error;
    /**
     * Volatile so that the unlocked checks at the start of onNext, onComplete and onError see a
     * termination set by another thread.
     */
    public volatile boolean finished;
    /**
     * Assigned only in onSubscribe after validation; dispose and isDisposed would throw
     * NullPointerException if called before it.
     */
    public Disposable upstream;

    public SerializedObserver(Observer<? super T> downstream) {
        this(downstream, false);
    }

    public SerializedObserver(Observer<? super T> downstream, boolean errorDelayed) {
        this.downstream = downstream;
        this.error = errorDelayed;
    }

    @Override
    public void dispose() {
        // finished is set before cancelling upstream, so any signal racing with disposal is
        // dropped by the early checks.
        this.finished = true;
        this.upstream.dispose();
    }

    @Override
    public void onComplete() {
        if (!this.finished) {
            // Rechecked under the lock because another thread may have terminated between the
            // unlocked read and acquiring the lock.
            synchronized (this) {
                if (this.finished) {
                    return;
                }
                // Another thread is delivering, so completion is queued for that thread to replay,
                // and this call returns without touching downstream.
                if (this.emitting) {
                    AppendOnlyLinkedArrayList<Object> pending = this.queue;
                    if (pending == null) {
                        pending = new AppendOnlyLinkedArrayList<Object>((int) 4);
                        this.queue = pending;
                    }
                    pending.add(NotificationLite.complete());
                    return;
                }
                // emitting is also set and not cleared afterwards, since no drain follows
                // completion, so no later caller can start a concurrent delivery.
                this.finished = true;
                this.emitting = true;
            }
            this.downstream.onComplete();
        }
    }

    @Override
    public void onSubscribe(Disposable upstream) {
        // The new Disposable is stored and this wrapper is given downstream only when validate
        // accepts it, so downstream disposal goes through dispose here.
        if (DisposableHelper.validate(this.upstream, upstream)) {
            this.upstream = upstream;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    // Replays queued notifications until the queue stays empty or a terminal one is delivered.
    public void drainQueue() {
        // Each pass takes the whole queue under the lock and replays it outside the lock. Items
        // added during replay land in a fresh queue that the next pass picks up.
        while (true) {
            AppendOnlyLinkedArrayList<Object> pending;

            synchronized (this) {
                pending = this.queue;
                if (pending == null) {
                    // Clearing emitting in the same locked step that finds no queue ensures that
                    // no signal can be queued after the check and never read.
                    this.emitting = false;
                    return;
                }
                this.queue = null;
            }
            // A true result from accept ends draining with emitting still set, so later signals
            // keep being queued, not delivered.
            if (pending.accept(this.downstream)) {
                return;
            }
        }
    }

    @Override
    public void onNext(T value) {
        if (!this.finished) {
            // A null item becomes an error: upstream is cancelled first, then onError takes its
            // usual path, which may queue the exception if another thread is emitting.
            if (value == null) {
                this.upstream.dispose();
                this.onError(ExceptionHelper.createNullPointerException("onNext called with a null value."));
            } else {
                synchronized (this) {
                    if (this.finished) {
                        return;
                    }
                    // Example: thread A is inside downstream.onNext when thread B calls onNext(x).
                    // B sees emitting, queues next(x) and returns, and A delivers x from
                    // drainQueue.
                    if (this.emitting) {
                        AppendOnlyLinkedArrayList<Object> pending = this.queue;
                        if (pending == null) {
                            pending = new AppendOnlyLinkedArrayList<Object>((int) 4);
                            this.queue = pending;
                        }
                        pending.add(NotificationLite.next(value));
                        return;
                    }
                    this.emitting = true;
                }
                // Delivery happens outside the lock, so other producers can keep queueing while
                // downstream runs; drainQueue then flushes whatever arrived meanwhile.
                this.downstream.onNext(value);
                this.drainQueue();
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // An error after termination cannot go downstream, so it is passed to
        // RxJavaPlugins.onError.
        if (this.finished) {
            RxJavaPlugins.onError(throwable);
        } else {
            boolean reportToPlugins;
            synchronized (this) {
                // reportToPlugins stays true unless this thread wins the right to deliver, which
                // covers a termination that happened after the unlocked check.
                boolean wasFinished = this.finished;
                reportToPlugins = true;
                if (!wasFinished) {
                    if (this.emitting) {
                        // finished is set before queueing, so later signals are rejected although
                        // the error has not reached downstream yet.
                        this.finished = true;
                        AppendOnlyLinkedArrayList<Object> pending = this.queue;
                        if (pending == null) {
                            pending = new AppendOnlyLinkedArrayList<Object>((int) 4);
                            this.queue = pending;
                        }
                        Object notification = NotificationLite.error(throwable);
                        if (this.error) {
                            pending.add(notification);
                        } else {
                            // an error that is not delayed goes to the front of the queue
                            pending.setFirst(notification);
                        }
                        // Returns with the error left for the thread that is already emitting to
                        // deliver from its drain loop.
                        return;
                    }
                    this.finished = true;
                    this.emitting = true;
                    reportToPlugins = false;
                }
            }

            if (reportToPlugins) {
                RxJavaPlugins.onError(throwable);
                return;
            }
            // Delivered outside the lock, with no drain after it, because the sequence has ended.
            this.downstream.onError(throwable);
        }
    }
}
