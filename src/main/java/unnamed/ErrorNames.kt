/*
 * Exception helpers that the minifier merged out of Kotlin's error(), require() and checkNotNull()
 * (and RxJava's error consumer), under the names their callers use. Each throws what the library
 * throws.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

/** error(...) and require(...) failures. */
object Errors {
    @JvmStatic
    fun illegalState(message: Any?): Nothing = throw IllegalStateException(message.toString())

    @JvmStatic
    fun illegalArgument(message: Any?): Nothing = throw IllegalArgumentException(message.toString())

    @JvmStatic
    fun fail(message: Any?): Nothing = throw IllegalStateException(message.toString())

    /** RxJava's error consumer, which hands an error to RxJavaPlugins.onError. */
    @JvmField
    val LOG_ERROR: Consumer<Throwable> = Functions.ERROR_CONSUMER
}

/** check(...) failures. */
object StateErrors {
    @JvmStatic
    fun raise(message: Any?): Nothing = throw IllegalStateException(message.toString())

    @JvmStatic
    fun report(message: Any?): Nothing = throw IllegalStateException(message.toString())
}

/** The exhaustive when's unmatched branch. */
object Unreachable {
    @JvmStatic
    fun fail(): Nothing = throw NoWhenBranchMatchedException()

    @JvmStatic
    fun raise(): Nothing = throw NoWhenBranchMatchedException()
}

/** require(...) failure under a short compiled name. */
object l14 {
    @JvmStatic
    fun a(message: Any?): Nothing = throw IllegalArgumentException(message.toString())
}

/** require(...) and check(...) failures under a short compiled name. */
object o14 {
    @JvmStatic
    fun a(message: Any?): Nothing = throw IllegalArgumentException(message.toString())

    @JvmStatic
    fun b(message: Any?): Nothing = throw IllegalStateException(message.toString())
}

/**
 * The minified build's outlined throws under a short compiled name: s is require's failure, n an
 * empty collection's (NoSuchElementException), z and o the GeneralSecurityException of a key parser.
 */
object em8 {
    @JvmStatic
    fun s(message: Any?): Nothing = throw IllegalArgumentException(message.toString())

    @JvmStatic
    fun n(message: Any?): Nothing = throw NoSuchElementException(message.toString())

    @JvmStatic
    fun z(message: String?): Nothing = throw java.security.GeneralSecurityException(message)

    @JvmStatic
    fun o(message: String?, cause: Throwable?): Nothing = throw java.security.GeneralSecurityException(message, cause)
}

/** checkNotNull(...) failure under a short compiled name. */
object xg1 {
    @JvmStatic
    fun d(message: Any?): Nothing = throw NullPointerException(message.toString())
}
