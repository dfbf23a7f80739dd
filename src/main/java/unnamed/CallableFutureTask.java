/*
 * RunnableFuture that runs a Callable through a gic task built with this object; run, g and h all
 * read the volatile task field, and run and g clear it, so later calls find null and skip the
 * task.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

public final class CallableFutureTask extends lhc implements RunnableFuture {
    public volatile g64 task;

    public CallableFutureTask(Callable callable) {
        this.task = new gic(this, callable);
    }

    @Override
    public final void g() {
        g64 interruptibleTask;
        if (m() && (interruptibleTask = this.task) != null) {
            interruptibleTask.m();
        }
        // The task is cleared whether or not m() was true.
        this.task = null;
    }

    @Override
    public final String h() {
        g64 interruptibleTask = this.task;
        if (interruptibleTask == null) {
            return super.h();
        }
        String description = interruptibleTask.toString();
        // Seven covers "task=[" and "]"; a description "abc" gives "task=[abc]" in a capacity of
        // 10.
        int length = description.length() + 7;
        StringBuilder sb = new StringBuilder(length);
        return MapUtils.appendAll(sb, "task=[", description, "]");
    }

    @Override
    public final void run() {
        g64 interruptibleTask = this.task;
        if (interruptibleTask != null) {
            interruptibleTask.run();
        }
        this.task = null;
    }

    public CallableFutureTask() {}
}
