/*
 * Formatter: the recovered code's name for Kotlin's string concatenation (a StringBuilder that
 * appends each part).
 */
package unnamed

object Formatter {
    @JvmStatic
    fun concat(vararg parts: Any?): String {
        val builder = StringBuilder()
        for (part in parts) builder.append(part)
        return builder.toString()
    }
}
