/*
 * Gives the rest of the app access to its dependencies through a singleton object. Some functions
 * return instances held by the running EnglishRadioApp, mostly fields of its container. Others
 * build a new object on every call, including getDeviceManager and getPrefsStore despite their
 * names. Many functions take a Context they ignore. For the container getters the result comes
 * from the app instance whatever context is passed, so the container must have been set up before
 * they are called.
 */
package app.di

import android.content.Context
import app.api.SignedRequestParams
import app.billing.api.AppDataProvider
import app.billing.api.BillingApiImpl
import app.blog2.BlogDataSource
import app.contacts3.ContactSyncApi
import app.device.AppSignatureHash
import app.device.DeviceManager
import app.device.EncryptionHelper
import app.device.PlaybackManager
import app.device.Sharable
import app.device.ServerMgrImpl
import app.group2.GroupDataSource2
import app.imagebrowser.ImageBrowserState
import app.messaging.GrpcChannelMgr
import app.messaging.MessagingService
import app.net2.OkHttpManager
import app.radio2.RadioDataSource
import app.session.Session
import app.session.SessionManager2
import app.chat4.MessageDataSource
import app.user.UserDataSource
import appdata.PurchaseManager
import com.valsania.englishradio.EnglishRadioApp
import contact.ContactDataSource
import app.profile.ProfileDataSource
import app.chat.repository.ChatRepository
import app.repository.ContactRepository
import app.repository.GroupRepository
import app.badge.BadgeDataSource
import prefs.SharedPrefsSettings
import app.playback.PlaybackController
import location.MapOverlayItem

/**
 * Central point for the application's dependencies.
 */
object ServiceFactory {

    /**
     * Provides the application's Session object.
     */
    fun getSession(): Session {
        // Returns the app's userProfile, so every caller gets the same Session object.
        return EnglishRadioApp.getCurrentInstance().userProfile
    }

    fun getGrpcChannelMgr(): GrpcChannelMgr {
        // This returns the app's GrpcChannelMgr. getGrpcMgr returns a different property, grpcMgr,
        // typed MessagingService.
        return EnglishRadioApp.getCurrentInstance().grpcServerMgr
    }

    // --------------------------------------------------------------------
    // --- INDIVIDUAL SERVICE GETTERS ---
    // --------------------------------------------------------------------

    fun getSessionMgr(): SessionManager2 {
        // In ServiceContainer this field is lateinit and is assigned only in initialize.
        return EnglishRadioApp.getCurrentInstance().container.sessionMgr
    }

    fun getSnsDataSource(appContext: Context): ContactSyncApi {
        // appContext is unused; all callers get the one shared instance.
        return EnglishRadioApp.getCurrentInstance().container.snsDataSource
    }

    fun getUserDatasource(appContext: Context): UserDataSource {
        return EnglishRadioApp.getCurrentInstance().container.userDatasource
    }

    /**
     * Builds a new AppSignatureHash on each call; nothing is cached.
     */
    fun createVersionMgr(appContext: Context): AppSignatureHash {
        return AppSignatureHash(appContext)
    }

    /**
     * Despite its name, returns the object from EncryptionHelper.getInstance().
     * createNetworkHelper passes that object into OkHttpManager.
     */
    fun getDeviceInfo(): EncryptionHelper {
        return EncryptionHelper.getInstance()
    }

    /**
     * Builds a new SharedPrefsSettings on each call; getPrefsStore and getDeviceManager both go
     * through here.
     */
    fun createPrefsStore(context: Context): SharedPrefsSettings {
        return SharedPrefsSettings(context)
    }

    /**
     * Builds a new controller on each call; createRadioPlayer takes one from the caller.
     */
    fun createAudioManager(appContext: Context): PlaybackController {
        return PlaybackController(appContext)
    }

    /**
     * The caller sees only the AppDataProvider type, backed by BillingApiImpl.
     */
    fun createAppDataProvider(): AppDataProvider {
        return BillingApiImpl()
    }

