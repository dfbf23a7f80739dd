/*
 * Holds the suspended locals and the resume result for host.collect, and re-enters collect when
 * the continuation resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateMachineContinuation6(
    val host: ObservableState<Any?>,
    continuation: Continuation<Any?>
) : ContinuationImpl(continuation) {
    var owner: ValueCollector? = null
    var handler: StateSlot? = null
    var job: TaskJob? = null
    var first: Any? = null
    var second: Any? = null

    var result: Result<Any?> = Result.success(null)
    var labelBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks this as a resumption, so collect can tell a re-entry from a
        // first call.
        this.labelBits = labelBits or Int.MIN_VALUE
        return host.collect(null, this)
    }
}
