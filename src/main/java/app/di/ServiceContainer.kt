/*
 * Builds one instance of each data source and repository the app uses and wires them together in a
 * single initialize call. Every field is lateinit, so reading one before initialize has assigned
 * it throws UninitializedPropertyAccessException. initialize builds objects in dependency order:
 * first the blacklist manager and the storage-backed repositories, then auth and the session
 * manager, then the data sources that take sessionMgr, badgeDataSource and each other. The
 * MessagingService, Session and location objects passed in are handed to many of these objects, so
 * they all share them.
 */
package app.di

import android.content.Context
import app.auth2.AuthDataSource
import app.auth2.AuthRepository
import app.blog.BlogApi
import app.blog2.BlogDataSource
import app.blog2.BlogRepository
import app.blog4.BlockedUsersStore
import app.blog4.BlogBlockerDataSet
import app.chat.store.AssistMessageStore
import app.chat.store.DatabaseManager
import app.chat.store.SqliteChatStore
import app.chat.store.UserGroupDao
import app.chat4.MessageDataSource
import app.contacts3.ContactSyncApi
import app.contacts3.ContactSyncRepository
import app.device.EncryptionHelper
import app.device.FileStore
import group.GroupRestClient
import group.GroupRepository as GroupApi
import app.group2.GroupDataSource
import app.group2.GroupDataSource2
import app.imagebrowser.ImageBrowserState
import app.net2.DownloadQueue
import app.net2.OkHttpManager
import app.pals.api.PalApi
import app.radio.api.ImageApi
import app.radio2.RadioDataSource
import app.radio2.RadioRepositoryImpl
import app.repository.PalRepository
import app.session.Session
import app.session.SessionManager
import app.session.SessionManager2
import app.messaging.MessagingService
import app.user.UserDataSource
import app.user.UserRepository
import com.valsania.englishradio.sharemgr.blacklist.BlacklistMgr
import contacts.LegacyContactStore
import contact.ContactDataSource
import contact.ContactSelector
import app.repository.AssistRepository
import app.chat.repository.ChatRepository
import app.repository.ContactRepository
import app.repository.GroupRepository
import api.RestAuthProvider
import app.profile.ProfileDataSource
import app.profile.ProfileDataSourceImpl
import blacklist.BlacklistManager
import pal.PalRemoteRepository
import prefs.FileSettings
import prefs.SharedPrefsSettings
import location.MapMarker
import location.MapOverlayItem
import provider.RadioDataProvider
import app.badge.BadgeDataSource
import app.badge.BadgeDataSourceImpl

/**
 * Has no constructor arguments; initialize assigns all nineteen fields, and calling it again
 * replaces each one with a new instance.
 */
class ServiceContainer() {
    lateinit var sessionMgr: SessionManager2
    lateinit var authDataSource: AuthDataSource
    lateinit var userDatasource: UserDataSource
    lateinit var snsDataSource: ContactSyncApi
    lateinit var contactDataSource: ContactDataSource
    lateinit var radioDataSource: RadioDataSource
    lateinit var blogDataSource: BlogDataSource
    lateinit var blogBlockerDataSet: BlogBlockerDataSet
    lateinit var contactRepository: ContactRepository
    lateinit var messageDataSource: MessageDataSource
    lateinit var badgeDataSource: BadgeDataSource
    lateinit var profileDataSource: ProfileDataSource
    lateinit var imageBrowserDataSource: ImageBrowserState
    /**
     * Declared as GroupDataSource2 but holds a GroupDataSource, so start() in initialize is called
     * through this interface type.
     */
    lateinit var groupDataSource: GroupDataSource2
    lateinit var chatRepository: ChatRepository
    lateinit var assistRepository: AssistRepository
    lateinit var groupRepository: GroupRepository
    /**
     * Holds a GroupApi, the import alias for group.GroupRepository, which is a different class
     * from app.repository.GroupRepository in groupRepository.
     */
    lateinit var groupApi: GroupRestClient
    lateinit var blacklistMgr: BlacklistManager

