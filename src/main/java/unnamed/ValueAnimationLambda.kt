/*
 * Runs one of three animation steps on a ToggleAnimationNode, chosen by caseId.
 */
package unnamed

class ValueAnimationLambda(
    val owner: ToggleAnimationNode,
    val caseId: Int
) {
    suspend operator fun invoke(scope: TaskScope) {
        when (caseId) {
            0 -> owner.animationState.animatable.animateTo(if (owner.isOn) 1f else 0f)
            // Runs only when nothing is animating, and targets position divided by travel
            // distance; 30 over 60 targets 0.5.
            1 -> if (!owner.animationState.animatable.isRunning()) owner.animationState.animatable.animateTo((owner.position as FloatCell).currentValue() / owner.travelDistance())
            else -> if (!owner.isOn) owner.runOffAnimation() else owner.runOnAnimation()
        }
    }
}
