/*
 * Holds a paged, newest-first list of chat notifications for the screen and exposes it as a
 * StateFlow. Pages of 50 come from messageDataSource and are merged and sorted here. User actions
 * (mark read, dismiss, delete all, gift reply) change items in place and then publish a new list
 * copy. Dismissed ids are collected and deleted in one debounced batch. Every Rx subscription is
 * added to the inherited queue. A logout clears the state, and each data-source update reloads the
 * first page. Callers start with ensureInitialized and call loadMore when isNearEnd returns true.
 */
package app.dravivex

import analytics.AnalyticsManager
import app.chat.base.SnackbarManagerBase
import app.chat.model.ChatNotification
import app.chat.model.GiftAssistMessage
import app.chat.model.MessageAction
import app.chat4.MessageDataSource
import app.session.SessionManager2
import app.user.UserDataSource
import app.util.Logger
import android.os.Handler
import android.os.Looper
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as Schedulers
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import java.text.SimpleDateFormat
import java.util.Locale

class DraviVexViewModel(
    private val sessionMgr: SessionManager2,
    private val messageDataSource: MessageDataSource,
    private val userDataSource: UserDataSource,
) : SnackbarManagerBase() {

    companion object {
        /**
         * Page size for every fetch; a shorter page marks the end, so a 50-item page keeps paging
         * open and a 49-item page closes it.
         */
        private const val PAGE_SIZE = 50
    }

    private val messagesFlow = MutableStateFlow<List<ChatNotification>>(emptyList())
    /**
     * Ids dismissed but not yet deleted in the data source; dismissMessage fills it, flushReadIds
     * drains it, and delete-all and logout clear it.
     */
    private val pendingReadIds = mutableSetOf<Int>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Id of the last message in the most recently fetched page, as a string; null asks
     * fetchLocalMessages for the first page.
     */
    private var nextCursor: String? = null
    /**
     * One shared Runnable, so removeCallbacks can cancel a flush that was scheduled earlier.
     */
    private val flushTask = Runnable { flushReadIds() }

    /**
     * Set by ensureInitialized and cleared only by the logout handler in observeSources.
     */
    private var loading = false
    private var initialized = false
    private var loadingMore = false
    private var endReached = false

    init {
        observeSources()
    }

    val messages2: StateFlow<List<ChatNotification>>
        get() = messagesFlow

    val currentUserId: String
        get() = sessionMgr.currentUser().userId

    fun isNearEnd(index: Int): Boolean {
        // Returns false while a page is loading, after the last page, or when the list is empty;
        // otherwise true only at the last index, e.g. index 49 of a 50-item list.
        if (loadingMore || endReached || messagesFlow.value.isEmpty()) {
            return false
        }
        return index >= messagesFlow.value.lastIndex
    }

    fun markRead(messageId: Int) {
        val currentMessages = messagesFlow.value
        // Unknown ids are ignored.
        val message = currentMessages.firstOrNull { it.id == messageId } ?: return
        message.commentId = "1"
        message.resolveAction()
        messagesFlow.value = currentMessages.toList()
        touchLastUpdate()
    }

    fun dismissMessage(messageId: Int) {
        val currentMessages = messagesFlow.value
        val index = currentMessages.indexOfFirst { it.id == messageId }
        // Only messages that are still owned get dismissed; a repeat call for the same id returns
        // here, so the id is queued once.
        if (index < 0 || !currentMessages[index].isOwner) {
            return
        }
        currentMessages[index].isOwner = false
        messagesFlow.value = currentMessages.toList()
        // Deletion is debounced: two dismissals 200 ms apart lead to a single flush 500 ms after
        // the second, carrying both ids.
        pendingReadIds.add(messageId)
        scheduleFlush()
        touchLastUpdate()
    }

    fun deleteAll() {
        // Only owned messages count; with none, a notice is shown and no request is sent.
        val messageCount = messagesFlow.value.count { it.isOwner }
        if (messageCount <= 0) {
            showMessage(EnglishRadioApp.instance().getString(R.string.dravivex_clear_empty))
            return
        }
        messagesFlow.value.forEach { message ->
            message.isOwner = false
        }
        messagesFlow.value = messagesFlow.value.toList()
        // Queued single deletions and any scheduled flush are dropped before the bulk clear
        // request is subscribed.
        pendingReadIds.clear()
        handler.removeCallbacks(flushTask)
        queue.add(
            messageDataSource.clearLocalAndUnread()
                .subscribe(
                    { onAllDeleted() },
                    Consumer { throwable ->
                        showMessage(
                            throwable.message
                                ?: EnglishRadioApp.instance().getString(R.string.operation_failed),
                        )
                    },
                ),
        )
    }

    fun sendGiftReply(messageId: Int, giftMessage: GiftAssistMessage, replyMessage: String) {
        // A reply that is empty after trimming sends nothing; on success the message is marked
        // read on the main thread.
        val trimmed = replyMessage.trim()
        if (trimmed.isBlank()) {
            return
        }
        queue.add(
            userDataSource.replyToGift(giftMessage.uniqId, giftMessage.senderId, trimmed)
                .observeOn(Schedulers.mainThread())
                .subscribe(
                    Consumer { markRead(messageId) },
                    Consumer { throwable ->
                        showMessage(throwable.message ?: "Reply failed")
                    },
                ),
        )
    }

    fun ensureInitialized() {
        // Since loading is reset only on logout, every call after the first returns here until a
        // logout happens.
        if (loading) {
            return
        }
        loading = true
        // The view event is logged at most once per instance, because initialized is never reset.
        if (!initialized) {
            initialized = true
            AnalyticsManager.getInstance().logger.logEvent(
                "dravivex_view",
                mapOf("source_page" to "me"),
                "dravivex_view",
                "DraviVexViewModel.ensureInitialized",
            )
        }
        loadLatest()
    }

    fun loadMore() {
        if (loadingMore || endReached) {
            return
        }
        loadingMore = true
        queue.add(
            messageDataSource.fetchLocalMessages(nextCursor, PAGE_SIZE)
                .subscribe(
                    { newMessages ->
                        loadingMore = false
                        // An empty page ends paging and leaves both the list and the cursor
                        // unchanged.
                        if (newMessages.isEmpty()) {
                            endReached = true
                            return@subscribe
                        }
                        val merged = messagesFlow.value.toMutableList()
                        // existingIds.add returns false for an id already present, so duplicates
                        // from the page are skipped.
                        val existingIds = merged.map { it.id }.toHashSet()
                        newMessages.forEach { message ->
                            if (existingIds.add(message.id)) {
                                merged.add(message)
                            }
                        }
                        messagesFlow.value = sortList(merged)
                        // The cursor is read from merged before sorting: the last newly added
                        // message, or the previous last item when every id was a duplicate.
                        nextCursor = merged.lastOrNull()?.id?.toString()
                        // A page shorter than PAGE_SIZE ends paging, e.g. 30 items against 50.
                        endReached = newMessages.size < PAGE_SIZE
                        touchLastUpdate()
                    },
                    { throwable ->
                        loadingMore = false
                        Logger.logError(throwable)
                    },
                ),
        )
    }

    fun scheduleFlush() {
        handler.removeCallbacks(flushTask)
        // Any pending flush is cancelled and posted again, 500 ms ahead, on the main looper.
        handler.postDelayed(flushTask, 500)
    }

    fun flushReadIds() {
        if (pendingReadIds.isEmpty()) {
            return
        }
        // Snapshot of the ids: ids added while the request runs stay queued, and on error every id
        // stays pending for the next flush.
        val idsToFlush = pendingReadIds.toSet()
        queue.add(
            messageDataSource.deleteMessages(idsToFlush)
                .subscribe(
                    {
                        // Only the ids that were sent are removed.
                        pendingReadIds.removeAll(idsToFlush)
                    },
                    ErrorLogger,
                ),
        )
    }

    fun loadLatest() {
        setVisible(true)
        // The cursor is always null, so the whole list is replaced by the first page and pages
        // added by loadMore are dropped.
        queue.add(
            messageDataSource.fetchLocalMessages(null, PAGE_SIZE)
                .subscribe(
                    { messages ->
                        setVisible(false)
                        messagesFlow.value = sortList(messages)
                        // The cursor comes from the fetched order, before sorting.
                        nextCursor = messages.lastOrNull()?.id?.toString()
                        endReached = messages.size < PAGE_SIZE
                        touchLastUpdate()
                    },
                    { throwable ->
                        setVisible(false)
                        Logger.logError(throwable)
                    },
                ),
        )
    }

    private fun onAllDeleted() {
        showMessage(EnglishRadioApp.instance().getString(R.string.dravivex_clear_success))
        touchLastUpdate()
    }

    // Returns the id of the pal or user the message's action refers to.
    fun getMessageText(message: ChatNotification): String? {
        // Action types not listed here yield null.
        return when (val action = message.action) {
            is MessageAction.AlbumPic -> action.palId
            is MessageAction.Blog -> action.palId
            is MessageAction.Moment -> action.palId
            is MessageAction.TipBlog -> action.palId
            is MessageAction.UserInfo -> action.userId
            is MessageAction.UserGift -> action.message.senderId
            is MessageAction.Message -> action.palId
            is MessageAction.Other -> action.palId
            else -> null
        }
    }

    fun trackItemClick(actionType: String, itemType: String) {
        AnalyticsManager.getInstance().logger.logEvent(
            "dravivex_item_click",
            mapOf(
                "action_type" to actionType,
                "item_type" to itemType
            ),
            triggerSource = "DraviVexViewModel.trackDraviVexItemClick"
        )
    }

    // Newest first by timestamp, then by descending id.
    private fun sortList(list: List<ChatNotification>): List<ChatNotification> {
        // The primary key is the timestamp parsed from photoUrl; ties fall through to id.
        return list.sortedWith(
            TieBreakComparator(
                compareByDescending<ChatNotification> { getTimestamp(it.photoUrl) },
            ),
        )
    }

    // Parses a yyyy-MM-dd HH:mm:ss value; Long.MIN_VALUE when blank or unparsable.
    private fun getTimestamp(value: String?): Long {
        if (value.isNullOrBlank()) {
            // Long.MIN_VALUE makes such messages sort after every parsed one under the descending
            // order.
            return Long.MIN_VALUE
        }
        return runCatching {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .parse(value)
                ?.time
                ?: Long.MIN_VALUE
        }.getOrDefault(Long.MIN_VALUE)
    }

    // Falls back to descending id when the wrapped comparator sees a tie.
    private class TieBreakComparator(
        private val comparator: Comparator<ChatNotification>,
    ) : Comparator<ChatNotification> {
        override fun compare(first: ChatNotification, second: ChatNotification): Int {
            val result = comparator.compare(first, second)
            if (result != 0) {
                return result
            }
            // The arguments are swapped to give descending order: ids 7 and 9 with equal
            // timestamps put 9 first.
            return compareValues(second.id, first.id)
        }
    }

    /**
     * Error handler for flushReadIds; it only logs, leaving the ids pending.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Logger.logError(throwable)
        }
    }

    private fun observeSources() {
        queue.add(
            sessionMgr.loginStateChanges()
                .observeOn(Schedulers.mainThread())
                .subscribe { loggedIn ->
                    if (!loggedIn) {
                        // On logout, pending deletions and the scheduled flush are dropped and
                        // paging is reset, so the next ensureInitialized loads from the first
                        // page; initialized stays true.
                        pendingReadIds.clear()
                        handler.removeCallbacks(flushTask)
                        messagesFlow.value = emptyList()
                        loading = false
                        loadingMore = false
                        endReached = false
                        nextCursor = null
                        touchLastUpdate()
                    }
                },
        )

        queue.add(
            messageDataSource.getUpdatedSubject()
                .observeOn(Schedulers.mainThread())
                .subscribe {
                    // Every change reported by the data source reloads the first page.
                    loadLatest()
                },
        )
    }

}
