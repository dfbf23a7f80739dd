/*
 * Per-event metadata that the logger reports in its emit-phase debug line.
 */
package analytics

data class AnalyticsEmitMeta(
    val dedupeKey: String,
    val triggerSource: String,
    val clientTsMs: Long,
    val eventSchemaVer: String,
    val erSessionId: String,
)
