/*
 * CursorUtil: the recovered code's name for its id helpers (java.util.UUID).
 */
package unnamed

import java.util.UUID

object CursorUtil {
    /** A new random id as text. */
    @JvmStatic
    fun randomUuid(): String = UUID.randomUUID().toString()

    /** One step of a generated hashCode: (hash so far + the 64-bit value's hash) * multiplier. */
    @JvmStatic
    fun f(value: Long, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier
}
