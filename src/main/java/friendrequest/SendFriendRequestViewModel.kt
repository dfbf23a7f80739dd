/*
 * Backs the send-friend-request screen. The typed friend ID, a result dialog and a login popup are
 * exposed as StateFlows for the UI to collect. submitFriendRequest checks the saved user ID and
 * the login state. It then sends the request on the io scheduler and turns the reply, on the main
 * thread, into a dialog, a snackbar message or the caller's success callback. Subscriptions are
 * added to the inherited queue, and the two count formatters read user settings from the session
 * store.
 */
package friendrequest

import app.R
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.chat.base.SnackbarQueueViewModel
import app.contacts3.ContactSyncApi
import app.session.SessionManager2
import app.util.ErrorMessages
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.Date

class SendFriendRequestViewModel(
    private val appContext: Context,
    private val sessionMgr: SessionManager2,
    private val snsDataSource: ContactSyncApi,
    savedStateHandle: SavedStateHandle,
) : SnackbarQueueViewModel() {
    /**
     * A missing "userId" entry becomes an empty string, which submitFriendRequest reports as an
     * error instead of sending.
     */
    private val userId = savedStateHandle.get<String>("userId") ?: ""
    private val _dialogVisible = MutableStateFlow(false)

    private val _dialogMessage = MutableStateFlow("")

    val dialogVisible: StateFlow<Boolean> = _dialogVisible

    val dialogMessage: StateFlow<String> = _dialogMessage

    private val _popupVisible = MutableStateFlow(false)

    val popupVisible: StateFlow<Boolean> = _popupVisible

    private val _friendIdInput = MutableStateFlow("")

    val friendIdInput: StateFlow<String> = _friendIdInput

    init {
        // Refresh whenever the session reports an update.
        queue.add(sessionMgr.loginStateChanges().subscribe { touchLastUpdate() })
    }

    /**
     * Checks run in order: an empty userId shows a message, logging out shows the popup with no
     * network call, and only then is the request sent.
     */
    fun submitFriendRequest(onSuccess: () -> Unit) {
        if (userId.isEmpty()) {
            showMessage(appContext.getString(R.string.message_user_id_error))
        } else {
            if (!sessionMgr.isLoggedIn()) {
                _popupVisible.value = true
            } else {
                // setVisible(true) is undone with setVisible(false) on both the success and the
                // error path.
                setVisible(true)
                queue.add(
                    snsDataSource
                        .sendFriendRequest(userId, friendIdInput.value)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result ->
                            setVisible(false)
                            // A non-blank server message wins over the error code: a reply with
                            // message "x" and error "1" shows "x", not the already-friend text.
                            val msg = result.message?.takeIf { it.isNotBlank() }
                            if (msg != null) {
                                showDialog(msg)
                                return@subscribe
                            }

                            // A missing or non-numeric error code counts as success.
                            when (result.error?.toIntOrNull() ?: 0) {
                                1 -> {
                                    showDialog(appContext.getString(R.string.message_already_is_friend))
                                    return@subscribe
                                }

                                2 -> {
                                    showDialog(appContext.getString(R.string.message_send_request_error))
                                    return@subscribe
                                }

                                3 -> {
                                    showDialog(appContext.getString(R.string.message_friend_request_duplicate))
                                    return@subscribe
                                }

                                else -> {
                                    onSuccess()
                                }
                            }
                        }, {
                            // Transport failures go to the snackbar through ErrorMessages, not to
                            // the dialog.
                            setVisible(false)
                            showMessage(ErrorMessages.getErrorMessage(appContext, it))
                        }),
                )
            }
        }
    }

    /**
     * The message is set before visibility, so a collector that sees the dialog appear already
     * reads the new text.
     */
    fun showDialog(message: String) {
        _dialogMessage.value = message
        _dialogVisible.value = true
    }

    fun updateFriendIdInput(value: String) {
        _friendIdInput.value = value
    }

    /**
     * The old message is kept and is overwritten by the next showDialog.
     */
    fun dismissDialog() {
        _dialogVisible.value = false
    }

    fun dismissPopup() {
        _popupVisible.value = false
    }

    /**
     * With 3 pending requests and a limit of 10 this gives "3 / 10". A limit of 0 or less, or
     * missing settings, gives an empty string.
     */
    fun formatUpperCount(lastUpdated: Date): String = sessionMgr.store().getUserSettings()?.let {
        val maxContacts = it.appConfig.getMaxPendingRequests()
        val pendingRequests = it.pendingRequestCount
        if (maxContacts > 0) "$pendingRequests / $maxContacts" else ""
    } ?: ""

    /**
     * Pairs the current contact count with getMaxContacts, for example "45 / 50". A limit of 0 or
     * less, or missing settings, gives an empty string.
     */
    fun formatLowerCount(lastUpdated: Date): String = sessionMgr.store().getUserSettings()?.let {
        val minContacts = it.appConfig.getMaxContacts()
        val pendingRequests = it.currentContactCount
        if (minContacts > 0) "$pendingRequests / $minContacts" else ""
    } ?: ""
}
