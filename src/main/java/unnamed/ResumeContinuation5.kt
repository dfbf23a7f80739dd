/*
 * Continuation for drawer.drawFrame. The fields keep values while drawing is suspended.
 * invokeSuspend stores the result, sets label's sign bit, then calls drawFrame again with this
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation5(
    @JvmField val drawer: CanvasDrawer,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var `I$0`: CharRect? = null
    @JvmField var `I$1`: Int = 0
    @JvmField var `I$2`: Int = 0
    @JvmField var `L$0`: Array<Any?>? = null
    @JvmField var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return this.drawer.drawFrame(null, this)
    }
}
