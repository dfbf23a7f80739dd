/*
 * Runs one of two updates by kind: kind 0 passes amount to a ValueUpdater, and any other kind
 * reads the ValueSource state's current value, computes a target from the current offset and
 * amount, and moves there only if confirmChange accepts it.
 */
package unnamed

internal class SuspendUpdateLambda(
    private val receiver: Any,
    private val amount: Float,
    private val kind: Int,
) : suspend (LaunchScope) -> Unit {

    override suspend fun invoke(scope: LaunchScope) {
        when (kind) {
            0 -> {
                (receiver as ValueUpdater).update(amount)
            }
            else -> {
                val source = receiver as ValueSource
                val previousValue = (source.state.currentValueState as ValueHolder<*>).value
                val newValue = source.state.computeTarget(source.state.currentOffset(), amount, previousValue)
                if (source.state.confirmChange.invoke(newValue) as Boolean) {
                    source.state.moveTo(newValue, DragPriority.Default, VolumeFadeLambda(source.state, amount, null))
                } else {
                    // A rejected target moves back to previousValue, using the same priority and a
                    // VolumeFadeLambda that carries the same amount as the accepted path.
                    source.state.moveTo(previousValue, DragPriority.Default, VolumeFadeLambda(source.state, amount, null))
                }
            }
        }
    }
}
