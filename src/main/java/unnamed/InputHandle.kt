/*
 * Base for inputs attached to a dispatcher; cancel clears this input from the dispatcher's active
 * slot when it holds it at priority -1, then runs the found receiver or the fallback.
 */
package unnamed

abstract class InputHandle {

    var dispatcher: ServiceAggregate? = null
    var dispatched: Boolean = false

    open fun setEnabled(enabled: Boolean) {}

    fun cancel() {
        val agg = dispatcher
        if (agg == null) {
            Logger2.fail("This input is not added to any dispatcher.")
            return
        }
        if (!dispatched) agg.startRequest(this, null)
        val state = agg.secondary as DispatchState
        val callback = agg.primary as MultiCallback
        if (this == state.activeInput && -1 == state.activePriority) {
            val receiver = state.activeReceiver ?: state.findReceiver(-1)
            state.activeReceiver = null
            state.activePriority = 0
            state.activeInput = null
            // With neither an active receiver nor one found for priority -1, the callback's
            // fallback runs instead.
            if (receiver == null) {
                (callback.target as ChannelHolder).fallback.run()
            } else {
                receiver.handle()
            }
            state.events.registerHandler(null, DispatchEvent.NONE)
        }
        // dispatched is reset even when this input was not the active one.
        dispatched = false
    }
}
