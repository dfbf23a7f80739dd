/*
 * Events published for each queued download, all carrying URL and id: waiting, failed, progress
 * with byte counts, and finished.
 */
package app.net2

sealed class DownloadEvent {
    data class Waiting(val url: String, val uniqueId: String): DownloadEvent()
    data class Failed(val url: String, val uniqueId: String): DownloadEvent()
    data class Progress(val url: String, val uniqueId: String, val bytesWritten: Long, val bytesTotal: Long): DownloadEvent()
    data class Finished(val url: String, val uniqueId: String): DownloadEvent()
}
