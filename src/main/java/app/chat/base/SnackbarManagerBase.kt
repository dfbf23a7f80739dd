/*
 * Keeps a snackbar message list, a visibility flag, a last-updated timestamp and a
 * CompositeDisposable for subclasses. showMessage appends messages and dismiss removes them by id,
 * both through atomic StateFlow updates, and any collector of getMessages sees each resulting
 * list.
 */
package app.chat.base

import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.message.SnackbarMessage
import app.util.valueOrNull
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

abstract class SnackbarManagerBase : SnackbarManager {
    @JvmField protected val queue = CompositeDisposable()
    private val lastUpdated = MutableStateFlow(Date())
    private var lastUpdateMillis = lastUpdated.value.time

    private val messages = MutableStateFlow<List<SnackbarMessage>>(emptyList())
    private val visible = MutableStateFlow(false)

    override fun getMessages(): StateFlow<List<SnackbarMessage>> {
        return messages
    }

    open fun flushQueue() {
        // clear disposes the held disposables but leaves the composite open for new ones.
        queue.clear()
    }

    override fun showMessage(message: String) {
        messages.update { currentMessages -> currentMessages + SnackbarMessage(message = message) }
    }

    override fun dismiss(id: String) {
        // Every entry with a matching id is removed, and an unknown id leaves the list unchanged.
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

    fun isVisible(): Boolean {
        return valueOrNull(getVisible()) ?: false
    }

    // Keeps the timestamp strictly increasing so every call emits a new value
    fun touchLastUpdate() {
        val now = System.currentTimeMillis()
        // With the clock at 1000 and lastUpdateMillis at 1000, the stored time becomes 1001.
        lastUpdateMillis = if (now <= lastUpdateMillis) lastUpdateMillis + 1 else now
        lastUpdated.value = Date(lastUpdateMillis)
    }

    fun setVisible(value: Boolean) {
        visible.value = value
    }
}
