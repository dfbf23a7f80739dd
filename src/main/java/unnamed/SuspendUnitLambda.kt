/*
 * A two-argument suspend lambda that runs body.execute once as a coroutine and yields Unit. invoke
 * builds a fresh instance through create, bound to the caller's continuation, and starts it with a
 * success result. invokeSuspend is a two-state machine keyed by label. Both variants behave the
 * same way.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class SuspendUnitLambda(
    private val body: DensityDelegate,
    completion: Continuation<Any?>?,
    private val variant: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * 0 means not started and 1 means body has been entered; any other value is rejected with
     * IllegalStateException.
     */
    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val next = completion as Continuation<Any?>
        return when (variant) {
            0 -> SuspendUnitLambda(body, next, 0)
            else -> SuspendUnitLambda(body, next, 1)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (variant) {
            0 -> {
                (create(p1 as CoroutineScope, p2 as Continuation<*>) as SuspendUnitLambda).invokeSuspend(
                    Result.success(Unit)
                )
            }
            else -> {
                (create(p1 as CoroutineScope, p2 as Continuation<*>) as SuspendUnitLambda).invokeSuspend(
                    Result.success(Unit)
                )
            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended: Any = COROUTINE_SUSPENDED
        when (variant) {
            0 -> {
                // On a resume after suspension label is already 1, so getOrThrow rethrows a
                // failure from body or lets Unit be returned.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // label is set before body runs, so a later resume takes the other branch
                    // instead of running body a second time.
                    label = 1
                    // If body suspends, COROUTINE_SUSPENDED is passed up and this object is
                    // resumed later with body's outcome.
                    if (body.execute(this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                return Unit
            }
            else -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    label = 1
                    if (body.execute(this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                return Unit
            }
        }
    }
}
