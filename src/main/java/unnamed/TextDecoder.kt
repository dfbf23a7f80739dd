/*
 * TextDecoder: the callers' name for decoding a text field read from a server answer
 * (app.util.CipherUtil.decode).
 */
package unnamed

import app.util.CipherUtil

object TextDecoder {
    @JvmStatic
    fun decode(value: String?): String = CipherUtil.decode(value)
}
