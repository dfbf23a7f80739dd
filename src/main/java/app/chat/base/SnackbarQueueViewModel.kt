/*
 * Holds the same message list, visibility flag and timestamp state as SnackbarManagerBase, but as
 * a ViewModel, so it outlives configuration changes. Callers append with showMessage and remove by
 * id with dismiss, and the disposables added to queue are disposed when the ViewModel is cleared.
 */
package app.chat.base

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.message.SnackbarMessage
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

open class SnackbarQueueViewModel : ViewModel(), SnackbarManager {
    @JvmField protected val queue = CompositeDisposable()
    private val lastUpdated = MutableStateFlow(Date())
    private var lastUpdateMillis = lastUpdated.value.time

    private val visible = MutableStateFlow(false)
    private val messages = MutableStateFlow<List<SnackbarMessage>>(emptyList())

    override fun getMessages(): StateFlow<List<SnackbarMessage>> {
        return messages
    }

    override fun showMessage(message: String) {
        messages.update { currentMessages -> currentMessages + SnackbarMessage(message = message) }
    }

    override fun dismiss(id: String) {
        // Removal goes by id, so every entry carrying that id is dropped at once.
        messages.update { currentMessages -> currentMessages.filter { it.id != id } }
    }

    fun getQueue(): CompositeDisposable {
        return queue
    }

    fun getLastUpdated(): StateFlow<Date> {
        return lastUpdated
    }

    fun getVisible(): StateFlow<Boolean> {
        return visible
    }

    // Keeps the timestamp strictly increasing so every call emits a new value
    fun touchLastUpdate() {
        val now = System.currentTimeMillis()
        // If two calls land in the same millisecond, say at 5000, the second stores 5001.
        lastUpdateMillis = if (now <= lastUpdateMillis) lastUpdateMillis + 1 else now
        lastUpdated.value = Date(lastUpdateMillis)
    }

    fun setVisible(value: Boolean) {
        visible.value = value
    }

    override fun onCleared() {
        // Unlike clear, dispose also disposes anything added to queue afterward.
        queue.dispose()
        super.onCleared()
    }
}
