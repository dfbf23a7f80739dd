/*
 * Runs a delegate continuation under a different coroutine context. Results pass straight through,
 * and stack-walking tools see the delegate as the next frame, with no element of its own.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Wraps a delegate [Continuation] with a custom [context].
 *
 * @param delegate The delegate continuation, also reported as the caller frame.
 * @param context The context reported by this continuation.
 */
class DelegatingContinuation(
    val delegate: FrameContinuation,
    override val context: CoroutineContext
) : Continuation<Any?>, CoroutineStackFrame {

    /** Forwards the result to the delegate. */
    override fun resumeWith(result: Result<Any?>) {
        // No dispatching happens here; the result reaches the delegate on the calling thread.
        delegate.resumeWith(result)
    }

    /** Returns the delegate as the caller frame. */
    override val callerFrame: CoroutineStackFrame?
        get() = delegate

    /** No stack trace element is provided. */
    override fun getStackTraceElement(): StackTraceElement? = null
}
