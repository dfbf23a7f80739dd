/*
 * Runs one of several reset or stop steps against an ExpandAnimationController as a suspending
 * block, chosen by mode; it returns nothing and never reads the scope argument.
 */
package unnamed

import kotlin.coroutines.Continuation

// mode selects which animation step this block runs
class StateResetLambda(
    private val controller: ExpandAnimationController,
    completion: Continuation<*>?,
    private val mode: Int
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        when (mode) {
            0 -> {
                controller.animatableScale.snapTo(1.0f)
            }
            1 -> {
                // Mode 1 returns the offset, the stored position and the expanded flag to their
                // rest values, in that order.
                controller.animatableOffset.snapTo(PackedOffset(0L))
                controller.setPosition(0L)
                (controller.expandedState as SnapshotValue<Any?>).value = false
            }
            2 -> {
                controller.animatableOffset.stop()
            }
            3 -> {
                controller.animatableScale.stop()
            }
            else -> {
                controller.animatableScale.stop()
            }
        }
    }
}
