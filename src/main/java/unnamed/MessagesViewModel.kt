/*
 * Holds view state as state flows: a list of SnackMessage history entries, a last-updated
 * timestamp and a loading flag. Entries are appended by text and removed by id. Updates replace
 * the whole list atomically through update.
 */
package unnamed

import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

open class MessagesViewModel : BaseEditor(), SearchHistoryStore {

    val disposables = CompositeDisposable()
    private val _lastUpdated = MutableStateFlow(Date())
    val lastUpdated: StateFlow<Date>
        get() = _lastUpdated
    private var lastUpdateMs: Long = 0L
    private val _loadingState = MutableStateFlow(false)
    val visible: StateFlow<Boolean>
        get() = _loadingState

    /**
     * Seeds the counter from the initial Date, so the first updateLastUpdated never goes below the
     * construction time.
     */
    init {
        lastUpdateMs = _lastUpdated.value.time
    }

    override fun getHistory(): StateFlow<List<SnackMessage>> = _messages
    /**
     * The history getter reads this field only when it is called, so declaring the field after the
     * getter is harmless.
     */
    private val _messages = MutableStateFlow<List<SnackMessage>>(emptyList())

    override fun addEntry(entry: String) {
        _messages.update { it + SnackMessage(entry) }
    }

    /**
     * Removes every message whose id equals the given string; if nothing matches, the list content
     * is unchanged.
     */
    override fun removeEntry(entry: String) {
        _messages.update { messages ->
            messages.filterNot {
                it.id == entry
            }
        }
    }


    fun updateLastUpdated() {
        // Example: if two calls both read 1000 ms, the first stores 1000 and the second stores
        // 1001.
        val now = System.currentTimeMillis()
        // Keep the timestamps strictly increasing so every update is distinct.
        lastUpdateMs = if (now <= lastUpdateMs) lastUpdateMs + 1 else now
        _lastUpdated.value = Date(lastUpdateMs)
    }

    fun setLoading(isLoading: Boolean) {
        _loadingState.value = isLoading
    }

    /** The view model's subscriptions. */
    fun disposables(): CompositeDisposable = disposables

    /** Shows a message to the user: it is added to the snackbar history. */
    fun showMessage(message: String) {
        addEntry(message)
    }

    /** Shows an error's text to the user the same way as any message. */
    fun showError(message: String) {
        addEntry(message)
    }
}
