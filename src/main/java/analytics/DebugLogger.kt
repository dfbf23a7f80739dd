/*
 * Singleton that writes tagged debug lines through the app Logger, each combining the event,
 * phase, message and thread name.
 */
package analytics

import app.util.Logger
import org.json.JSONObject

class DebugLogger {
    companion object Factory {
        private val lazyInstance: Lazy<DebugLogger> = lazy { createInstance() }

        fun getInstance(): DebugLogger = lazyInstance.value

        private fun createInstance(): DebugLogger = DebugLogger()
    }

    fun log(
        event: String,
        phase: LogPhase,
        message: String,
    ) {
        // A blank thread name is reported as unknown.
        val threadName = Thread.currentThread().name.ifBlank { "unknown" }
        Logger.debug(
            "[GA4DBG][ANDROID][$event][${phase.value}] $message thread_name=$threadName",
        )
    }

    /**
     * Sorted keys give stable output; any failure building the JSON yields {}.
     */
    fun toJsonString(params: Map<String, Any?>): String =
        runCatching { JSONObject(params.toSortedMap()).toString() }
            .getOrElse { "{}" }
}
