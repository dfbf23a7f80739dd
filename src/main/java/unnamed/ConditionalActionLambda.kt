/*
 * Runs a one-shot check as a coroutine body. Each call builds a fresh copy bound to the new
 * completion, and that copy reads the state once and may call activate. It never suspends, so the
 * whole body finishes inside invoke and returns Unit. Modes 1 and 2 run identical bodies.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

/**
 * Coroutine body that calls [Tracker.activate] when [condition] holds. Mode 0 checks that the
 * state holds a value; the other modes read it as a flag.
 */
class ConditionalActionLambda(
    @JvmField val target: Tracker,
    @JvmField val condition: SettableState<*>,
    continuation: Continuation<*>?,
    @JvmField val mode: Int,
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    /**
     * Copies the tracker, the state and the mode into a new instance tied to completion. The value
     * is ignored because no body reads its scope.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val mode = this.mode
        val condition = this.condition
        val target = this.target
        return when (mode) {
            0 -> ConditionalActionLambda(target, condition, completion, 0)
            1 -> ConditionalActionLambda(target, condition, completion, 1)
            else -> ConditionalActionLambda(target, condition, completion, 2)
        } as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val mode = this.mode
        // Throws ClassCastException unless the first argument is a TaskScope, even though the body
        // never uses it.
        val scope = p1 as TaskScope
        val continuation = p2 as Continuation<*>
        return when (mode) {
            0 -> (create(scope, continuation) as ConditionalActionLambda).invokeSuspend(Result.success(Unit))
            1 -> (create(scope, continuation) as ConditionalActionLambda).invokeSuspend(Result.success(Unit))
            else -> (create(scope, continuation) as ConditionalActionLambda).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val mode = this.mode
        val target = this.target
        val condition = this.condition
        when (mode) {
            0 -> {
                result.throwOnFailure()
                // A non-null value that is not a PendingItem throws here. Null skips activate.
                if ((condition.value as PendingItem?) != null) {
                    target.activate()
                }
                return Unit
            }

            1 -> {
                result.throwOnFailure()
                // A null or non-Boolean value throws here rather than counting as false.
                if (condition.value as Boolean) {
                    target.activate()
                }
                return Unit
            }

            else -> {
                result.throwOnFailure()
                if (condition.value as Boolean) {
                    target.activate()
                }
                return Unit
            }
        }
    }
}
