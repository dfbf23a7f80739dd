/*
 * Keeps the progress of a suspended owner.loadContent call; on resumption it stores the result,
 * sets label's sign bit and calls loadContent again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ContinuationState2(
    val owner: BaseViewModel,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return owner.loadContent(null, null, null, this)
    }
}
