/*
 * A continuation frame for a suspending drag routine. It stores the values that must survive
 * suspension and, when resumed, records the result and sets the high bit of label. It then
 * re-enters DragRunner.runDrag with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class SuspendCallState2(
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    var block: Function2<*, *, *>? = null

    var collector: PointerCollector? = null

    var holder: ValueHolder? = null

    var shape: PointerChange? = null

    var progress: Float = 0f

    // raw resume value, kept unboxed
    var result: Result<Any?> = Result.success(null)

    var signal: Ref.LongRef? = null

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells runDrag that it is resuming this frame rather than being called
        // fresh.
        this.label = label or Int.MIN_VALUE
        return DragRunner.runDrag(
            null,
            0L,
            0,
            null,
            this
        )
    }
}
