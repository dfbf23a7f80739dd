/*
 * A suspendable block launched in a LaunchScope, with two behaviours chosen by constructor. Mode 0
 * calls a GestureNode's startAction with the scope and the packed offset as a FloatOffset. Mode 1
 * animates a SignalEvent's animation toward the offset using the ThemeHolder's motion spec. invoke
 * builds a fresh instance through create and runs invokeSuspend on it. A label of 0 means the
 * first run, 1 means resumed after suspension, and any other value logs an error and returns null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

class SuspendActionLambda : SuspendLambda, Function2<LaunchScope, Continuation<Any?>, Any?> {
    var label = 0
    /**
     * mode is fixed at construction and selects the branch in both invokeSuspend and create.
     */
    val mode: Int
    /**
     * In mode 0 this holds the launch scope, set by create. In mode 1 it holds the SignalEvent.
     */
    var _state: Any? = null
    val packedOffset: Long
    /**
     * This holds the GestureNode in mode 0 and the ThemeHolder in mode 1.
     */
    val _scope: NodeBase

    // mode 0: runs the node's start action with the packed offset
    @Suppress("UNCHECKED_CAST")
    constructor(node: GestureNode, offset: Long, continuation: Continuation<*>?) : super(2, continuation as Continuation<Any?>?) {
        mode = 0
        _scope = node
        packedOffset = offset
    }

    // mode 1: animates the holder's animation toward the packed offset
    @Suppress("UNCHECKED_CAST")
    constructor(holder: SignalEvent, offset: Long, theme: ThemeHolder, continuation: Continuation<*>?) : super(2, continuation as Continuation<Any?>?) {
        mode = 1
        _state = holder
        packedOffset = offset
        _scope = theme
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val offset: Long = packedOffset
        if (mode == 0) {
            val node: GestureNode = _scope as GestureNode
            if (label != 0) {
                if (label != 1) {
                    Logger2.error("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // On resumption, a failure from startAction is rethrown here. Otherwise the block
                // completes with Unit.
                result.throwOnFailure()
            } else {
                result.throwOnFailure()
                val d: LaunchScope = _state as LaunchScope
                val startAction = node.startAction
                val wt = FloatOffset(offset)
                // label is set before the call, so a later resume enters the label-1 branch.
                label = 1
                if (startAction.invoke(d, wt, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            return Unit
        } else {
            val theme: ThemeHolder = _scope as ThemeHolder
            val holder: SignalEvent = _state as SignalEvent
            val animationResult: Any?
            if (label != 0) {
                if (label != 1) {
                    Logger2.error("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                result.throwOnFailure()
                // On resumption, the result carries the AnimationResult produced by animateTo.
                animationResult = result.getOrNull()
            } else {
                result.throwOnFailure()
                val a1: AnimationBuilder = holder.animation
                val n = TargetOffset(offset)
                val ws: MotionSpec = theme.motionSpec
                label = 1
                animationResult = AnimationBuilder.animateTo(
                    a1,
                    n,
                    ws,
                    null,
                    this,
                    12
                )
                // Suspension is passed up unchanged. Otherwise the animation finished inline and
                // its result is used directly.
                if (animationResult === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Whatever the end reason, mode 1 completes with Unit.
            val endReason = (animationResult as AnimationResult).endReason
            val boundReached = EndReason.BoundReached
            return Unit
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return if (mode == 0) {
            // Only the mode 0 copy stores the incoming value as its scope.
            val v = SuspendActionLambda(_scope as GestureNode, packedOffset, completion)
            v._state = value
            v
        } else {
            // The mode 1 copy reuses this instance's holder and theme, and the value argument is
            // not stored.
            SuspendActionLambda(_state as SignalEvent, packedOffset, _scope as ThemeHolder, completion)
        }
    }

    override fun invoke(scope: LaunchScope, continuation: Continuation<Any?>): Any? {
        // Each invoke runs a new instance, so this instance's label and _state are never advanced
        // by a launch.
        return (create(scope, continuation) as SuspendActionLambda).invokeSuspend(Result.success(Unit))
    }
}
