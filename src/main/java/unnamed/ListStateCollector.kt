/*
 * Holds a Compose mutable state seeded with an initial value and reports it once through the emit
 * callback after walking the item list.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.coroutineContext

internal class ListStateCollector(
    private val items: List<ResourceFont>,
    initialValue: Any?,
    private val collector: StateCollector,
    borderSolid: BorderSolid,
    private val emit: (EmittedState) -> Unit,
    mixcolorSettings: MixcolorSettings,
) : BrowseState<Any?> {
    private val state = mutableStateOf(initialValue)
    private var doFirstEmission = true
    override val value: Any?
        get() = state.value

    /**
     * The loop only reads each entry; the finally block makes sure the emission still happens if
     * the walk throws or the coroutine is cancelled.
     */
    suspend fun resume() {
        try {
            for (index in 0 until items.size) {
                // every entry has to be a non-null ResourceFont
                val keyElement: ResourceFont = items[index]
            }
        } finally {
            emit()
        }
    }

    /**
     * Clears doFirstEmission, then emits the current state value together with
     * ContextChecks.isActive for the calling coroutine's context.
     */
    private suspend fun emit() {
        val dispatcher = ContextChecks.isActive(coroutineContext)
        doFirstEmission = false
        emit.invoke(EmittedState(state.value, dispatcher))
    }
}
