/*
 * Runs fling animations for a snapping layout. animateFling decides whether the fling decays
 * freely or snaps, and runAnimation runs a FlingTask under a fixed motion speed. animateTo turns
 * the result into leftover velocity, and equality depends only on the three constructor values.
 */
package unnamed

import kotlin.math.abs

class AnimationRunner(
    val layoutInfo: SnapLayoutInfo,
    val decaySpec: DecaySpec,
    val snapSpec: SnapSpec
) : AnimationRunnerApi {
    val motionSpeed: MotionSpeed = MotionSpeeds.standard

    override suspend fun animate(scope: FlingScope, velocity: Float): Float {
        return animateTo(scope, velocity, NoOpCallbacks.onFloat)
    }

    suspend fun runAnimation(
        scope: ScrollScope,
        velocity: Float,
        onRemaining: (Float) -> Unit
    ): AnimationResult {
        val result = runInContext(motionSpeed, FlingTask(this, velocity, onRemaining, scope, null)) as AnimationResult
        // Reports zero remaining distance once the task finishes, so listeners always end at 0.
        onRemaining(0f)
        return result
    }

    suspend fun animateTo(scope: ScrollScope, velocity: Float, onRemaining: (Float) -> Unit): Float {
        val result = runAnimation(scope, velocity, onRemaining)
        val remaining = (result.value as Number).toFloat()
        val state = result.state
        // Leftover velocity is returned only when distance remains; a fully consumed fling reports
        // 0.
        return if (remaining != 0f) (state.velocity() as Number).toFloat() else 0f
    }

    suspend fun animateFling(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        listener: RemainingDistanceListener
    ): FlingState {
        // With no distance or no speed there is nothing to animate, so the state is built
        // directly.
        if (abs(offset) == 0f || abs(velocity) == 0f) {
            return createFlingState(offset, velocity)
        }
        // Decay when the free fling would travel at least as far as the remaining offset, otherwise snap.
        val decayTarget = (VectorDecay(decaySpec.floatSpec)
            .targetValue(FloatVector(0f), FloatVector(velocity)) as FloatVector).value
        // Example: if velocity decays to a target of 300 and the offset is 200, the decay approach
        // is used; with an offset of 500 the snap approach is used instead.
        val approach = if (abs(decayTarget) >= abs(offset)) {
            DecayApproach(decaySpec, 15)
        } else {
            SnapApproach(snapSpec, 18)
        }
        return (approach.approach(scope, offset, velocity, listener) as AnimationResult).state
    }

    override fun equals(other: Any?): Boolean {
        return if (other is AnimationRunner) {
            other.snapSpec == snapSpec && other.decaySpec == decaySpec && other.layoutInfo == layoutInfo
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Combines the same three fields that equals compares, so equal runners hash alike;
        // motionSpeed is excluded from both.
        return ((snapSpec.hashCode() * 31 + decaySpec.hashCode()) * 31) + layoutInfo.hashCode()
    }
}
