/*
 * Base HTTP layer where subclasses perform the requests, while deliver and decode post-process a
 * response body before it reaches a listener. A body whose trimmed text starts with '{' is
 * returned as is. Any other body loses its first character, is checked and decoded, then passed
 * with that character to the encryption helper. Any failed step falls back to the original body.
 */
package app.net2

import codec.ByteCodec
import app.device.EncryptionHelper
import app.util.Logger
import java.io.File
import java.util.Locale

abstract class ResponseDecoder(private val encryptMgr: EncryptionHelper) {

    abstract fun get(url: String, postDataDict: HashMap<String, String>, headers: HashMap<String, String>, listener: ErrorListener?)

    abstract fun postForm(url: String, postDataDict: HashMap<String, String>, headers: HashMap<String, String>, listener: ErrorListener?)

    abstract fun downloadFile(url: String, params: HashMap<String, String>, headers: HashMap<String, String>,
                              file: File?, listener: DownloadListener?)

    fun deliver(url: String, listener: ErrorListener?, code: Int, body: ByteArray?) {
        if (listener != null) {
            val newBody = decode(url, body)
            // Without a listener nothing is decoded; the result is read as UTF-8.
            listener.onResponse(code, if (newBody != null) String(newBody) else null)
        }
    }

    // JSON bodies pass through; otherwise the first character is handed to the helper along with the decoded rest
    fun decode(url: String, body: ByteArray?): ByteArray? {
        if (body != null) {
            val content = String(body).trim { it <= ' ' }
            if (content.isNotEmpty()) {
                val firstChar = content.substring(0, 1)
                if (firstChar == "{") {
                    // Logs the size in KB, e.g. 2048 characters gives 2.0KB.
                    val str = String.format(Locale.getDefault(), "%s ... %.1fKB", url, content.length / 1024.0)
                    Logger.log(str)
                    return body
                }

                // Drops the leading character: trimmed text "Xabcd" yields the four bytes of
                // "abcd".
                val encBytes = ByteArray(content.length - 1)
                val dataBytes = content.toByteArray()
                System.arraycopy(dataBytes, 1, encBytes, 0, content.length - 1)
                if (EncryptionHelper.verify(encBytes)) {
                    val decodedBytes = ByteCodec.decode(encBytes)
                    if (decodedBytes != null) {
                        // An empty decode result keeps the original body instead of the helper's
                        // output.
                        if (decodedBytes.isEmpty()) return body
                        val encodedBytes = encryptMgr.encode(firstChar, decodedBytes)
                        if (encodedBytes == null) {
                            Logger.log("$url failed to decode response: $content")
                            return body
                        }
                        val str = String.format(Locale.getDefault(), "%s ... Enc %.1fKB", url, content.length / 1024.0)
                        Logger.log(str)
                        return encodedBytes
                    }
                }
            }
        }
        return body
    }
}
