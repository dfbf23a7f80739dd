/*
 * Drives currentValue toward zero one frame at a time, scaled by the duration scale in the
 * coroutine context. It stops once the value is within 0.01 of zero, then takes one last frame if
 * the value is not exactly zero. It always clears the frame state and the running flag on exit.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.math.abs

class AnimationController(interpolator: InterpolatorHolder) {
    val vectorizedSpec: VectorizedFloatSpec = interpolator.vectorize(VectorConverters.FLOAT)
    /**
     * Long.MIN_VALUE marks that no frame has been seen yet; the finally block restores it.
     */
    var lastFrameTime: Long = Long.MIN_VALUE
    var lastValue: FloatVector = ZERO_VALUE
    var isAnimating = false
    var currentValue = 0f

    suspend fun animateToZero(
        onStart: DispatchLambda,
        onEnd: LambdaDispatcher4
    ) {
        // Only one animation may run at a time; isAnimating is true from before the loop until the
        // finally block.
        if (this.isAnimating) {
            Errors.illegalState("animateToZero called while previous animation is running")
        }

        val durationScale = coroutineContext[DurationScaleKey.KEY] as DurationScale?
        val scaleFactor = durationScale?.scaleFactor() ?: 1.0f

        isAnimating = true

        try {
            // Nothing in this method changes currentValue, so the loop ends only through the frame
            // callbacks or the zero-scale break.
            while (!(abs(currentValue) < 0.01f)) {
                FrameClocks.forContext(coroutineContext).awaitFrame(FrameStepCallback(this, scaleFactor, onStart))
                onEnd.invoke()
                // A zero scale finishes in a single step
                if (scaleFactor == 0.0f)
                    break
            }
            if (abs(currentValue) != 0.0f) {
                FrameClocks.forContext(coroutineContext).awaitFrame(FrameCallbackLambda(9, this, onStart))
                onEnd.invoke()
            }
        } finally {
            lastFrameTime = Long.MIN_VALUE
            lastValue = ZERO_VALUE
            isAnimating = false
        }
    }

    companion object {
        @JvmField
        val ZERO_VALUE = FloatVector(0.0f)
    }
}
