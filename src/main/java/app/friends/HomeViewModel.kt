package app.friends

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.badge.BadgeDataSource
import app.blog.ui.RecommendedFeed
import app.chat.base.SnackbarManagerBase
import app.chat.base.SnackbarQueueViewModel
import app.chat3.ConversationViewModel
import app.contacts3.ContactSyncApi
import app.friends.requests.FriendRequestsViewModel
import app.group2.GroupDataSource2
import app.groupchat.GroupChatViewModel
import app.imagebrowser.ImageBrowserState
import app.chat.repository.ChatRepository
import app.repository.ContactRepository
import app.repository.GroupRepository
import app.user.UserDataSource
import app.util.LogTags
import app.util.Logger
import appdata.PurchaseManager
import emoticon.EmoticonDao as EmoticonStore
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import location.MapOverlayItem
import prefs.SharedPrefsSettings

class HomeViewModel(
    private val appContext: Context,
    private val sessionMgr: app.session.SessionManager2,
    private val userDataSource: UserDataSource,
    private val blogDataSource: app.blog2.BlogDataSource,
    private val snsDataSource: ContactSyncApi,
    private val contactRepository: ContactRepository,
    private val chatRepository: ChatRepository,
    private val groupRepository: GroupRepository,
    val messageDataSource: app.chat4.MessageDataSource,
    private val groupDataSource: GroupDataSource2,
    private val badgeDataSource: BadgeDataSource,
    val imageBrowserDataSource: ImageBrowserState,
    private val appDataSource: PurchaseManager,
    private val locationMgr: MapOverlayItem,
    private val prefsStore: SharedPrefsSettings,
    savedStateHandle: SavedStateHandle
) : SnackbarQueueViewModel() {

    val profileTab = ConversationViewModel(
        appContext, sessionMgr, userDataSource,
        chatRepository, groupRepository, messageDataSource, groupDataSource
    )

    var currentTab: Any = profileTab

    /**
     * This holds the mode, not a count. It starts as 0 or 1 from shouldShowBadge, and setMode
     * later writes any value into it, including 2.
     */
    private val _unreadCount = MutableStateFlow(
        HomeViewModel.shouldShowBadge(sessionMgr, chatRepository, groupRepository)
    )
    val unreadCount: StateFlow<Int> get() = _unreadCount

    private val _loggedInState = MutableStateFlow(sessionMgr.isLoggedIn())
    val loggedInState: StateFlow<Boolean> get() = _loggedInState

    val badgeCount = badgeDataSource.badgeCountFlow()

    var currentMode: Int = 1
    private var _chatTab: app.elvovo.ElvoVoViewModel? = null

    /**
     * The tab is built on first access and cached. The badge flag is evaluated only then, and
     * clearProfile drops the cache so the next access rebuilds the tab with a current flag.
     */
    val chatTab: app.elvovo.ElvoVoViewModel
        get() = _chatTab ?: app.elvovo.ElvoVoViewModel(
            appContext, sessionMgr, blogDataSource, userDataSource,
            false, !(badgeDataSource.badgeCountFlow().value.count() <= 0)
        ).also { _chatTab = it }

    private var _messagesTab: app.chat.ChatViewModel? = null

    val messagesTab: app.chat.ChatViewModel
        get() = _messagesTab ?: app.chat.ChatViewModel(
            sessionMgr, userDataSource, messageDataSource, badgeDataSource, appDataSource
        ).also { _messagesTab = it }

    private var _groupsTab: GroupChatViewModel? = null

    val groupsTab: GroupChatViewModel
        get() = _groupsTab ?: GroupChatViewModel(
            sessionMgr, userDataSource, groupRepository,
            groupDataSource, messageDataSource, badgeDataSource
        ).also { _groupsTab = it }

    private var _contactsTab: app.dravivex.DraviVexViewModel? = null

    val contactsTab: app.dravivex.DraviVexViewModel
        get() = _contactsTab ?: app.dravivex.DraviVexViewModel(
            sessionMgr, messageDataSource, userDataSource
        ).also { _contactsTab = it }

    private var _requestsTab: FriendRequestsViewModel? = null

    val requestsTab: FriendRequestsViewModel
        get() = _requestsTab ?: FriendRequestsViewModel(
            appContext, sessionMgr, userDataSource, snsDataSource, badgeDataSource
        ).also { _requestsTab = it }

    private var _blogsTab: app.blog.ui.BlogListViewModel? = null

    /**
     * This property is declared as BlogListViewModel, but the tab is built as a RecommendedFeed.
     */
    val blogsTab: app.blog.ui.BlogListViewModel
        get() = _blogsTab ?: RecommendedFeed(
            sessionMgr, userDataSource, blogDataSource, imageBrowserDataSource
        ).also { _blogsTab = it }

    private var _accountsTab: EmoticonStore? = null

    val accountsTab: EmoticonStore
        get() = _accountsTab ?: app.chat.store.EmoticonDao(
            app.chat.store.DatabaseManager(appContext)
        ).also { _accountsTab = it }

    /** The Me tab's selected page, by key: 0 friends, 2 moments, 1 profile. */
    private val _selectedMenu = MutableStateFlow(0)
    val selectedMenu: StateFlow<Int> get() = _selectedMenu

    fun selectMenu(key: Int) {
        _selectedMenu.value = key
    }

    private var _friendsTab: app.contacts2.ContactListViewModel? = null

    /** The friends page of the Me tab: the contact list. */
    val friendsTab: app.contacts2.ContactListViewModel
        get() = _friendsTab ?: app.contacts2.ContactListViewModel(
            appContext, sessionMgr, userDataSource, snsDataSource, contactRepository
        ).also { _friendsTab = it }

    fun markReady() {
        ready = true
    }

    /**
     * Mode 0 needs a login plus at least one conversation or group in profileTab. setMode runs
     * only when the stored mode differs, which avoids a repeat refreshAll.
     */
    fun refreshMode() {
        val logged = loggedInState.value
        val hasProfile = logged && (profileTab.conversationsFlow.value.isNotEmpty() ||
            profileTab.groupsFlow.value.isNotEmpty())
        val target = if (hasProfile) 0 else 1
        if (unreadCount.value != target) {
            setMode(target)
        }
    }

    fun syncSettings(imageVerifyRequired: Boolean) {
        // Without settings or a privacy config, nothing is sent.
        val settings = sessionMgr.settingsStore().current() ?: return
        val privacy = settings.privacyConfig ?: return
        queue.add(
            appDataSource.fetchItems(
                privacy.getOnlineMinutes(),
                privacy.isRecordClearRequired(),
                privacy.isAvatarRequired(),
                imageVerifyRequired,
                privacy.isPwdDlHistoryRequired(),
                privacy.isChatHistoryLocal(),
                privacy.isChatHistoryRemote()
            ).subscribe(object : Consumer<Unit> {
                override fun accept(result: Unit) {
                    // The config is read again after the fetch succeeds, so the flag lands on
                    // whichever config is current then. The flag is not changed if the fetch
                    // fails.
                    val settings2 = sessionMgr.settingsStore().current() ?: return
                    val privacy2 = settings2.privacyConfig ?: return
                    privacy2.setImageVerifyRequired(imageVerifyRequired)
                }
            }, ErrorHandler)
        )
    }

    fun setMode(value: Int) {
        currentMode = value
        _unreadCount.value = value
        // Mode 2 shows blogsTab. Every other value, including 1, shows profileTab, and only 0
        // triggers refreshAll.
        currentTab = when (value) {
            0 -> profileTab
            2 -> blogsTab
            else -> profileTab
        }
        if (value == 0) {
            profileTab.refreshAll()
        }
    }

    fun clearProfile() {
        _chatTab = null
    }

    fun clearCache() {
        badgeDataSource.reset()
    }

    fun clearBadges() {
        badgeDataSource.clear()
    }

    fun syncNow() {
        syncSettings(false)
    }

    init {
        queue.add(sessionMgr.loginStateChanges().subscribe(object : Consumer<Boolean> {
            override fun accept(loggedIn: Boolean) {
                _loggedInState.value = loggedIn
                // Logging out always forces mode 1, whatever the current tab is.
                if (!loggedIn) {
                    this@HomeViewModel.setMode(1)
                }
            }
        }))
        Logger.info(LogTags.tagOf(this) + " viewModel initialised")
    }

    companion object {
        /**
         * This flag is shared by all instances. After markReady, new instances start in mode 1
         * without querying the repositories.
         */
        @Volatile
        private var ready: Boolean = false

        // Mode 0 when the user already has recent chats or active groups, otherwise 1
        private fun shouldShowBadge(
            sessionMgr: app.session.SessionManager2,
            chatRepository: ChatRepository,
            groupRepository: GroupRepository
        ): Int {
            if (ready) return 1
            if (!sessionMgr.isLoggedIn()) return 1
            val userId = sessionMgr.session().userId()
            return runBlocking(Dispatchers.IO) {
                val recentMessages = chatRepository.recentMessages(userId, 1)
                // One recent message decides mode 0, and groups are then not loaded.
                if (recentMessages.isNotEmpty()) return@runBlocking 0
                val groups = groupRepository.userGroups(userId)
                // A group counts as active unless it is both removed and has removeSyncFlag set.
                val hasActiveGroups = groups.any { !(it.removed && it.removeSyncFlag) }
                if (hasActiveGroups) 0 else 1
            }
        }
    }

    private object ErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger.error(t)
        }
    }
}
