/*
 * Raises the failures that the compiled callers report: each member throws the exception its name
 * says, with the message it is given, and returns nothing.
 */
package unnamed

object Failures {

    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun invalidArgument(message: String): Nothing = throw IllegalArgumentException(message)

    /** A required setting was not set. */
    @JvmStatic
    fun missingValue(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun noSuchElement(message: String): Nothing = throw NoSuchElementException(message)

    @JvmStatic
    fun noWhenBranch(): Nothing = throw NoWhenBranchMatchedException()

    /** Parsing failed: the message names what was parsed, cause is why. */
    @JvmStatic
    fun parseFailure(message: String, cause: Throwable): Nothing =
        throw java.security.GeneralSecurityException(message, cause)

    /** Throws error as it is when unchecked, else wrapped in a RuntimeException. */
    @JvmStatic
    fun propagate(error: Throwable): Nothing {
        if (error is RuntimeException) throw error
        if (error is Error) throw error
        throw RuntimeException(error)
    }

    @JvmStatic
    fun raise(): Nothing = throw IllegalArgumentException()

    @JvmStatic
    fun raise(message: String): Nothing = throw IllegalArgumentException(message)

    /** An argument that is not allowed: the message is prefix, subject, suffix. */
    @JvmStatic
    fun raise(subject: Any?, suffix: String, prefix: String): Nothing =
        throw IllegalArgumentException(prefix + subject + suffix)
}
