/*
 * Supplies one app object per integer index: some cases build a new object on every get() call,
 * and the others return a shared member of AppServices after passing it through
 * ProvisionChecks.checkProvided. Some cases reach other objects through the container's providers
 * rather than constructing them, so those providers must resolve to the expected types or the
 * casts fail. Case 11 builds the REST server configuration from ServerSettingsHolder and may swap
 * in a host stored in shared preferences. An index outside 0 to 26 is rejected with an
 * AssertionError.
 */
package unnamed

import com.valsania.englishradio.views.tabviews.radio.RadioV2CatalogRepository

/**
 * providerIndex is fixed at construction, so each ServiceProvider instance always yields the same
 * kind of object.
 */
class ServiceProvider(
    val container: AppComponent,
    val providerIndex: Int
) : InstanceProvider<Any> {
    override fun get(): Any {
        when (providerIndex) {
            0 -> {
                val context = container.contextModule.context
                // PlaybackSupport comes through the container's provider rather than being
                // constructed here, so it follows whatever wiring that provider uses.
                val playbackSupport = container.playbackSupportProvider.get() as PlaybackSupport
                val radioDataSource = AppServices.getInstance().dataSources.radioDataSource
                return PlaybackManager(context, playbackSupport, radioDataSource)
            }
            1 -> {
                val context = container.contextModule.context
                return PlaybackSupport(context)
            }
            2 -> return RadioV2CatalogRepository()
            3 -> {
                val appManager = AppServices.getInstance().appManager
                // Cases that return an AppServices member pass it through
                // ProvisionChecks.checkProvided before returning it; the cases that construct
                // objects skip that step.
                ProvisionChecks.checkProvided(appManager)
                return appManager
            }
            4 -> {
                val radioDataSource = AppServices.getInstance().dataSources.radioDataSource
                ProvisionChecks.checkProvided(radioDataSource)
                return radioDataSource
            }
            5 -> {
                val context = container.contextModule.context
                return DeviceContext(context)
            }
            6 -> {
                val context = container.contextModule.context
                // The LocalStorage is created per call and is referenced only by the returned
                // LocalRepository.
                val localStorage = LocalStorage(context)
                return LocalRepository(context, localStorage)
            }
            7 -> {
                val sharedState = AppServices.getInstance().sharedState
                ProvisionChecks.checkProvided(sharedState)
                return sharedState
            }
            8 -> {
                val appCache = AppServices.getInstance().appCache
                ProvisionChecks.checkProvided(appCache)
                return appCache
            }
            9 -> {
                // All four dependencies are resolved through other providers and cast from Any, so
                // a provider returning a different type fails here with ClassCastException.
                val httpClientFactory = container.httpClientFactoryProvider.get() as HttpClientFactory
                val sharedState = container.sharedStateProvider.get() as SharedState
                val restServerConfig = container.restServerConfigProvider.get() as RestServerConfig
                val deviceContext = container.deviceContextProvider.get() as DeviceContext
                return ApiClient(httpClientFactory, sharedState, restServerConfig, deviceContext)
            }
            10 -> return HttpClientFactory()
            11 -> {
                val context = container.contextModule.context
                // With settings present, the config takes the list's scheme and its first URL; an
                // empty URL list makes first() throw NoSuchElementException.
                val serverSettings = ServerSettingsHolder.current
                val config = if (serverSettings != null) {
                    val serverList = serverSettings.serverList
                    RestServerConfig(serverList.scheme, serverList.urls.first())
                } else {
                    // Without server settings the scheme is fixed to "https" with a built-in base
                    // URL.
                    RestServerConfig("https", "https://rest.example")
                }
                // Mode 0 is Context.MODE_PRIVATE; getString yields null when the key was never
                // written, which leaves the config as built above.
                val sharedPreferences = context.getSharedPreferences("appPrefFile", 0)
                val fastestHost = sharedPreferences.getString("fastest_rest_server_host", null)
                // The stored host is only accepted when it is one of the known hosts, or when there are no server settings
                val hosts = serverSettings?.serverList?.hosts()
                val isKnownHost = hosts?.any { it.equals(fastestHost, ignoreCase = true) } ?: true
                // The stored host replaces the configured one only when it is non-blank and
                // accepted; for example, a known host list of "hostA" and "hostB" with a stored
                // "HOSTB" matches ignoring case, so useHost("HOSTB") is called.
                if ("".isBlank() && !fastestHost.isNullOrBlank() && isKnownHost) {
                    config.useHost(fastestHost)
                }
                return config
            }
            12 -> {
                val sessionMgr = AppServices.getInstance().dataSources.sessionMgr
                ProvisionChecks.checkProvided(sessionMgr)
                return sessionMgr
            }
            13 -> {
                val messageDataSource = AppServices.getInstance().dataSources.messageDataSource
                ProvisionChecks.checkProvided(messageDataSource)
                return messageDataSource
            }
            14 -> {
                val context = container.contextModule.context
                // The client comes from the SharedClient singleton, while the repository itself is
                // new on each call.
                val sharedClient = SharedClient.getInstance()
                return ClientRepository(context, sharedClient)
            }
            15 -> {
                val userDatasource = AppServices.getInstance().dataSources.userDatasource
                ProvisionChecks.checkProvided(userDatasource)
                return userDatasource
            }
            16 -> {
                val blogDataSource = AppServices.getInstance().dataSources.blogDataSource
                ProvisionChecks.checkProvided(blogDataSource)
                return blogDataSource
            }
            17 -> {
                val imageBrowserDataSource = AppServices.getInstance().dataSources.imageBrowserDataSource
                ProvisionChecks.checkProvided(imageBrowserDataSource)
                return imageBrowserDataSource
            }
            18 -> {
                val locationMgr = AppServices.getInstance().locationMgr
                ProvisionChecks.checkProvided(locationMgr)
                return locationMgr
            }
            19 -> {
                val profileDataSource = AppServices.getInstance().dataSources.profileDataSource
                ProvisionChecks.checkProvided(profileDataSource)
                return profileDataSource
            }
            20 -> {
                val chatRepository = AppServices.getInstance().dataSources.chatRepository
                ProvisionChecks.checkProvided(chatRepository)
                return chatRepository
            }
            21 -> {
                val badgeDataSource = AppServices.getInstance().dataSources.badgeDataSource
                ProvisionChecks.checkProvided(badgeDataSource)
                return badgeDataSource
            }
            22 -> {
                val snsDataSource = AppServices.getInstance().dataSources.snsDataSource
                ProvisionChecks.checkProvided(snsDataSource)
                return snsDataSource
            }
            23 -> {
                val contactRepository = AppServices.getInstance().dataSources.contactRepository
                ProvisionChecks.checkProvided(contactRepository)
                return contactRepository
            }
            24 -> {
                val groupRepository = AppServices.getInstance().dataSources.groupRepository
                ProvisionChecks.checkProvided(groupRepository)
                return groupRepository
            }
            25 -> {
                val groupDataSource = AppServices.getInstance().dataSources.groupDataSource
                ProvisionChecks.checkProvided(groupDataSource)
                return groupDataSource
            }
            26 -> {
                val contactDataSource = AppServices.getInstance().dataSources.contactDataSource
                ProvisionChecks.checkProvided(contactDataSource)
                return contactDataSource
            }
            else -> throw AssertionError(providerIndex)
        }
    }
}
