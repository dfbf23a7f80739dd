// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResumableContinuation4(
    @JvmField val owner: SingleJobLauncher, continuation: Continuation<Any?>
) : ContinuationImpl(continuation){
    /**
     * Fields the owner can read and write while the call is suspended.
     */
    var savedValue: Any? = null
    var result: Result<Any?> = Result.success(null)
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label so owner.invoke can tell a resumption from a first call.
        this.label = this.label or Int.MIN_VALUE
        // Resumes by calling the owner again with a null argument and this continuation.
        return owner.invoke(null, this)
    }
}
