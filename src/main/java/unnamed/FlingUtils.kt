/*
 * Shared fling constants plus helpers: one wraps fling settings in a FlingModifier, and the other
 * runs a fling and converts the distance it collects into an offset.
 */
package unnamed

import kotlin.jvm.internal.Ref

object FlingUtils {
    val defaultSpring: f37 = f37(24)
    val velocityConverter: VelocityConverter = VelocityConverter()
    val intConverter: AnimationDispatcher = AnimationDispatcher()
    val intSpring: PlayerDispatchers = PlayerDispatchers(1)

    fun newFlingController(
        decay: FlingDecay,
        orientation: iy5,
        reverseAxis: Boolean,
        snapOnFling: Boolean,
        flingDecay: oi5
    ): Modifier3 {
        return FlingModifier(decay, orientation, reverseAxis, snapOnFling, flingDecay)
    }

    suspend fun fling(flinger: Flinger, distance: Long): FloatOffset {
        // dx goes to FlingBlock and is read only after runFling returns, so the block's updates
        // decide the result.
        val dx = Ref.FloatRef()
        flinger.runFling(FlowCollector4.Default, FlingBlock(flinger, distance, dx, null))
        val offset =   flinger.toValue(dx.element)
        return  FloatOffset(offset)
    }
}
