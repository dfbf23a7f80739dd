/*
 * Suppressing visibility checks lets this class extend ContinuationImpl and keep the state of
 * BitmapLoader.load across suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

// Keeps the locals of a suspended BitmapLoader.load call between resumptions
class ResumeContinuation4(
    val owner: BitmapLoader,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var holder: BitmapLoader? = null
    var scope: BitmapLoaderScope? = null
    var first: Any? = null
    var second: Any? = null
    var firstRef: Ref.ObjectRef<Any?>? = null
    var secondRef: Ref.ObjectRef<Any?>? = null
    var thirdRef: Ref.ObjectRef<Any?>? = null
    var fourthRef: Ref.ObjectRef<Any?>? = null
    var result: Any? = null
    var label: Int = 0

    /**
     * Saves the resumed value, sets the sign bit of label so load can tell it is being resumed
     * with this continuation, and re-enters load with null arguments and this continuation.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return owner.load(null, null, null, null, this)
    }
}
