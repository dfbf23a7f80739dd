/*
 * Keeps the state of a suspended RadioInfo.load call so that the call can resume where it stopped.
 * The fields hold its locals and a progress label, and resuming re-enters load with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class RadioSuspendContinuation(continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    @JvmField
    var `L$0`: SourceHandle? = null
    @JvmField
    var `L$1`: ProgressListener? = null
    @JvmField
    var `L$2`: Ref.LongRef? = null
    @JvmField
    var `J$0`: Long = 0
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label = this.label or Int.MIN_VALUE
        // The placeholder arguments are ignored on resumption, because load restores its state
        // from this continuation.
        return RadioInfo.load(null, null, null, 0, this)
    }
}
