/*
 * Picks the velocity component on the flinger's axis, runs the fling through its handler with
 * direction applied on the way in and again to the returned value, then writes that value back
 * into offset through PackedOffsets.copy on the same axis.
 */
package unnamed

import kotlin.jvm.internal.Ref

// Runs a fling along the scroll axis and writes the adjusted result back into the packed offset.
suspend fun flingOffset(flinger: Flinger, offset: Ref.LongRef, velocity: Long, runner: ScrollTarget): Unit {
    val flingData = FlingScope(flinger, runner)
    val animationState = flinger.handler
    val currentOffset = offset.element
    val startVelocity = if (flinger.orientation == ScrollAxis.Horizontal) {
        PackedOffsets.x(velocity)
    } else {
        PackedOffsets.y(velocity)
    }
    val flingResult: Float = animationState.fling(flingData, flinger.applyDirection(startVelocity))
    val flingVelocity: Float = flinger.applyDirection(flingResult)
    val updatedOffset: Long = if (flinger.orientation == ScrollAxis.Horizontal) {
        PackedOffsets.copy(currentOffset, flingVelocity, 0.0f, 2)
    } else {
        PackedOffsets.copy(currentOffset, 0.0f, flingVelocity, 1)
    }
    offset.element = updatedOffset
}
