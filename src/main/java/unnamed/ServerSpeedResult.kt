package unnamed

// Speed by Server
data class ServerSpeedResult(
    val server: String,
    val latencyMs: Long?,
    val available: Boolean,
    val measuredAt: Long,
)
