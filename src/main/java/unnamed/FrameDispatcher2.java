/*
 * Coroutine dispatcher that collects tasks in a lock-guarded queue and has them drained through
 * one callback posted to a handler and to the choreographer. dispatch appends a task and posts
 * that callback only when no drain is pending. drainQueue runs tasks until the queue is empty. The
 * flags limit each kind of post to one pending at a time.
 */
package unnamed;

import android.os.Handler;
import android.view.Choreographer;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.ArrayDeque;
import kotlin.coroutines.CoroutineContext;

public final class FrameDispatcher2 extends BaseDispatcher {

    public final Choreographer choreographer;

    public final Handler handler;

    /**
     * Guards queue and both scheduled flags; the tasks themselves run outside it.
     */
    public final Object lock;
    public final ArrayDeque queue;

    public final DispatchCallback dispatchCallback;
    public final FrameClock frameClock;
    public ArrayList firstList;
    public ArrayList secondList;
    public boolean frameScheduled;
    public boolean dispatchScheduled;

    public FrameDispatcher2(final Choreographer choreographer, final Handler handler) {
        this.choreographer = choreographer;
        this.handler = handler;
        this.lock = new Object();
        this.queue = new ArrayDeque<>();
        this.firstList = new ArrayList<Runnable>();
        this.secondList = new ArrayList<Runnable>();
        this.dispatchCallback = new DispatchCallback(this);
        this.frameClock = new FrameClock(choreographer, this);
    }

    @Override
    public final void dispatch(final kotlin.coroutines.CoroutineContext coroutineContext, final Runnable element) {
        synchronized (this.lock) {
            this.queue.addLast(element);
            // No new post is made while dispatchScheduled is set, because a task added during a
            // pending drain is picked up by that drain.
            if (!this.dispatchScheduled) {
                this.dispatchScheduled = true;
                this.handler.post(this.dispatchCallback);
                if (!this.frameScheduled) {
                    this.frameScheduled = true;
                    this.choreographer.postFrameCallback(this.dispatchCallback);
                }
            }
            final Unit instance = Unit.INSTANCE;
        }
    }

    // Runs queued tasks until the queue is found empty, then clears the scheduled flag.
    public final void drainQueue() {
        boolean more = false;
        while (true) {
            Runnable runnable;
            synchronized (this.lock) {
                runnable = (Runnable) this.queue.removeFirstOrNull();
            }
            // Each task runs without the lock held, so other threads can keep dispatching while it
            // executes.
            while (runnable != null) {
                runnable.run();
                synchronized (this.lock) {
                    runnable = (Runnable) this.queue.removeFirstOrNull();
                }
            }
            // The final emptiness check and the flag reset share one locked block. A task queued
            // after the inner loop is therefore either drained by another pass or sees the flag
            // cleared and posts anew.
            synchronized (this.lock) {
                final ArrayDeque pending = this.queue;
                if (pending.isEmpty()) {
                    more = false;
                    this.dispatchScheduled = false;
                }
                else {
                    more = true;
                }
            }
            if (!more) {
                break;
            }
        }
    }

    public static final DispatcherCompanion companion = new DispatcherCompanion(0);


    public static final Lazy lazyDefault = LazyKt.lazy(Initializers.dispatcherInitializer);
}
