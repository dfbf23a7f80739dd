package codec

import android.util.Base64

// Bytes of an encoded response body: Base64 text.
object ByteCodec {
    /** The decoded bytes; null when the text is not Base64. */
    @JvmStatic
    fun decode(bytes: ByteArray): ByteArray? =
        try {
            Base64.decode(bytes, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            null
        }
}
