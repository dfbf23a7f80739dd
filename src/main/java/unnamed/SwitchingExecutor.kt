/*
 * Sends each submitted Runnable to a target picked by kind, and casts service to the type that
 * kind expects. Kind 0 runs the task inline on the main thread, or posts it to the loader's main
 * handler from other threads. Any kind above 4 becomes a Choreographer frame callback.
 */
package unnamed

import android.os.Looper
import android.view.Choreographer
import java.util.concurrent.Executor

class SwitchingExecutor(
	val service: Any,
	val kind: Int,
) : Executor {

	override fun execute(task: Runnable) {
		when (kind) {
			0 -> {
				// If the kind does not match the service passed in, this cast throws
				// ClassCastException on the first execute.
				val service = this.service as RadioBrowseLoader
				if (Looper.myLooper() == Looper.getMainLooper()) {
					task.run()
				} else {
					service.mainHandler.post(task)
				}
			}
			1 -> MathUtils.runOn(
				(this.service as WorkerHost).dispatchTarget,
				task,
			)
			2 -> MathUtils.runOn(
				(this.service as CallbackHost).dispatchTarget,
				task,
			)
			3 -> (this.service as TaskQueue).enqueue(task)
			4 -> (this.service as Navigator2).postTask(task)
			else -> (this.service as Choreographer).postFrameCallback(FrameCallbackAdapter(2, task))
		}
	}
}
