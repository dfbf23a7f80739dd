package app.gps

import android.content.Context
import android.os.Bundle
import kotlin.random.Random
import analytics.AnalyticsClient

class GpsEventLogger(context: Context) {
    val analyticsClient = AnalyticsClient(context)

    /**
     * A null event never matches. The check is a case-sensitive substring test, so "gps_fix"
     * matches but "GPS" does not.
     */
    fun isGpsEvent(event: String?): Boolean {
        return event?.contains("gps") ?: false
    }

    fun logEvent(event: String?, params: Bundle?) {
        if (!loggingEnabled || !isGpsEvent(event)) return
        analyticsClient.logEvent(event, params)
    }

    companion object {
        // Decided once per process, so only a small sample of instances log these events.
        val loggingEnabled =
            Random.nextDouble() <= 0.0001
    }
}