    /**
     * All three dependencies come from the caller, for example the results of
     * createAppDataProvider, getSession and createServerMgr.
     */
    fun createAppDataRepository(appDataProvider: AppDataProvider, session: Session, serverMgr: Sharable): PurchaseManager {
        return PurchaseManager(appDataProvider, session, serverMgr)
    }

    fun getBadgeDataSource(appContext: Context): BadgeDataSource {
        return EnglishRadioApp.getCurrentInstance().container.badgeDataSource
    }

    fun getBlogDataSource(appContext: Context): BlogDataSource {
        return EnglishRadioApp.getCurrentInstance().container.blogDataSource
    }

    fun getChatRepository(appContext: Context): ChatRepository {
        return EnglishRadioApp.getCurrentInstance().container.chatRepository
    }

    fun getContactDataSource(appContext: Context): ContactDataSource {
        return EnglishRadioApp.getCurrentInstance().container.contactDataSource
    }

    fun getContactRepository(appContext: Context): ContactRepository {
        return EnglishRadioApp.getCurrentInstance().container.contactRepository
    }

    /**
     * Builds a new DeviceManager with a new prefs store on each call, so two calls never return
     * the same object.
     */
    fun getDeviceManager(appContext: Context): DeviceManager {
        return DeviceManager(appContext, createPrefsStore(appContext))
    }

    fun getGroupDataSource(appContext: Context): GroupDataSource2 {
        return EnglishRadioApp.getCurrentInstance().container.groupDataSource
    }

    fun getGroupRepository(appContext: Context): GroupRepository {
        return EnglishRadioApp.getCurrentInstance().container.groupRepository
    }

    /**
     * Read from the app itself rather than from its container.
     */
    fun getGrpcMgr(): MessagingService {
        return EnglishRadioApp.getCurrentInstance().grpcMgr
    }


    fun getImageBrowserDataSource(appContext: Context): ImageBrowserState {
        return EnglishRadioApp.getCurrentInstance().container.imageBrowserDataSource
    }

    /**
     * Also read from the app rather than its container; appContext is unused.
     */
    fun getLocationMgr(appContext: Context): MapOverlayItem {
        return EnglishRadioApp.getCurrentInstance().locationMgr
    }

    fun getMessageDataSource(appContext: Context): MessageDataSource {
        return EnglishRadioApp.getCurrentInstance().container.messageDataSource
    }

    /**
     * Uses the same arguments that ServiceContainer passes to each OkHttpManager it builds.
     */
    fun createNetworkHelper(appContext: Context): OkHttpManager {
        return OkHttpManager(appContext, getDeviceInfo(), false)
    }

    /**
     * Each call builds a new player, but every player shares the container's single
     * radioDataSource.
     */
    fun createRadioPlayer(appContext: Context, appAudioManager: PlaybackController): PlaybackManager {
        return PlaybackManager(appContext, appAudioManager, EnglishRadioApp.getCurrentInstance().container.radioDataSource)
    }

    /**
     * Delegates to createPrefsStore, so it returns a new instance despite the get prefix.
     */
    fun getPrefsStore(appContext: Context): SharedPrefsSettings {
        return createPrefsStore(appContext)
    }

    fun getProfileDataSource(appContext: Context): ProfileDataSource {
        return EnglishRadioApp.getCurrentInstance().container.profileDataSource
    }

    fun getRadioDataSource(appContext: Context): RadioDataSource {
        return EnglishRadioApp.getCurrentInstance().container.radioDataSource
    }

    /**
     * Builds the params from the three objects passed in and caches nothing.
     */
    fun createLoginInfo(versionMgr: AppSignatureHash, deviceMgr: DeviceManager, session: Session): SignedRequestParams {
        return SignedRequestParams(versionMgr, deviceMgr, session)
    }

    /**
     * Builds a new ServerMgrImpl on each call.
     */
    fun createServerMgr(): Sharable {
        return ServerMgrImpl()
    }
}
