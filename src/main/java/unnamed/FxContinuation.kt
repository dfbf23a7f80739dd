// ContinuationImpl is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FxContinuation(
    @JvmField val owner: SuspendingTask,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    /**
     * Holds the resume value stored by invokeSuspend so that owner.execute can read it.
     */
    @JvmField var result: Any? = null
    /**
     * Marks the resume point for execute; the saved fields below keep values across a suspension.
     */
    @JvmField var label: Int = 0
    @JvmField var savedFirst: Any? = null
    @JvmField var savedSecond: Any? = null
    @JvmField var savedThird: Any? = null
    @JvmField var savedSerializable: Serializable? = null
    @JvmField var savedInt: Int = 0

    /**
     * Stores the result, sets the sign bit of label, and calls owner.execute again with null and
     * this continuation, so execute receives the stored state.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        return owner.execute(null, this)
    }
}
