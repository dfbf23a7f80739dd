/*
 * Runs a block on the main thread after a delay, once or repeatedly, tracking at most one pending
 * task. schedule() cancels the previous task before posting a new one, and a repeating task
 * re-posts itself after each run.
 */
package app.messaging

import android.os.Handler
import android.os.Looper

/**
 * 在主线程延迟执行任务；repeat 为 true 时按相同间隔重复执行。
 */
class DelayedTask {
    /**
     * Only the most recently scheduled task is tracked; schedule() cancels the one it replaces.
     */
    private var pending: RepeatingTask? = null
    private val handler = Handler(Looper.getMainLooper())

    fun cancel() {
        pending?.let {
            it.cancelled = true
            handler.removeCallbacks(it)
        }
        pending = null
    }

    fun schedule(delay: Int, repeat: Boolean, handler: () -> Unit) {
        cancel()
        val task = RepeatingTask(handler, repeat, this, delay)
        this.handler.postDelayed(task, delay.toLong())
        pending = task
    }

    private class RepeatingTask(
        private val block: () -> Unit,
        private val repeat: Boolean,
        private val owner: DelayedTask,
        private val delay: Int
    ) : Runnable {
        var cancelled = false

        override fun run() {
            block.invoke()
            // This is checked after the block runs, so cancel() called from inside the block still
            // stops the next repeat.
            if (repeat && !cancelled) {
                owner.handler.postDelayed(this, delay.toLong())
            }
        }
    }
}
