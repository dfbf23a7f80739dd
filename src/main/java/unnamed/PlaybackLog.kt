package unnamed

import android.os.SystemClock
import android.util.Log

/**
 * Logs the stages of a playback start. requestUptimeMs is the SystemClock.uptimeMillis() of the
 * play request (0 when unknown); each stage is logged with the time elapsed since it.
 */
object PlaybackLog {
    private const val TAG = "PlaybackLog"

    fun log(requestUptimeMs: Long, stage: String) {
        if (requestUptimeMs > 0L) {
            Log.d(TAG, "$stage +${SystemClock.uptimeMillis() - requestUptimeMs}ms")
        } else {
            Log.d(TAG, stage)
        }
    }

    fun mark(requestUptimeMs: Long, stage: String) = log(requestUptimeMs, stage)
}