    /**
     * Must run before any field is read. Steps that read a field (blacklistMgr, sessionMgr,
     * badgeDataSource, messageDataSource and others) come after the step that assigns it, and
     * reordering them would throw on the unassigned lateinit.
     */
    fun initialize(
        context: Context,
        grpcMgr: MessagingService,
        session: Session,
        locationData: MapMarker,
        locationMgr: MapOverlayItem
    ) {
        // Initialize blacklist manager
        blacklistMgr = BlacklistMgr()

        // Only the radio data source uses this provider.
        val cacheHelper = RadioDataProvider()
        //----- initialize data sources ----//

        radioDataSource = RadioRepositoryImpl(
            radioDataProvider = cacheHelper,
            grpcMgr = grpcMgr,
            store = SharedPrefsSettings(context),
            downloadMgr = DownloadQueue(
                context = context,
                httpMgr = OkHttpManager(
                    context,
                    EncryptionHelper.getInstance(),
                    false
                ),
                fileMgr = FileStore(context)
            )
        )

        // UserRepository Initialization
        userDatasource = UserRepository(
            session = session,
            restUserDataProvider = PalApi(),
            grpcMgr = grpcMgr,
            blacklistMgr = blacklistMgr,
            locationData = locationData,
            store = SharedPrefsSettings(context),
            downloadMgr = DownloadQueue(
                context = context,
                httpMgr = OkHttpManager(
                    context,
                    EncryptionHelper.getInstance(),
                    false
                ),
                fileMgr = FileStore(context)
            )
        )

        // Gets its own SharedPrefsSettings and is later passed to BlogRepository as
        // blockerDataSet.
        blogBlockerDataSet = BlockedUsersStore(
            store = SharedPrefsSettings(
                appContext = context,
            )
        )

        // Must exist before ContactSelector and ContactSyncRepository, which both take it.
        contactRepository = ContactRepository(
            LegacyContactStore(context)
        )

        // The chat, assist and group stores each get a separate DatabaseManager built from the
        // same context.
        chatRepository = SqliteChatStore(DatabaseManager(context))

        assistRepository = AssistRepository(
            AssistMessageStore(DatabaseManager(context))
        )

        // Passed to the group data source as legacyGroupRepo, next to the REST client groupApi.
        groupRepository = GroupRepository(userDao = UserGroupDao(DatabaseManager(context)))
        // The groups' REST client, shared by the group data source and the group screens.
        groupApi = GroupApi()


        // Contact data source
        contactDataSource = ContactSelector(session, contactRepository)

        // Auth data source
        authDataSource = AuthRepository(
            restAuthDataProvider = RestAuthProvider(),
            grpcMgr = grpcMgr
        )

        // SessionManager Initialization
        sessionMgr = SessionManager(
            context = context,
            session = session,
            authDataSource = authDataSource,
            userDataSource = userDatasource,
            contactDataSource = contactDataSource,
            locationData = locationData,
            locationMgr = locationMgr,
            blacklistMgr = blacklistMgr,
            prefsStore = SharedPrefsSettings(context),
            persistentStore = FileSettings(context)
        )
        // Assigned before the blog, message, group and contact-sync data sources, which all take
        // it.
        badgeDataSource = BadgeDataSourceImpl()


        // Receives sessionMgr as its session, so it must follow SessionManager. Like the radio and
        // user repositories, it builds its own DownloadQueue and OkHttpManager, so these three do
        // not share one queue object.
        blogDataSource = BlogRepository(
            context = context,
            session = sessionMgr,
            restProvider = BlogApi(),
            grpcManager = grpcMgr,
            userDataSource = userDatasource,
            badgeDataSource = badgeDataSource,
            blacklistManager = blacklistMgr,
            blockerDataSet = blogBlockerDataSet,
            locationData = locationData,
            store = SharedPrefsSettings(context),
            downloadManager = DownloadQueue(
                context = context,
                httpMgr = OkHttpManager(context, EncryptionHelper.getInstance(), false),
                fileMgr = FileStore(context)
            ),
        )

        // Every argument here is assigned above, including blogDataSource and the chat and assist
        // repositories.
        messageDataSource = MessageDataSource(
            sessionMgr = sessionMgr,
            grpcMgr = grpcMgr,
            restProvider = PalRepository(),
            chatRepo = chatRepository,
            assistRepo = assistRepository,
            badgeSource = badgeDataSource,
            blogSource = blogDataSource
        )

        // Runs before the group data source is built, so that data source receives a message data
        // source that is already initialized.
        messageDataSource.initialize()

        // groupRepo receives the REST client and legacyGroupRepo receives the database-backed
        // repository.
        groupDataSource = GroupDataSource(
            sessionMgr = sessionMgr,
            grpcSender = grpcMgr,
            messageDs = messageDataSource,
            groupRepo = groupApi,
            legacyGroupRepo = groupRepository,
            badgeDs = badgeDataSource
        )
        // Started right after construction, while the container is still being built.
        groupDataSource.start()

        //profile data source
        profileDataSource = ProfileDataSourceImpl(
            imageApi = ImageApi()
        )
        // Built after userDatasource, contactRepository and badgeDataSource, which it needs.
        snsDataSource = ContactSyncRepository(
            sessionMgr = sessionMgr,
            restProvider = PalRemoteRepository(),
            grpcMgr = grpcMgr,
            userDataSource = userDatasource,
            contactRepository = contactRepository,
            locationData = locationData,
            badgeDataSource = badgeDataSource
        )

        // Needs no dependencies, so its place in the order does not matter.
        imageBrowserDataSource = ImageBrowserState()

    }
}
