package find

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.blog2.BlogDataSource
import app.chat.base.SnackbarQueueViewModel
import app.zalnotra.compose.UserGiftViewModel
import app.imagebrowser.ImageBrowserState
import app.net.ChangeType
import app.profile.UserMetaData
import app.session.SessionManager2
import app.user.UserDataSource
import app.util.ErrorMessages
import app.util.LogTags
import app.util.Logger
import contact.ContactDataSource
import java.util.Date
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * UI state holder for the user profile screen.
 *
 * Exposes observable state for UI consumption — user metadata,
 * contact count, blog count, notification count, follow state, the lazily
 * created [blogLoader], and busy/done indicators for profile actions.
 */
class UserProfileViewModel(
    private val appContext: Context,
    private val sessionMgr: SessionManager2,
    private val userDataSource: UserDataSource,
    private val blogDataSource: BlogDataSource,
    private val contactDataSource: ContactDataSource,
    private val imageBrowserDataSource: ImageBrowserState,
    savedStateHandle: SavedStateHandle,
) : SnackbarQueueViewModel() {

    /**
     * Throws at construction if the saved state lacks "userId". This must stay declared above the
     * state flows, because their seeds read user, which looks up by userId.
     */
    private val userId: String = savedStateHandle.get<String>("userId")!!

    /**
     * Property initializers run in declaration order. The seed is whatever findUser returns at
     * creation and is not re-read later.
     */
    private val contactCountState: MutableStateFlow<Int> =
        MutableStateFlow(user.giftcount)

    private val notificationCountState: MutableStateFlow<Int> =
        MutableStateFlow(0)

    private val blogCountState: MutableStateFlow<Int> =
        MutableStateFlow(user.likeCount)

    /** Current follow state. */
    private val followingState: MutableStateFlow<Boolean> =
        MutableStateFlow(false)

    /**
     * Busy state — set by [markBusy], cleared by [clearBusy] and when
     * [deleteUser] succeeds.
     */
    private val busyState: MutableStateFlow<Boolean> =
        MutableStateFlow(false)

    /**
     * Done state — set when [deleteUser] succeeds, cleared by [clearDone].
     */
    private val doneState: MutableStateFlow<Boolean> =
        MutableStateFlow(false)

    /**
     * Backing instance for [blogLoader], created on first access.
     */
    private var blogLoaderField: UserGiftViewModel? = null

    /**
     * Current follow state.
     */
    val following: StateFlow<Boolean>
        get() = followingState

    /**
     * Contact count.
     *
     * Seeded with the initial [UserMetaData.giftcount] value (snapshot
     * at ViewModel creation) then updated from the count query and
     * incremented when a contact is added for this user.
     */
    val contactCount: StateFlow<Int>
        get() = contactCountState

    /**
     * Number of blogs/posts this user has created.
     *
     * Seeded with the initial [UserMetaData.likeCount] value (snapshot
     * at ViewModel creation) then updated from the count query.
     */
    val blogCount: StateFlow<Int>
        get() = blogCountState

    /**
     * Observable busy flag for mutating operations.
     */
    val busy: StateFlow<Boolean>
        get() = busyState

    /**
     * Observable done flag, `true` after [deleteUser] completes successfully.
     */
    val done: StateFlow<Boolean>
        get() = doneState

    /** Whether a user was logged in when the screen opened. */
    val loginOK: StateFlow<Boolean> = MutableStateFlow(sessionMgr.isLoggedIn())

    /**
     * Notification count, set through [setNotificationCount]: the tab of the detail screen that
     * is shown (0 the profile, 3 the gifts).
     */
    val notificationCount: StateFlow<Int>
        get() = notificationCountState

    /**
     * UserGiftViewModel for this user.
     *
     * Lazily created on first access.
     */
    val blogLoader: UserGiftViewModel
        get() {
            // Created once on first read and then reused, so every caller shares one instance.
            if (blogLoaderField == null) {
                blogLoaderField = UserGiftViewModel(
                    userId = userId,
                    userDataSource = userDataSource,
                )
            }
            // The field is assigned just above when null and is never reset, so this assertion
            // holds.
            return blogLoaderField!!
        }

    /**
     * Whether the current user is logged in.
     */
    val isLoggedIn: Boolean
        get() = sessionMgr.isLoggedIn()

    /**
     * Whether the displayed user is the current logged-in user.
     */
    val isCurrentUser: Boolean
        get() = sessionMgr.isLoggedIn() &&
            sessionMgr.getSession().userId == userId

    /**
     * Current user metadata, looked up from [UserDataSource] by [userId].
     */
    val user: UserMetaData
        get() = userDataSource.getUser(userId)

    /**
     * Returns the current user metadata; [lastUpdate] is not used.
     */
    fun getUserAt(lastUpdate: Date): UserMetaData {
        return userDataSource.getUser(userId)
    }

    /**
     * Loads the blog count for this user and updates [blogCount].
     */
    fun loadBlogCount() {
        // user.userId re-reads the user through findUser on each call. On failure BlogErrorLogger
        // only logs, and blogCount keeps its previous value.
        queue.add(
            userDataSource.countBlogs(user.userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { count: Int ->
                        blogCountState.value = count
                    },
                    BlogErrorLogger,
                ),
        )
    }

    /**
     * True if [ContactDataSource] reports this user's contacts as synced.
     */
    val isContactsSynced: Boolean
        get() = contactDataSource.isSynced(userId)

    /**
     * Loads the contact count for this user and writes it to [contactCount].
     */
    fun loadContactCount() {
        // A successful result overwrites the value, including any increments already made by ADD
        // operations. On failure it only logs.
        queue.add(
            userDataSource.countContacts(user.userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { count: Int ->
                        contactCountState.value = count
                    },
                    ContactErrorLogger,
                ),
        )
    }

    /**
     * Marks the ViewModel as busy before a mutating operation.
     */
    fun markBusy() {
        busyState.value = true
    }

    /**
     * Sets [notificationCount].
     */
    fun setNotificationCount(value: Int) {
        notificationCountState.value = value
    }

    /**
     * Sets [following].
     */
    fun setFollowing(value: Boolean) {
        followingState.value = value
    }

    /**
     * Deletes this user via [UserDataSource].
     *
     * On success, clears [busy] and sets [done].
     * On error, shows an error message.
     */
    fun deleteUser() {
        // Both result paths hide the indicator again. Only the success path clears busy. After an
        // error, busy keeps its value and done stays false.
        setVisible(true)
        queue.add(
            userDataSource.deletePal(user.userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer {
                        setVisible(false)
                        busyState.value = false
                        // done stays true until clearDone is called, so an observer sees it again
                        // until it is cleared.
                        doneState.value = true
                    },
                    Consumer { error: Throwable ->
                        setVisible(false)
                        // The error is turned into user-facing text with the application context.
                        showMessage(ErrorMessages.getErrorMessage(appContext, error))
                    },
                ),
        )
    }

    /**
     * Clears the busy flag after an operation completes.
     */
    fun clearBusy() {
        busyState.value = false
    }

    /**
     * Clears the done flag after the Composable has processed it.
     */
    fun clearDone() {
        doneState.value = false
    }

    // -----------------------------------------------------------------------
    // Reactive state
    // -----------------------------------------------------------------------

    /**
     * Subscribe to reactive flows on [queue] in [init].
     *
     * 1. User record changes — calls [touchLastUpdate] when the list
     *    contains the user with `userId`.
     *
     * 2. Pending contact operations — an ADD for `userId` increments
     *    [contactCount].
     */
    private fun subscribeUpdates() {
        queue.add(
            userDataSource.observeUsers()
                .subscribe(
                    Consumer { user ->
                        val match = user.firstOrNull { it.userId == userId }
                        // Only the presence of this user in the emitted list matters. Changes to
                        // other users are ignored.
                        if (match != null) {
                            touchLastUpdate()
                        }
                    }
                )
        )

        queue.add(
            userDataSource.giftUpdates()
                .subscribe(
                    Consumer { op ->
                        if (
                            op.key == userId &&
                            op.op === ChangeType.ADD
                        ) {
                            // update reads and writes in one atomic step, so increments that race
                            // with other writers are not lost. Only ADD for this userId counts,
                            // and no change type decrements.
                            contactCountState.update { it + 1 }
                        }
                    },
                )
        )
    }

    // -----------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------

    init {
        // init is placed after all property initializers, so the state flows exist before the
        // loads and subscriptions below write to them. The blog count is not loaded here. It keeps
        // its seed until loadBlogCount is called.
        Logger.log("${LogTags.tagFor(this)} viewModel initialised")
        loadContactCount()
        userDataSource.requestUserFetch(userId)
        subscribeUpdates()
    }

    // -----------------------------------------------------------------------
    // Inner: RxJava error consumers
    // -----------------------------------------------------------------------

    /** Error handler for [loadBlogCount] — logs blog count query failures. */
    private object BlogErrorLogger : Consumer<Throwable> {
        /**
         * Both error handlers only log. They do not retry, show a message or change any state
         * flow.
         */
        override fun accept(error: Throwable) {
            Logger.log(error.toString())
        }
    }

    /** Error handler for [loadContactCount] — logs contact count query failures. */
    private object ContactErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.log(error.toString())
        }
    }
}
