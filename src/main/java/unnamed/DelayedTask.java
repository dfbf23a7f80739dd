/*
 * A delayed task that can sit in one TaskQueue, ordered by its nanos deadline. schedule clamps the
 * deadline against the queue head and the queue's recorded time, then inserts the task. dispose
 * removes it from its heap and marks it with REMOVED_TASK, after which it can be neither scheduled
 * nor given a heap again. Every state change locks the task first and then the queue.
 */
package unnamed;

import kotlin.Unit;

public abstract class DelayedTask implements Runnable, Comparable, Disposable {
    /**
     * Holds the owning queue, or SchedulerSymbols.REMOVED_TASK once disposed.
     */
    private volatile Object _heap;
    public long nanos;
    /**
     * Starts at -1, which means the task is not in any heap.
     */
    public int heapIndex;

    public DelayedTask(long time) {
        this.nanos = time;
        this.heapIndex = -1;
    }

    @Override
    public final void dispose() {
        synchronized (this) {
            Object currentHeap = _heap;
            if (currentHeap == SchedulerSymbols.REMOVED_TASK) {
                return;
            }
            TaskQueue heapHeld = (currentHeap instanceof TaskQueue) ? (TaskQueue) currentHeap : null;
            if (heapHeld != null) {
                synchronized (heapHeld) {
                    Object current = _heap;
                    // _heap is re-read under the queue lock, and removeAt runs only if it still
                    // holds a SafeHeap.
                    if ((current instanceof SafeHeap ? (SafeHeap) current : null) != null) {
                        heapHeld.removeAt(heapIndex);
                    }
                }
            }
            _heap = SchedulerSymbols.REMOVED_TASK;
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Returns 0 when the task was added, 1 when the event loop is completed, and 2 when the task
     * was already disposed.
     */
    public final int schedule(long now, TaskQueue queue, DelayingEventLoop eventLoop) {
        synchronized (this) {
            if (_heap == SchedulerSymbols.REMOVED_TASK) {
                return 2;
            }
            synchronized (queue) {
                DelayedTask[] tasks = queue.tasks;
                DelayedTask job = tasks != null ? tasks[0] : null;
                int marker = DelayingEventLoop.STATE_MARKER;
                // a completed event loop accepts no new tasks
                boolean isCompleted = UnsafeHolder.UNSAFE.getIntVolatile(eventLoop, DelayingEventLoop.COMPLETED_OFFSET) == 1;
                if (isCompleted) {
                    return 1;
                }
                // An empty queue simply takes now as its time. Otherwise now is lowered to the
                // head's deadline and never goes below queue.timeNow. For example, with head 100,
                // now 150 and timeNow 90, now becomes 100 and timeNow becomes 100.
                if (job == null) {
                    queue.timeNow = now;
                } else {
                    long firstTime = job.nanos;
                    if (firstTime - now < 0) now = firstTime;
                    long queueTime = queue.timeNow;
                    if (now - queueTime > 0) {
                        queue.timeNow = now;
                    } else {
                        now = queueTime;
                    }
                }
                // A deadline earlier than the clamped now is raised to it; comparing differences
                // stays correct across long wraparound.
                if (this.nanos - now < 0) {
                    this.nanos = now;
                }
                queue.add(this);
                return 0;
            }
        }
    }

    @Override
    public final int compareTo(Object other) {
        long diff = this.nanos - ((DelayedTask) other).nanos;
        return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
    }

    public final void setHeap(TaskQueue heap) {
        // Only a task that has not been disposed may be attached to a heap.
        if (_heap != SchedulerSymbols.REMOVED_TASK) {
            this._heap = heap;
        } else {
            Requirements.fail("Failed requirement.");
        }
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + this.nanos + "]";
    }
}
