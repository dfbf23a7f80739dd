/*
 * Keeps the main screen's login state, unread badge count and default sticker pack in step with
 * the session. Construction first calls observeSessionState, which publishes the current login
 * state, seeds the badge and subscribes to login, connection and last-message events. It then
 * calls prefetchAppData. Each login change republishes loggedInFlow, resets or reseeds badge
 * counts, retries sticker setup and recounts unread messages off the main thread. Every
 * subscription is added to getQueue().
 */
package app.injection

import android.content.Context
import android.util.Log
import app.chat.base.SnackbarQueueViewModel
import app.chat2.EmoticonManager
import app.chat4.MessageDataSource
import app.messaging.MessagingService
import app.session.SessionManager2
import app.chat.store.DatabaseManager
import app.chat.store.EmoticonDao
import app.util.LogTags
import app.util.Logger
import appdata.PurchaseManager
import app.badge.BadgeCounts
import app.badge.BadgeDataSource
import app.chat.repository.ChatRepository
import prefs.SharedPrefsSettings
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MainViewModel(
        val appContext: Context,
        val appDataSource: PurchaseManager,
        val grpcManager: MessagingService,
        val sessionManager: SessionManager2,
        val messageDataSource: MessageDataSource,
        val chatRepository: ChatRepository,
        val badgeDataSource: BadgeDataSource,
        val prefsStore: SharedPrefsSettings) : SnackbarQueueViewModel() {
    /**
     * Set before the background work so that repeat calls return at once. It is cleared only on
     * failure, so a later login event retries.
     */
    private var stickersInitStarted = false

    private val signedInStateFlow = MutableStateFlow(false)
    val signedInFlow = signedInStateFlow as StateFlow<Boolean>
    private val loggedInStateFlow = MutableStateFlow(false)
    val loggedInFlow = loggedInStateFlow as StateFlow<Boolean>
    val badgeCountFlow: StateFlow<BadgeCounts> = badgeDataSource.countsFlow

    init {
        Log.d(LogTags.tagOf(this), "viewModel initialized")
        observeSessionState()
        prefetchAppData()
    }

    fun initDefaultStickers() {
        if (stickersInitStarted) {
            return
        }
        stickersInitStarted = true

        val dbManager = DatabaseManager(appContext)
        val emoticonManager = EmoticonManager(EmoticonDao(dbManager))
        getQueue().add(Completable.fromAction { emoticonManager.ensureDefaultPack() }
                .subscribeOn(Schedulers.io())
                .subscribe({ onStickerInitComplete() }, {
                    stickersInitStarted = false
                    Logger.info("${LogTags.tagOf(this)} init default stickers failed: ${it.message}")
                }))
    }

    private fun onStickerInitComplete() {

    }

    fun updateBadgeCount() {
        // When logged out, the badge is zeroed without querying the repository.
        if (!sessionManager.isLoggedIn()) {
            badgeDataSource.setCount(0)
            return
        }

        val me = sessionManager.session().userId
        getQueue().add(Single.fromCallable { countUnreadMessages(me) }
                .subscribeOn(Schedulers
                .io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { count ->
                    if (!sessionManager.isLoggedIn()) {
                        return@Consumer
                    }
                    badgeDataSource.setCount(count)
                }, NoOpErrorConsumer))
    }

    /**
     * Shared error handler that drops the throwable, so a failed count leaves the badge at its
     * last value.
     */
    object NoOpErrorConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable) {}
    }

    private fun countUnreadMessages(userId: String): Int {
        return chatRepository.unreadCount(userId)
    }

    fun linkAccount(email: String, link: String) {
        sessionManager.verifyEmailLink(email, link)
    }

    private fun observeSessionState() {
        // Seeded synchronously so that loggedInFlow holds the real state before any subject emits.
        loggedInStateFlow.value = sessionManager.isLoggedIn()
        val settings = sessionManager.store().current()
        // Missing stored settings count as zero pending requests.
        badgeDataSource.updateFromPending(settings?.pendingRequestCount ?: 0)
        updateBadgeCount()
        initDefaultStickers()

        getQueue().add(appDataSource.serverSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.info("${LogTags.tagOf(this)} latest version is ${it.version}")
                }, {}))

        // Any connection-state emission calls sessionManager.start(), whatever its value.
        getQueue().add(grpcManager.getConnectionStateSubject().subscribe {
            sessionManager.start()
        })

        getQueue().add(sessionManager.getLoggedInSubject().subscribe {
            // atomically publish the current login state
            do {
                val value = loggedInStateFlow.value
            } while (!loggedInStateFlow.compareAndSet(value, sessionManager.isLoggedIn()))

            // When logged in, pending requests are reseeded from stored settings. When logged out,
            // all counts are cleared through reset.
            if (sessionManager.isLoggedIn()) {
                val count = sessionManager.store().current()?.pendingRequestCount ?: 0
                badgeDataSource.updateFromPending(count)
            } else {
                badgeDataSource.reset()
            }
            // Retries sticker setup after a failed attempt. Once setup has started or succeeded,
            // this call returns immediately.
            initDefaultStickers()
            updateBadgeCount()
        })

        // Each new last-message id triggers a recount on the main thread, and updateBadgeCount
        // moves the query itself to io.
        getQueue().add(messageDataSource.getLastMsgIdSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateBadgeCount() })
    }

    fun prefetchAppData() {
        appDataSource.loadProducts()
    }
}
