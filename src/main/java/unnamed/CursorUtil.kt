/*
 * CursorUtil: the recovered code's name for its id helpers (java.util.UUID).
 */
package unnamed

import java.util.UUID

object CursorUtil {
    /** A new random id as text. */
    @JvmStatic
    fun randomUuid(): String = UUID.randomUUID().toString()
}
