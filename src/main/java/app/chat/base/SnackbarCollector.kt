/*
 * Shows snackbar messages from a SnackbarManager one at a time. Constructing a SnackbarCollector
 * starts a coroutine that collects the manager's message list. MessageConsumer shows the head of
 * each list it receives, then dismisses that entry from the manager, which emits a shorter list
 * and so drives the next message.
 */
package app.chat.base

import app.message.SnackbarMessage
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SnackbarCollector(private val snackbarHostState: SnackbarHostState, private val snackbarManager: SnackbarManager, coroutineScope: CoroutineScope) {
    class MessageConsumer(private val snackbarCollector: SnackbarCollector) : FlowCollector<List<SnackbarMessage>> {
        override suspend fun emit(value: List<SnackbarMessage>) {
            handleMessages(value)
        }

        // Shows the oldest queued message, then removes it from the queue
        suspend fun handleMessages(list: List<SnackbarMessage>) {
            list.firstOrNull()?.let {
                snackbarCollector.snackbarHostState.showSnackbar(it.message)
                // Dismissing only after showSnackbar returns keeps the shown message at the head
                // of the list until it leaves the screen.
                snackbarCollector.snackbarManager.dismiss(it.id)
            }
        }
    }

    init {
        coroutineScope.launch {
            snackbarManager.getMessages().collect(MessageConsumer(this@SnackbarCollector))
        }
    }

    /** The host state the screens hand to their SnackbarHost. */
    val hostState: SnackbarHostState get() = snackbarHostState

    fun getSnackbarHostState(): SnackbarHostState {
        return snackbarHostState
    }
}
