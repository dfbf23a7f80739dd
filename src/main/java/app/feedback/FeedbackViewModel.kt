/*
 * Holds the state of a feedback screen: a paged list of submitted suggestions, the draft text and
 * an optional picked image path, each exposed as a read-only StateFlow. Pages come from
 * PurchaseManager.fetchHistory one at a time, starting with page 1 from init, and the FeedListener
 * overrides let a list check for and request more. Submitting sends the text first, then uploads
 * the file under the returned record id if one is given, and only then prepends the new comment
 * locally. Paging and submitting share the isRequesting flag, so a submit in flight also makes
 * canLoadMore false.
 */
package app.feedback

import app.chat.base.FeedListener
import app.chat.base.SnackbarQueueViewModel
import data.item.CommentItemAlt as CommentItem
import app.device.DateUtils
import app.net.ImageResult
import app.profile.UserMetaData
import app.session.SessionManager2
import app.user.UserDataSource
import app.util.DateFormatUtils
import appdata.PurchaseManager
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import prefs.PrefKey
import prefs.SharedPrefsSettings
import java.io.File
import java.util.Date

class FeedbackViewModel(
    private val appDataSource: PurchaseManager,
    private val sessionManager: SessionManager2,
    private val userDataSource: UserDataSource,
    private val prefsStore: SharedPrefsSettings
) : SnackbarQueueViewModel(), FeedListener {

    /**
     * Last page that loaded successfully and was not the end; it stays 0 until page 1 arrives.
     */
    private var currentPage = 0
    private var isLastPage = false
    /**
     * True from a request's start until its success or error handler runs; canLoadMore reads it to
     * stop overlapping page loads.
     */
    private var isRequesting = false

    private val _suggestions = MutableStateFlow<List<CommentItem>>(emptyList())
    val suggestions: StateFlow<List<CommentItem>> = _suggestions
    private val _inputText = MutableStateFlow("")
    val inputText: StateFlow<String> = _inputText
    private val _selectedImagePath = MutableStateFlow<String?>(null)
    val selectedImagePath: StateFlow<String?> = _selectedImagePath

    init {
        // Requests the first page (0 + 1 = 1) as soon as the view model is built.
        loadNextPage()
    }

    fun getUserInfo(): UserMetaData? {
        // Looks up the stored user by the current session's userId; the result may be null.
        return userDataSource.getUser(sessionManager.getSession().userId)
    }

    private fun loadPage(page: Int) {
        isRequesting = true
        val disposable = appDataSource.fetchHistory(page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val newList = response.commentList ?: emptyList()
                // Runs before the list is published, so each item's isNew is already set when
                // collectors see it.
                markNewSuggestions(newList)
                // Page 1 replaces the whole list, including any comment prepended before it
                // arrived; later pages are merged, skipping ids already shown.
                _suggestions.value = if (page == 1) newList else mergeWithExisting(newList)

                // An eof value of 1 ends paging; on that page currentPage is not advanced, but
                // canLoadMore stays false from then on.
                isLastPage = (response.eof == 1)
                if (!isLastPage) {
                    currentPage = page
                }

                isRequesting = false

            }) { error ->
                isRequesting = false
                // Falls back to a localized generic message when the error carries none.
                val message = error.localizedMessage ?: EnglishRadioApp.getInstance().getString(R.string.unknown_server_error)
                showMessage(message)
            }
        // Registers the subscription with the inherited queue instead of keeping it here.
        queue.add(disposable)
    }

    // Flags items newer than the last seen id and remembers the highest id
    private fun markNewSuggestions(list: List<CommentItem>) {
        // Example: stored id 40 and items 42 (status "1"), 41 (status "0") and 39 mark only 42 as
        // new and store 42, so those items are not new on the next load.
        val lastSeenId = DateFormatUtils.parseIntOrZero(prefsStore.get(PrefKey.APP_SUGGESTION_LAST_ID.key))
        var maxId: Int = lastSeenId
        list.forEach { item ->
            val recId = DateFormatUtils.parseIntOrZero(item.recId)
            item.isNew = recId > lastSeenId && item.status == "1"
            if (recId > maxId) maxId = recId
        }
        // Writes only when a higher id was seen, so pages of older items leave the stored id
        // unchanged.
        if (maxId > lastSeenId) {
            prefsStore.setString(PrefKey.APP_SUGGESTION_LAST_ID.key, maxId.toString())
        }
    }

    fun submit(file: File?) {
        val text = inputText.value.trim()
        // An empty or whitespace-only draft is ignored with no request or message.
        if (text.isEmpty()) return
        isRequesting = true
        // The loading indicator turned on here is turned off by addComment or by whichever error
        // handler ends the chain.
        setVisible(true)
        val disposable = appDataSource.submitFeedback(text)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SubmitCallback(file, this, text),
                Consumer { error ->
                    isRequesting = false
                    setVisible(false)
                    val message = error.localizedMessage ?: EnglishRadioApp.getInstance().getString(R.string.unknown_server_error)
                    showMessage(message)
                }
            )
        queue.add(disposable)
    }

    class SubmitCallback(
        val file: File?,
        val viewModel: FeedbackViewModel,
        val text: String
    ) : Consumer<String> {
        /**
         * recId is the id returned for the new feedback; the image upload is keyed to it, so it
         * must arrive first.
         */
        override fun accept(recId: String) {
            file?.let { viewModel.uploadImage(recId, it, text) }
                ?: viewModel.addComment(recId, text, null)
        }
    }

    private fun addComment(recId: String, text: String, imagePath: String?) {
        val dateStr = DateUtils.formatDate(Date())
        // The new item carries the local current date and either the uploaded image URL or null.
        val newItem = CommentItem(recId, text, dateStr, imagePath)
        // Prepended so the newest submission shows first; mergeWithExisting later skips this recId
        // if a page returns it.
        _suggestions.value = listOf(newItem) + _suggestions.value
        _inputText.value =""
        _selectedImagePath.value = null
        // Reset state
        isRequesting = false

        // Hide loading indicator
        setVisible(false)
    }


    fun setSelectedImagePath(path: String?) {
        _selectedImagePath.value = path
    }

    fun setInputText(value: String) {
        _inputText.value = value
    }

    private fun uploadImage(recId: String, file: File, text: String) {
        val disposable = appDataSource.uploadImage(recId, file)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    when (result) {
                        is ImageResult.Uploaded -> {
                            // Only Uploaded finishes the submission; Progress results are ignored,
                            // so the indicator stays on until the upload completes or fails.
                            val imagePath = result.imageMetaData.imageUrl
                            addComment(recId, text, imagePath)
                        }
                        is ImageResult.Progress -> {
                        }
                    }
                },
                { error ->
                    isRequesting = false
                    setVisible(false)
                    val message = error.localizedMessage ?: EnglishRadioApp.getInstance().getString(R.string.unknown_server_error)
                    showMessage(message)
                }
            )
        queue.add(disposable)
    }

    private fun mergeWithExisting(newList: List<CommentItem>): List<CommentItem> {
        val currentList = _suggestions.value.toMutableList()
        for (newItem in newList) {
            // A linear scan for each new item; example: current ids [5, 4] and page ids [4, 3]
            // give [5, 4, 3].
            val exists = currentList.any { it.recId == newItem.recId }
            if (!exists) {
                currentList.add(newItem)
            }
        }
        return currentList
    }

    /**
     * False while a page load or submit is in flight, and permanently after a page with eof = 1.
     */
    override fun canLoadMore(): Boolean = !isRequesting && !isLastPage

    override fun loadNextPage() {
        // Because currentPage advances only on a non-final success, calling this after a failure
        // requests the same page again.
        loadPage(currentPage + 1)
    }
}
