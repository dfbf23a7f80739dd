/*
 * Polls ActivityManager every 500 ms on one background thread for processes in NOT_RESPONDING
 * state, and creates and sends an ANR report when the entry has this app's uid and the main thread
 * is blocked. lastAnrMessage holds the stack trace of the last report, so an identical main-thread
 * stack seen on later polls is not reported twice. startPolling begins the cycle; each run fetches
 * the service through FacebookSdk.l() and passes it to checkProcessErrors.
 */
package diagnostics.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import app.crash.CrashReport
import app.crash.CrashReportStore
import app.fensatix.CrashReporter
import com.facebook.FacebookSdk
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object AnrWatchdog {
    /**
     * Gap between the end of one poll and the start of the next, because scheduleWithFixedDelay is
     * used.
     */
    private const val POLL_INTERVAL_MS = 500L

    private val myUid: Int = Process.myUid()
    /**
     * A single thread means polls never overlap.
     */
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Starts empty and changes only when a report is created, so a hang whose main thread is not
     * blocked leaves it unchanged.
     */
    private var lastAnrMessage: String = ""

    private val pollTask = Runnable { pollActivityManager() }

    /**
     * Starts periodic polling of ActivityManager for ANR notifications.
     */
    @JvmStatic
    fun startPolling() {
        if (CrashReporter.isReported(AnrWatchdog::class.java)) {
            return
        }
        try {
            // An initial delay of 0 runs the first poll at once; each call schedules another task.
            scheduler.scheduleWithFixedDelay(pollTask, 0L, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS)
        } catch (t: Throwable) {
            CrashReporter.report(t, AnrWatchdog::class.java)
        }
    }

    @JvmStatic
    fun pollActivityManager() {
        if (CrashReporter.isReported(AnrWatchdog::class.java)) {
            return
        }
        try {
            val activityManager =
                FacebookSdk.l().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            checkProcessErrors(activityManager)
        } catch (e: Exception) {
        } catch (t: Throwable) {
            CrashReporter.report(t, AnrWatchdog::class.java)
        }
    }

    @JvmStatic
    fun checkProcessErrors(activityManager: ActivityManager?) {
        if (CrashReporter.isReported(AnrWatchdog::class.java)) {
            return
        }
        if (activityManager == null) {
            return
        }
        try {
            // A null list means no process is in an error state, so the poll ends.
            val errorList = activityManager.processesInErrorState ?: return
            for (process in errorList) {
                if (process.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                    continue
                }
                if (process.uid != myUid) {
                    continue
                }
                val mainThread = Looper.getMainLooper().thread
                val stackTrace = CrashReportStore.stackTrace(mainThread)
                // The same stack as the last report counts as the same hang and is skipped.
                if (stackTrace == lastAnrMessage) {
                    continue
                }
                if (CrashReportStore.isMainThreadBlocked(mainThread)) {
                    // Set before sending, so a send that throws still stops the same stack from
                    // being reported again.
                    lastAnrMessage = stackTrace
                    val report =
                        CrashReport.CrashReportFactory.create(process.shortMsg, stackTrace)
                    report.send()
                }
            }
        } catch (t: Throwable) {
            CrashReporter.report(t, AnrWatchdog::class.java)
        }
    }
}
