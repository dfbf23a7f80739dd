/*
 * Continuation frame that saves a state object and offset across suspensions and resumes by
 * calling owner.execute with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class OuterContinuation(private val owner: SuspendOwner, completion: ContinuationImpl) :
    ContinuationImpl(completion) {
    @JvmField
    public var state: Any? = null

    @JvmField
    public var offset: Long = 0L

    @JvmField
    public var result: Any? = null

    @JvmField
    public var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells execute to resume from label instead of starting over.
        this.label = this.label or Integer.MIN_VALUE
        val obj = owner.execute(this)
        return obj
    }
}
