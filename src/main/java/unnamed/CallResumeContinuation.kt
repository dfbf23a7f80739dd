/*
 * Keeps the spilled locals and label of a suspended emitStep call; when resumed it saves the
 * result, sets the label's sign bit and re-enters emitStep with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation holding the suspended state of [StepCollector.emitStep].
 */
internal class CallResumeContinuation(
   val owner: StepCollector,
   completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
   var spilledFirst: Any? = null
   var value: Result<Any?> = Result.success(null)
   var label: Int = 0
   var spilledSecond: Any? = null
   var spilledThird: Any? = null
   var spilledIndex: Int = 0

   override fun invokeSuspend(result: Result<Any?>): Any? {
      this.value = result
      this.label = this.label or Int.MIN_VALUE
      return owner.emitStep(null, this)
   }
}
