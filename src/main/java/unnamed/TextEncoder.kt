/*
 * TextEncoder: the callers' name for the program's text coding of stored and sent strings
 * (app.util.CipherUtil).
 */
package unnamed

import app.util.CipherUtil

object TextEncoder {
    @JvmStatic
    fun encode(value: String?): String = CipherUtil.encode(value)

    @JvmStatic
    fun decode(value: String?): String = CipherUtil.decode(value)

    /** A received text in the stored form, turned back into plain text (as group texts are). */
    @JvmStatic
    fun normalize(value: String?): String = CipherUtil.decrypt(value)
}
