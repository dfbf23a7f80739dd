package app.injection

import android.content.Context
import android.util.Log
import app.chat.base.SnackbarQueueViewModel
import app.chat2.EmoticonManager
import app.chat4.MessageDataSource
import app.messaging.MessagingService
import app.session.SessionManager2
import app.chat.store.DatabaseManager
import app.store.EmoticonDao
import app.util.LogTags
import app.util.Logger
import appdata.PurchaseManager
import badges.BadgeDataSource
import chats.ChatRepository
import prefs.SharedPrefsSettings
import Nd.Completable
import Nd.Single
import Md.AndroidSchedulers
import Qd.Consumer
import ge.Schedulers
import oe.MutableStateFlow
import oe.StateFlow
import ce.subscribeBy

class MainViewModel(
        val appContext: Context,
        val appDataSource: PurchaseManager,
        val grpcManager: MessagingService,
        val sessionManager: SessionManager2,
        val messageDataSource: MessageDataSource,
        val chatRepository: ChatRepository,
        val badgeDataSource: BadgeDataSource,
        val prefsStore: SharedPrefsSettings) : SnackbarQueueViewModel() {
    private var stickersInitStarted = false

    private val signedInStateFlow = MutableStateFlow(false)
    val signedInFlow = signedInStateFlow as StateFlow<Boolean>
    private val loggedInStateFlow = MutableStateFlow(false)
    val loggedInFlow = loggedInStateFlow as StateFlow<Boolean>
    val badgeCountFlow: StateFlow<Int> = badgeDataSource.countFlow()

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
        queue.e(Completable.f { emoticonManager.ensureDefaultPack() }
                .k(Schedulers.b())
                .i({ onStickerInitComplete() }, {
                    stickersInitStarted = false
                    Logger.info("${LogTags.tagOf(this)} init default stickers failed: ${it.message}")
                }))
    }

    private fun onStickerInitComplete() {

    }

    fun updateBadgeCount() {
        if (!sessionManager.isLoggedIn()) {
            badgeDataSource.setCount(0)
            return
        }

        val me = sessionManager.session.userId
        queue.e(Single.l { countUnreadMessages(me) }
                .t(Schedulers
                .b())
                .p(AndroidSchedulers.d())
                .r(Consumer { count ->
                    if (!sessionManager.isLoggedIn()) {
                        return@Consumer
                    }
                    badgeDataSource.setCount(count)
                }, NoOpErrorConsumer))
    }

    object NoOpErrorConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable) {}
    }

    private fun countUnreadMessages(userId: String): Int {
        return chatRepository.unreadCount(userId)
    }

    fun linkAccount(email: String, link: String) {
        sessionManager.linkAccount(email, link)
    }

    private fun observeSessionState() {
        loggedInStateFlow.value = sessionManager.isLoggedIn()
        val settings = sessionManager.settingsHolder.get()
        badgeDataSource.updateFromPending(settings?.pendingRequestCount ?: 0)
        updateBadgeCount()
        initDefaultStickers()

        queue.e(appDataSource.serverSubject
                .I(Schedulers.b())
                .C(AndroidSchedulers.d())
                .subscribeBy(onError = {}, onNext = {
                    Logger.info("${LogTags.tagOf(this)} latest version is ${it.version}")
                }))

        queue.e(grpcManager.connectionStateSubject.E {
            sessionManager.start()
        })

        queue.e(sessionManager.sessionChanges().E {
            // atomically publish the current login state
            do {
                val value = loggedInStateFlow.value
            } while (!loggedInStateFlow.compareAndSet(value, sessionManager.isLoggedIn()))

            if (sessionManager.isLoggedIn()) {
                val count = sessionManager.settingsHolder.get()?.pendingRequestCount ?: 0
                badgeDataSource.updateFromPending(count)
            } else {
                badgeDataSource.reset()
            }
            initDefaultStickers()
            updateBadgeCount()
        })

        queue.e(messageDataSource.lastMsgIdSubject
                .C(AndroidSchedulers.d())
                .E { updateBadgeCount() })
    }

    fun prefetchAppData() {
        appDataSource.loadProducts()
    }
}
