// SuspendLambda is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Runs one of four suspending calls on viewModel.r0, chosen by caseIndex. A fresh instance is made
 * for each run through create or invoke, and invokeSuspend is re-entered on resume with stage
 * showing that the call was already issued. Cases 0 to 2 take timeMillis from the constructor,
 * while case 3 takes it from the wt5 argument.
 */
class `PlayerStateCoroutine` : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * stage is 0 before the call is issued and 1 afterwards. Any other value makes invokeSuspend
     * call error and return null.
     */
    var stage: Int = 0
    val caseIndex: Int
    val viewModel: j67
    var timeMillis: Long = 0L

    /**
     * Cases 0 to 2 ignore obj and copy viewModel, timeMillis and caseIndex into a fresh instance
     * bound to completion. The else branch uses the two-argument constructor, which fixes
     * caseIndex at 3, and then reads timeMillis from obj.
     */
    public override fun create(obj: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (caseIndex) {
            0 -> {
                val timeMillis = this.timeMillis
                val obj0 = PlayerStateCoroutine(viewModel, timeMillis, completion as Continuation<Any?>, 0)
                return obj0 as Continuation<Unit>
            }
            1 -> {
                val timeMillis = this.timeMillis
                val obj1 = PlayerStateCoroutine(viewModel, timeMillis, completion as Continuation<Any?>, 1)
                return obj1 as Continuation<Unit>
            }
            2 -> {
                val timeMillis = this.timeMillis
                val obj2 = PlayerStateCoroutine(viewModel, timeMillis, completion as Continuation<Any?>, 2)
                return obj2 as Continuation<Unit>
            }
            else -> {
                val obj3 = PlayerStateCoroutine(viewModel, completion as Continuation<Any?>)
                // obj must be a wt5; any other type makes this cast throw ClassCastException.
                obj3.timeMillis = (obj as wt5).a
                return obj3 as Continuation<Unit>
            }
        }
    }

    /**
     * invoke always runs a fresh copy rather than this instance, so one PlayerStateCoroutine can
     * be invoked many times. In cases 0 to 2 the CoroutineScope cast only checks the type of obj.
     */
    public override fun invoke(obj: Any?, obj2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val result0 = (create(obj as CoroutineScope?, obj2 as Continuation<*>) as `PlayerStateCoroutine`).invokeSuspend(Result.success(Unit))
                return result0
            }
            1 -> {
                val result1 = (create(obj as CoroutineScope?, obj2 as Continuation<*>) as `PlayerStateCoroutine`).invokeSuspend(Result.success(Unit))
                return result1
            }
            2 -> {
                val result2 = (create(obj as CoroutineScope?, obj2 as Continuation<*>) as `PlayerStateCoroutine`).invokeSuspend(Result.success(Unit))
                return result2
            }
            else -> {
                // This builds the same instance that create makes for case 3, but directly.
                val value = (obj as wt5).a
                val continuation = obj2 as Continuation<Any?>?
                val coroutine = PlayerStateCoroutine(viewModel, continuation)
                coroutine.timeMillis = value
                val result3 = coroutine.invokeSuspend(Result.success(Unit))
                return result3
            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (caseIndex) {
            0 -> {
                // A run resumed with stage 1 only rethrows any failure carried in result and then
                // finishes.
                val stage = this.stage
                if (stage != 0) {
                    if (stage != 1) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val handler = viewModel.r0
                    val priority = wj5.UserInput
                    val block = g67(timeMillis, null)
                    // stage is set before the call so that a resume after suspension lands in the
                    // stage-1 branch instead of issuing the call a second time.
                    this.stage = 1
                    // If handler.f suspends, COROUTINE_SUSPENDED is passed up and completion is
                    // resumed later. Otherwise the case finishes at once with Unit.
                    if (handler.f(priority, block, this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                return Unit
            }
            1 -> {
                val stage = this.stage
                if (stage != 0) {
                    if (stage != 1) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val handler = viewModel.r0
                    val timeMillis = this.timeMillis
                    this.stage = 1
                    // Cases 1 and 2 differ only in this boolean: false here and true in case 2.
                    if (handler.b(timeMillis, false, this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                return Unit
            }
            2 -> {
                val stage = this.stage
                if (stage != 0) {
                    if (stage != 1) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val handler = viewModel.r0
                    val timeMillis = this.timeMillis
                    this.stage = 1
                    if (handler.b(timeMillis, true, this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                return Unit
            }
            else -> {
                val stage = this.stage
                if (stage != 0) {
                    if (stage == 1) {
                        // Unlike cases 0 to 2, case 3 returns the value produced by c67.b, both
                        // when the call completes at once and when it resumes.
                        return result.getOrThrow()
                    }
                    error("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                result.getOrThrow()
                val timeMillis = this.timeMillis
                val handler = viewModel.r0
                this.stage = 1
                val value = c67.b(handler, timeMillis, this)
                if (value === coroutineSuspended) {
                    return coroutineSuspended
                }
                return value
            }
        }
    }

    /**
     * The arity 2 passed to SuspendLambda matches the two parameters of invoke.
     */
    constructor(viewModel: j67, timeMillis: Long, completion: Continuation<Any?>?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.viewModel = viewModel
        this.timeMillis = timeMillis
    }

    /**
     * timeMillis stays 0 until create or invoke sets it from the wt5 argument.
     */
    constructor(viewModel: j67, completion: Continuation<Any?>?) : super(2, completion) {
        this.caseIndex = 3
        this.viewModel = viewModel
    }
}
