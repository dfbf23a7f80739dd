/*
 * Stores the locals of a suspended animateToZero call; on resumption it records the result, marks
 * the label and calls animateToZero again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation holding the suspended state of [AnimationController.animateToZero].
 */
internal class SuspendCallState(
  val owner: AnimationController,
  completion: ContinuationImpl,
) : ContinuationImpl(completion) {
  var pendingFunction: Function<*>? = null
  var pendingAction: (() -> Any?)? = null
  var pendingValue: Float = 0f
  var result: Result<Any?> = Result.success(null)
  var label: Int = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Setting the sign bit marks this object as a resumed continuation, so animateToZero reuses it
    // instead of creating a new one.
    this.label = this.label or Int.MIN_VALUE
    return owner.animateToZero(null, null, this)
  }
}
