/*
 * Builds coroutine contexts from a scope's context plus extra elements, adding a default
 * dispatcher when none is present, and hands a context and value to the nearest saving caller
 * frame.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

object CoroutineContexts {

    // Adds right to left; when either side reports matching elements, both are first folded
    // into fresh contexts through the corresponding fold operations.
    fun mergeContexts(left: CoroutineContext, right: CoroutineContext, asCopy: Boolean): CoroutineContext {
        val leftHasElement = left.fold(false, ContextFoldOperation(18, 0.toByte())) as Boolean
        val rightHasElement = right.fold(false, ContextFoldOperation(18, 0.toByte())) as Boolean

        // With nothing reported on either side, plain addition applies, so right's elements
        // replace left's elements of the same key.
        if (!leftHasElement && !rightHasElement) return left + right

        var merged = right
        val filteredLeft = left.fold(EmptyCoroutineContext as CoroutineContext, ContextFoldOperation(19, 0.toByte()))

        if (rightHasElement) {
            merged = merged.fold(EmptyCoroutineContext as CoroutineContext, ContextFoldOperation(20, 0.toByte()))
        }

        // Elements of merged override same-key elements of filteredLeft; right is folded only when
        // it reported an element itself.
        return filteredLeft + merged
    }

    fun newCoroutineContext(scope: CoroutineScope, extraContext: CoroutineContext): CoroutineContext {
        val merged = mergeContexts(scope.coroutineContext, extraContext, true)
        val dispatcher = DispatcherProvider.defaultDispatcher
        // A dispatcher is added only when the merged context has no interceptor, so an interceptor
        // from either input is kept.
        return if (merged === dispatcher || merged[ContinuationInterceptor.Key] != null) merged else merged + dispatcher
    }

    // Walks the caller frames up to the nearest ContextSavingFrame and hands it the context and value.
    fun recordCallerFrame(continuation: Continuation<*>, context: CoroutineContext, result: Any?): ContextSavingFrame? {
        if (continuation !is CoroutineStackFrame || context[ContextMarker.key] == null) return null

        var frame: CoroutineStackFrame = continuation
        var callerRecord: ContextSavingFrame? = null
        // The starting continuation itself is never taken as the record; the walk ends at a
        // ResumeOnceContinuation, at the first frame without a caller, or at the first
        // ContextSavingFrame.
        while (frame !is ResumeOnceContinuation) {
            frame = frame.callerFrame ?: break
            if (frame is ContextSavingFrame) {
                callerRecord = frame
                break
            }
        }

        callerRecord?.saveContext(context, result)
        return callerRecord
    }
}
