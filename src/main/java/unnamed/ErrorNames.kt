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

/**
 * The minified build's outlined throws, for the callers that pass a message of any type or that
 * need a call statement (Java): each throws the exception it is named for, with the message's
 * string. IllegalArgumentException is require's failure and NullPointerException checkNotNull's.
 */
@Suppress("FunctionName")
object ThrowHandOn {
    @JvmStatic
    fun IllegalArgumentException(message: Any?): Nothing = throw java.lang.IllegalArgumentException(message.toString())

    @JvmStatic
    fun NullPointerException(message: Any?): Nothing = throw java.lang.NullPointerException(message.toString())
}
