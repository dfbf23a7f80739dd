/*
 * Coroutine that completes by resuming a wrapped continuation. It reports that continuation as its
 * caller frame for stack traces and has no stack element of its own. It always requests dispatch,
 * and offers two resume paths: one through the intercepted dispatcher with cancellation checks,
 * and one that calls resumeWith directly.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

open class ResumableContinuation(@JvmField val continuation: Continuation<Any?>, context: CoroutineContext) :
    BaseCoroutine(context, true), CoroutineStackFrame {
    final override fun getStackTraceElement(): StackTraceElement? {
        return null
    }

    final override val callerFrame: CoroutineStackFrame?
        get() = continuation as? CoroutineStackFrame

    final override fun isDispatchNeeded(): Boolean {
        return true
    }

    /**
     * Empty hook that subclasses may override.
     */
    open fun onCancellation() {
    }

    override fun resumeIntercepted(value: Any?) {
        val intercepted = continuation.intercepted()
        DispatchedResume.resumeCancellable(CompletionStates.toResult(value), intercepted)
    }

    override fun resumeDirect(value: Any?) {
        continuation.resumeWith(CompletionStates.toResult(value))
    }
}
