/*
 * Holds the suspended state of a call into a Scrollbar: when resumed, it stores the result, sets
 * the high bit of label and calls invokeStep again, passing itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendResumeContinuation2 : ContinuationImpl {
   var result: Any? = null

   var label: Int = 0

   val owner: Scrollbar

   constructor(owner: Scrollbar, completion: ContinuationImpl?) : super(completion) {
      this.owner = owner
   }

   public override fun invokeSuspend(result: Result<Any?>): Any? {
      this.result = result.value
      // Marks the continuation as resumed before re-entering the owner.
      this.label = this.label or Int.MIN_VALUE
      return this.owner.invokeStep(null, null, this)
   }
}
