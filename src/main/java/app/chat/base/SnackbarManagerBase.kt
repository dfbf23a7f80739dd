package app.chat.base

import Od.a_2
import app.message.SnackbarMessage
import app.util.valueOrNull
import java.util.Date
import oe.MutableStateFlow
import oe.StateFlow
import oe.update

/**
 * All state is per instance, so two managers never share messages, queue or visibility.
 */
abstract class SnackbarManagerBase : SnackbarManager {
    private val queue = a_2()
    private val lastUpdated = MutableStateFlow(Date())
    private var lastUpdateMillis = lastUpdated.value.time

    private val messages = MutableStateFlow<List<SnackbarMessage>>(emptyList())
    private val visible = MutableStateFlow(false)

    override fun getMessages(): StateFlow<List<SnackbarMessage>> {
        return messages
    }

    open fun flushQueue() {
        queue.f()
    }

    override fun showMessage(message: String) {
        // New messages go at the end, keeping the list oldest first.
        messages.update { currentMessages -> currentMessages + SnackbarMessage(message = message) }
    }

    override fun dismiss(id: String) {
        messages.update { currentMessages -> currentMessages.filter { it.id != id } }
    }

    fun getQueue(): a_2 {
        return queue
    }

    fun getLastUpdated(): StateFlow<Date> {
        return lastUpdated
    }

    fun getVisible(): StateFlow<Boolean> {
        return visible
    }

    fun isVisible(): Boolean {
        // Reads as false whenever valueOrNull yields no value.
        return valueOrNull(getVisible()) ?: false
    }

    // Keeps the timestamp strictly increasing so every call emits a new value
    fun touchLastUpdate() {
        val now = System.currentTimeMillis()
        // If the clock reads 1000 again after 1000, or falls back to 990, the stored value becomes
        // 1001.
        lastUpdateMillis = if (now <= lastUpdateMillis) lastUpdateMillis + 1 else now
        lastUpdated.value = Date(lastUpdateMillis)
    }

    fun setVisible(value: Boolean) {
        visible.value = value
    }
}
