/*
 * Holds the data-source and manager objects as lateinit properties that are filled after
 * construction; reading any of them before assignment throws UninitializedPropertyAccessException,
 * so setup code must assign each one before it is read.
 */
package unnamed

class DataSourceHolder {
    lateinit var radioDataSource: RadioDataSource

    lateinit var contactDataSource: ContactDataSource

    lateinit var blogDataSource: BlogRepository

    lateinit var imageBrowserDataSource: AppConfig

    lateinit var sessionMgr: UserSessionManager

    lateinit var messageDataSource: ChatMessageManager

    lateinit var chatRepository: ChatHistoryDao

    lateinit var snsDataSource: SnsDataSource

    lateinit var profileDataSource: SearchRepository

    lateinit var userDatasource: UserDataSource

    lateinit var groupRepository: UserGroupDao

    lateinit var badgeDataSource: UiStateHolder

    lateinit var contactRepository: ContactRepository

    lateinit var groupDataSource: PlaybackService

    lateinit var cacheStore: ServiceAggregate

    lateinit var mediaStore: LocalDataStore

    lateinit var syncStore: BlacklistManager
}
