package app.net2

// Receives the progress and the outcome of one file download.
interface DownloadListener {
    fun onFailure(message: String)

    fun onProgress(bytesWritten: Long, bytesTotal: Long)

    fun onFinished(bytes: ByteArray)

    /** A download into a file completes with no bytes in memory (null). */
    fun onComplete(bytes: ByteArray?) = onFinished(bytes ?: ByteArray(0))
}
