/*
 * Drives frame-by-frame animations of an AnimState: animateFloat, animateTo and animateDecay each
 * build a FrameAnimation and pass it to animate. animate runs a first frame and then awaits clock
 * frames while the frame scope reports running. runFrame turns each frame time into play time with
 * the context's duration scale, samples value and velocity, and marks the scope finished at the
 * end. copyToState then mirrors the scope into the AnimState before the caller's block sees the
 * frame. Cancellation stops the scope and rethrows.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Animates a float from [initialValue] to [targetValue] with [animationSpec] and invokes
 * [block] with the current value and velocity on every frame.
 */
suspend fun animateFloat(
    initialValue: Float,
    targetValue: Float,
    initialVelocity: Float = 0f,
    animationSpec: AnimSpec = springSpec(),
    block: (Float, Float) -> Unit
) {
    val converter = floatConverter
    val toVector = converter.toVector
    // Starts from the converted initial velocity; if that conversion gives null, a new vector
    // derived from the initial value's vector is used instead.
    val velocityVector = toVector(initialVelocity) as AnimVector?
        ?: (toVector(initialValue) as AnimVector).newVector()
    val animation = TargetAnimation(animationSpec, converter, initialValue, targetValue, velocityVector)
    // Long.MIN_VALUE defers the start to the next frame; the block reads the value and only the
    // first velocity component, which fits a one-dimensional float.
    AnimState(converter, initialValue, velocityVector).animate(animation, Long.MIN_VALUE) { scope ->
        block(scope.valueState.value as Float, scope.velocityVector.valueAt(0))
    }
}

/**
 * Runs [animation] on this state frame by frame until it stops running. A [startTimeNanos] of
 * Long.MIN_VALUE starts the animation at the next frame; otherwise it starts at the given time.
 */
suspend fun AnimState.animate(
    animation: FrameAnimation,
    startTimeNanos: Long,
    block: (AnimationFrameScope) -> Unit
) {
    val initialValue = animation.valueAt(0L)
    val initialVelocity = animation.velocityAt(0L)
    var frameScope: AnimationFrameScope? = null
    try {
        if (startTimeNanos == Long.MIN_VALUE) {
            val scale = durationScale(coroutineContext)
            // The first frame's own time becomes both the start time and the last frame time, so
            // its play time is zero.
            val onFirstFrame: (Long) -> Unit = { frameTimeNanos ->
                val scope = AnimationFrameScope(
                    initialValue,
                    animation.converter(),
                    initialVelocity,
                    frameTimeNanos,
                    animation.target(),
                    frameTimeNanos
                ) { this@animate.isRunning = false }
                runFrame(scope, frameTimeNanos, scale, animation, this@animate, block)
                frameScope = scope
            }
            if (animation.isInfinite()) {
                // An infinite-animation policy in the context is not supported
                if (coroutineContext[InfiniteAnimationKey] != null) throw ClassCastException()
                frameClock(coroutineContext).awaitFrame(onFirstFrame)
            } else {
                frameClock(coroutineContext).awaitFrame { frameTimeNanos: Long -> onFirstFrame(frameTimeNanos) }
            }
        } else {
            val scope = AnimationFrameScope(
                initialValue,
                animation.converter(),
                initialVelocity,
                startTimeNanos,
                animation.target(),
                startTimeNanos
            ) { this@animate.isRunning = false }
            val scale = durationScale(coroutineContext)
            runFrame(scope, startTimeNanos, scale, animation, this, block)
            frameScope = scope
        }
        // In the deferred path frameScope is assigned only inside the first-frame callback, so
        // this loop requires awaitFrame to have run that callback before returning.
        while (frameScope!!.runningState.value as Boolean) {
            val scale = durationScale(coroutineContext)
            val onFrame: (Long) -> Unit = { frameTimeNanos ->
                runFrame(frameScope!!, frameTimeNanos, scale, animation, this@animate, block)
            }
            if (animation.isInfinite()) {
                // An infinite-animation policy in the context is not supported
                if (coroutineContext[InfiniteAnimationKey] != null) throw ClassCastException()
                frameClock(coroutineContext).awaitFrame(onFrame)
            } else {
                frameClock(coroutineContext).awaitFrame { frameTimeNanos: Long -> onFrame(frameTimeNanos) }
            }
        }
    } catch (e: CancellationException) {
        frameScope?.let { it.runningState.value = false }
        val lastScope = frameScope
        // The state's flag is cleared only when the state's last frame time still equals this
        // scope's, which copyToState wrote; if another run has since copied a newer frame into the
        // state, its running flag is left alone.
        if (lastScope != null && lastScope.lastFrameTimeNanos == lastFrameTimeNanos) {
            isRunning = false
        }
        throw e
    }
}

