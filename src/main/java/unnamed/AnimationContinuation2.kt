/*
 * Holds the locals of a suspended ItemAnimations.animate call, including loop counters and scale
 * and alpha values, between resumptions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class AnimationContinuation2(
	completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
	var label: Int = 0
	var owner: AnimationHost? = null
	var flag: Ref.BooleanRef? = null
	var ref: Ref.ObjectRef<Any?>? = null
	var intRef: Ref.IntRef? = null
	var index: Int = 0
	var count: Int = 0
	var step: Int = 0
	var scaleX: Float = 0f
	var scaleY: Float = 0f
	var alpha: Float = 0f
	var result: Any? = null

	/**
	 * Stores the result, marks label as resumed through its sign bit, and calls animate again with
	 * null and zero arguments and this continuation.
	 */
	public override fun invokeSuspend(result: Result<Any?>): Any? {
		this.result = result.value
		label = label or Int.MIN_VALUE
		return ItemAnimations.animate(null, 0, 0, null, this)
	}
}
