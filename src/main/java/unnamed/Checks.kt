/*
 * Precondition checks: each throws when its condition fails (IllegalArgumentException for
 * arguments, IllegalStateException for state, NullPointerException for a missing value) and
 * otherwise returns, handing back the checked value where there is one. Messages may hold %s
 * placeholders for the argument given with them.
 */
package unnamed

object Checks {

    private fun format(template: String, arg: Any?): String = template.replaceFirst("%s", arg.toString())

    @JvmStatic
    fun checkArgument(condition: Boolean) {
        if (!condition) throw IllegalArgumentException()
    }

    @JvmStatic
    fun checkArgument(message: String, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun checkArgument(template: String, arg: Any?, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(format(template, arg))
    }

    @JvmStatic
    fun checkArgument(condition: Boolean, template: String, arg: Any?) {
        if (!condition) throw IllegalArgumentException(format(template, arg))
    }

    @JvmStatic
    fun checkState(condition: Boolean) {
        if (!condition) throw IllegalStateException()
    }

    @JvmStatic
    fun checkState(message: String, condition: Boolean) {
        if (!condition) throw IllegalStateException(message)
    }

    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException()

    @JvmStatic
    fun <T> checkNotNull(value: T?, name: String): T = value ?: throw NullPointerException(name)

    @JvmStatic
    fun <T> requireNotNull(value: T?): T = value ?: throw NullPointerException()

    /** Returns index when it lies within 0..size. */
    @JvmStatic
    fun checkPositionIndex(index: Int, size: Int): Int {
        if (index < 0 || index > size) throw IndexOutOfBoundsException("index ($index) must be in 0..$size")
        return index
    }

    @JvmStatic
    fun nonNegative(value: Int, name: String): Int {
        if (value < 0) throw IllegalArgumentException("$name cannot be negative but was: $value")
        return value
    }

    @JvmStatic
    fun verifyPositive(value: Int, name: String): Int {
        if (value <= 0) throw IllegalArgumentException("$name > 0 required but it was $value")
        return value
    }

    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun failNull(message: String): Nothing = throw NullPointerException(message)

    @JvmStatic
    fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)

    /** A required value is missing: the message says which. */
    @JvmStatic
    fun reportError(message: String): Nothing = throw IllegalArgumentException(message)
}
