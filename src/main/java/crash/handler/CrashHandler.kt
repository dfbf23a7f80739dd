/*
 * Installs a process-wide uncaught exception handler that saves reportable crashes and then passes
 * the exception to the previously installed handler. enable is synchronized and installs the
 * handler only once; a later call logs a warning, though it may still start an upload first.
 * sendCrashReports loads stored reports, keeps the valid ones in sorted order and sends up to
 * five. When the response data has success set to true, it clears those same reports.
 */
package crash.handler

import android.util.Log
import app.core.Environment
import app.crash.CrashLogger
import app.crash.CrashReport
import app.crash.CrashReport.CrashReportFactory
import app.crash.CrashReport.CrashReportType
import app.crash.CrashReportStore
import com.facebook.c_2
import com.facebook.f_2
import org.json.JSONArray
import org.json.JSONException

class CrashHandler(private val previousHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Only reportable throwables are logged and saved; any other throwable goes straight to
        // chaining.
        if (CrashReportStore.isReportable(throwable)) {
            CrashLogger.log(throwable)
            val engine = CrashReportFactory.create(throwable, CrashReportType.CrashReport)
            engine.save()
        }

        // Chaining keeps the earlier default behaviour. With no previous handler, handling ends
        // here.
        previousHandler?.uncaughtException(thread, throwable)
    }

    companion object {
        private const val MAX_REPORTS_PER_REQUEST = 5
        /**
         * Non-null once enable has installed the handler, which stops a second call from wrapping
         * the handler around itself.
         */
        private var instance: CrashHandler? = null
        val TAG: String = CrashHandler::class.java.canonicalName

        @Synchronized
        fun enable() {
            if (c_2.p()) {
                sendCrashReports()
            }
            if (instance != null) {
                Log.w(TAG, "Already enabled!")
                return
            }

            val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
            instance = CrashHandler(previousHandler)
            Thread.setDefaultUncaughtExceptionHandler(instance)
        }

        fun sendCrashReports() {
            if (Environment.isReportingRestricted()) {
                return
            }
            val reportFiles = CrashReportStore.listReportFiles()
            val reports = reportFiles.map { CrashReportFactory.fromFile(it) }
            // Sorting by CrashReport's natural order decides which reports fall within the first
            // five and get sent.
            val validReports = reports.filter(CrashReport::isValid).sortedWith(::compareReports)

            val reportsJSONArray = JSONArray()
            // Seven valid reports give an array of five. Zero give an empty array, which is still
            // sent.
            for (i in 0 until Math.min(validReports.size, MAX_REPORTS_PER_REQUEST)) {
                val report = validReports[i]
                reportsJSONArray.put(report)
            }
            CrashReportStore.sendReports("crash_reports", reportsJSONArray) { response ->
                onSendResponse(validReports, response)
            }
        }

        private fun compareReports(lhs: CrashReport, rhs: CrashReport): Int {
            return lhs.compareTo(rhs)
        }

        private fun onSendResponse(validReports: List<CrashReport>, response: f_2) {
            // A JSONException while reading the response is swallowed, so every report stays
            // stored for a later send.
            try {
                if (response.b() == null) {
                    val data = response.d()
                    if (data != null && data.getBoolean("success")) {
                        // take matches the loop's limit, so only the reports actually sent are
                        // cleared and the rest wait for a later call.
                        for (report in validReports.take(MAX_REPORTS_PER_REQUEST)) {
                            report.clear()
                        }
                    }
                }
            } catch (e: JSONException) {
            }
        }
    }
}