/** Runs a decay animation from the current value and velocity of this state. */
suspend fun AnimState.animateDecay(
    decaySpec: DecaySpec,
    sequentialAnimation: Boolean,
    block: (AnimationFrameScope) -> Unit
) {
    val initialValue = valueState.value
    val animation = DecayRun(decaySpec, converter, initialValue, velocityVector)
    // A sequential run starts at the state's last frame time, so its play time continues from
    // where the previous animation stopped instead of waiting for a new frame.
    animate(animation, if (sequentialAnimation) lastFrameTimeNanos else Long.MIN_VALUE, block)
}

/** Animates this state from its current value to [targetValue]. */
suspend fun AnimState.animateTo(
    targetValue: Any?,
    animationSpec: AnimSpec = springSpec(),
    sequentialAnimation: Boolean,
    block: (AnimationFrameScope) -> Unit = {}
) {
    val initialValue = valueState.value
    val animation = TargetAnimation(animationSpec, converter, initialValue, targetValue, velocityVector)
    animate(animation, if (sequentialAnimation) lastFrameTimeNanos else Long.MIN_VALUE, block)
}

/** Advances [scope] to [frameTimeNanos], copies the result into [state] and invokes [block]. */
fun runFrame(
    scope: AnimationFrameScope,
    frameTimeNanos: Long,
    durationScale: Float,
    animation: FrameAnimation,
    state: AnimState,
    block: (AnimationFrameScope) -> Unit
) {
    // A zero duration scale jumps straight to the end of the animation
    val playTimeNanos = if (durationScale == 0f) {
        animation.durationNanos()
    } else {
        ((frameTimeNanos - scope.startTimeNanos) / durationScale).toLong()
    }
    // Example: start 1,000,000 ns, frame 17,000,000 ns and scale 2 give a play time of 8,000,000
    // ns; scale 0.5 gives 32,000,000 ns, so larger scales slow the animation.
    scope.lastFrameTimeNanos = frameTimeNanos
    scope.valueState.value = animation.valueAt(playTimeNanos)
    scope.velocityVector = animation.velocityAt(playTimeNanos)
    // Once finished, the frame time is recorded as the finish time and running is cleared, which
    // ends the loop in animate after this frame.
    if (animation.isFinishedAt(playTimeNanos)) {
        scope.finishedTimeNanos = scope.lastFrameTimeNanos
        scope.runningState.value = false
    }
    // The state is updated before the block runs, so a block that reads the AnimState sees this
    // frame.
    copyToState(scope, state)
    block(scope)
}

/** Reads the duration scale from [context], defaulting to 1. */
fun durationScale(context: CoroutineContext): Float {
    // A missing DurationScaleKey element yields 1, meaning play time equals elapsed frame time.
    val scale = context[DurationScaleKey]?.scaleFactor() ?: 1f
    if (scale >= 0f) {
        return scale
    }
    reportPreconditionFailure("negative scale factor")
    return scale
}

/** Copies value, velocity, frame times and running flag from [scope] into [state]. */
fun copyToState(scope: AnimationFrameScope, state: AnimState) {
    state.valueState.value = scope.valueState.value
    val target = state.velocityVector
    val source = scope.velocityVector
    // Copies as many components as the state's vector holds, so the scope's vector must have at
    // least that many.
    val size = target.size()
    for (i in 0 until size) {
        target.put(source.valueAt(i), i)
    }
    state.finishedTimeNanos = scope.finishedTimeNanos
    state.lastFrameTimeNanos = scope.lastFrameTimeNanos
    state.isRunning = scope.runningState.value as Boolean
}
