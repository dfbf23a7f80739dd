/*
 * Holds the fastest speed-test entry, if any, and the full result list.
 */
package unnamed

data class SpeedTestResults(
    val fastest: String?,
    val all: List<Any?>
)
