/*
 * Callable action that ends an active range selection and fixes its start and end times. It then
 * passes the updated selection to the configured change callback, if one is set.
 */
package unnamed

class UpdateRangeAction(
    private val stateHolder: RangeSelectionNode,
    private val startMillis: Long,
    private val endMillis: Long,
    private val settingsProvider: RangeSelectionConfig
) : () -> Unit {
    override fun invoke() {
        val holder = stateHolder
        holder.selection().active = false
        holder.selection().start = startMillis
        holder.selection().end = endMillis
        settingsProvider.callbacks.onSelectionChanged()?.invoke(holder.selection())
    }
}
