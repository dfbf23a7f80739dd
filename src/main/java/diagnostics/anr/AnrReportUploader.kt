/*
 * Uploads stored ANR reports and starts the watchdog that records new ones. initialize runs its
 * body once per process, uploads when FacebookSdk.p() is true, then starts AnrWatchdog polling.
 * uploadReports loads stored reports, keeps the valid ones sorted by compareReports and posts at
 * most five; the reply goes to handleUploadResponse, which deletes validReports on success. Every
 * method returns early once CrashReporter.isReported flags this class (compareReports then returns
 * 0), and sends other throwables to CrashReporter.report.
 */
package diagnostics.anr

import app.crash.CrashReport
import app.crash.CrashReportStore
import app.fensatix.CrashReporter
import com.facebook.GraphResponse
import com.facebook.FacebookSdk
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.utility.Environment
import java.util.concurrent.atomic.AtomicBoolean

object AnrReportUploader {
    /**
     * Cap per upload: with eight valid reports, only the first five after sorting are put in the
     * JSON array.
     */
    private const val UPLOAD_LIMIT = 5

    /**
     * The first initialize call past the isReported check sets this; getAndSet makes every later
     * call return before uploading or polling again.
     */
    private val started = AtomicBoolean(false)

    /**
     * Initializes the ANR report uploader if it hasn't been started yet.
     * This will upload any previously stored ANR reports, then starts polling for
     * new ANR events. Safe to call multiple times; subsequent calls are no-ops.
     */
    @JvmStatic
    @Synchronized
    fun initialize() {
        if (CrashReporter.isReported(AnrReportUploader::class.java)) {
            return
        }
        try {
            if (started.getAndSet(true)) {
                return
            }
            // Polling starts whether or not the upload branch runs.
            if (FacebookSdk.p()) {
                uploadReports()
            }
            AnrWatchdog.startPolling()
        } catch (t: Throwable) {
            CrashReporter.report(t, AnrReportUploader::class.java)
        }
    }

    @JvmStatic
    fun uploadReports() {
        if (CrashReporter.isReported(AnrReportUploader::class.java)) {
            return
        }
        try {
            if (Environment.isDisabled()) {
                return
            }
            val reportFiles = CrashReportStore.listReports()
            val reports = ArrayList<CrashReport>(reportFiles.size)
            for (file in reportFiles) {
                reports.add(CrashReport.CrashReportFactory.fromFile(file))
            }

            // Invalid reports are dropped, and the rest are ordered by CrashReport.compareTo
            // through compareReports.
            val validReports = reports.filter { it.isValid() }.sortedWith { a, b ->
                compareReports(a, b)
            }

            val reportList = JSONArray()
            // minOf keeps the loop in range when there are fewer reports than the cap, e.g. 3
            // valid reports put 3 entries.
            val limit = minOf(validReports.size, UPLOAD_LIMIT)
            for (i in 0 until limit) {
                reportList.put(validReports[i])
            }

            CrashReportStore.postReports(
                "anr_reports",
                reportList,
            ) { response -> handleUploadResponse(validReports, response) }
        } catch (t: Throwable) {
            CrashReporter.report(t, AnrReportUploader::class.java)
        }
    }

    @JvmStatic
    fun compareReports(a: CrashReport, b: CrashReport): Int {
        if (CrashReporter.isReported(AnrReportUploader::class.java)) {
            return 0
        }
        // A compareTo failure is reported and treated as equal (0) so that sorting still finishes.
        return try {
            a.compareTo(b)
        } catch (t: Throwable) {
            CrashReporter.report(t, AnrReportUploader::class.java)
            return 0
        }
    }

    @JvmStatic
    fun handleUploadResponse(
        validReports: List<CrashReport>,
        response: GraphResponse,
    ) {
        if (CrashReporter.isReported(AnrReportUploader::class.java)) {
            return
        }
        try {
            // A non-null b() leaves every report on disk.
            if (response.b() != null) {
                return
            }
            val jsonResponse: JSONObject? = response.d()
            // Reports are deleted only when success is true; a missing or non-boolean success
            // throws JSONException, which is ignored, so nothing is deleted.
            if (jsonResponse != null && jsonResponse.getBoolean("success")) {
                for (report in validReports) {
                    report.delete()
                }
            }
        } catch (e: JSONException) {
            // Ignore malformed response
        } catch (t: Throwable) {
            CrashReporter.report(t, AnrReportUploader::class.java)
        }
    }
}
