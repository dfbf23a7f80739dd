/*
 * Holds the state of a suspended SuspendWorker.run call, with fields that keep values across
 * suspension. invokeSuspend stores the resume result, sets the sign bit of labelState, then
 * re-enters outer.run, passing only this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation5(
    val outer: SuspendWorker,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var caller: SuspendWorker? = null
    var collector: CollectorHandle? = null
    var buffer: BufferHandle? = null
    var emitter: EmitterHandle? = null
    var pendingValue: Any? = null
    var channel: ChannelHandle? = null
    var job: JobRef? = null
    var index = 0
    var result: Result<Any?> = Result.success(null)
    var labelState = 0
    override fun invokeSuspend(x: Result<Any?>): Any? {
        result = x
        labelState = labelState or Int.MIN_VALUE
        return outer.run(null, null, null, null, null, null, this)
    }
}
