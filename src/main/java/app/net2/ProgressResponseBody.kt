/*
 * Callers must read through source() for progress to be reported; the content type and length pass
 * straight through from the wrapped body.
 */
package app.net2

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

// A response body that reports to the listener how many bytes have been read so far.
class ProgressResponseBody(
    private val body: ResponseBody?,
    private val listener: DownloadListener
) : ResponseBody() {
    private val source: BufferedSource? = body?.source()?.let { upstream ->
        object : ForwardingSource(upstream) {
            private var total = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val read = super.read(sink, byteCount)
                // At end of stream read returns -1, so only bytes actually read add to the total.
                if (read > 0) {
                    total += read
                    // bytesTotal is -1 when the length is unknown; reads of 4096 and then 2000
                    // bytes from a 10000-byte body report 4096 and then 6096.
                    listener.onProgress(total, contentLength())
                }
                return read
            }
        }.buffer()
    }

    override fun contentType(): MediaType? = body?.contentType()

    override fun contentLength(): Long = body?.contentLength() ?: -1L

    override fun source(): BufferedSource = source ?: Buffer()
}
