/*
 * Sets up app-wide state for the radio app. onCreate stores the singleton, installs an RxJava
 * error handler, applies the saved language and registers for activity callbacks. Heavier setup
 * waits for performDeferredInit: initCore (security provider, client id, cache, location manager,
 * gRPC servers), then the ServiceContainer, analytics, billing and ads. Ads rely on shared state:
 * each activity start records currentActivity, and when the process comes to the foreground an
 * app-open ad is shown over it unless the user is VIP. The companion accessors all return the same
 * instance, so calling them before onCreate throws.
 */
package com.valsania.englishradio

import debug.DebugConfig

import app.ads.AppOpenAdManager
import device.DeviceConfig
import app.di.ServiceContainer
import app.config.ServerSettings
import injection.BaseApplication
import app.messaging.GrpcChannelMgr
import app.messaging.GrpcServerList
import app.messaging.MessagingService
import app.messaging.SecurityProviders
import app.session.Session
import app.session.UserSession
import app.util.LogTags
import app.util.Logger
import location.LocationData
import location.LocationManagerProvider
import location.MapMarker
import location.MapOverlayItem
import prefs.PrefKey
import prefs.SharedPrefsSettings
import analytics.AnalyticsManager
import analytics.ProviderRegistry
import analytics.RemoteConfigSource
import billing.VipIapPreloader

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.king.kvcache.KVCache

import androidx.core.os.LocaleListCompat
import androidx.appcompat.app.AppCompatDelegate

import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins

class EnglishRadioApp : BaseApplication(), Application.ActivityLifecycleCallbacks {
    /**
     * Set by initGrpcServers, which runs inside initCore, so reading this or grpcMgr before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var grpcServerMgr: GrpcChannelMgr

    lateinit var grpcMgr: MessagingService

    lateinit var container: ServiceContainer

    lateinit var locationMgr: MapOverlayItem

    private var appOpenAdManager: AppOpenAdManager? = null
    /**
     * The activity an app-open ad is shown over. onActivityStarted fills it in, but not while an
     * ad is showing.
     */
    private var currentActivity: Activity? = null
    /**
     * Built with "0" and two empty strings, and handed to the container in performDeferredInit.
     */
    val userProfile: Session = UserSession("0", "", "")

    /**
     * The same object goes to both the location manager in initCore and the container, so the two
     * share it.
     */
    private val dispatcher: MapMarker = LocationData()

    /** Read by MainActivity when it is created; null while nothing was kept for the next start. */
    var startupState: Any? = null

    companion object {
        lateinit var instance: EnglishRadioApp
            private set

        @JvmStatic
        fun getCurrentInstance(): EnglishRadioApp = instance

        @JvmName("currentInstance")
        fun getInstance(): EnglishRadioApp = instance

        fun instance(): EnglishRadioApp = instance

        val context: Context
            get() = instance

        fun appContext(): Context = instance
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else runs, so code called from here on can already use the
        // companion accessors.
        instance = this
        DebugConfig.enabled = false
        // Installed before any other setup runs, so undeliverable Rx errors from that setup pass
        // through UncaughtErrorHandler.
        RxJavaPlugins.setErrorHandler(UncaughtErrorHandler)

        applyAppLanguage()
        registerActivityLifecycleCallbacks(this)
    }

    fun initGrpcServers(context: Context) {
        grpcServerMgr = GrpcServerList(context)
        grpcMgr = MessagingService(context)
        // A configured host wins outright: only that one server is added, and the built-in list is
        // skipped even when the manager is empty.
        if (!TextUtils.isEmpty(ServerSettings.grpcHost)) {
            grpcServerMgr.addServer(ServerSettings.grpcHost, ServerSettings.grpcPort, ServerSettings.grpcPlaintext)
            return
        }
        // Built-in server list, used only when none are stored yet
        if (grpcServerMgr.isEmpty()) {
            grpcServerMgr.addServer("jp02.server.example", 8080, false)
            grpcServerMgr.addServer("jp03.server.example", 8080, false)
            grpcServerMgr.addServer("usa01.server.example", 8080, false)
            grpcServerMgr.addServer("usa02.server.example", 8080, false)
            grpcServerMgr.addServer("usa03.server.example", 8080, false)
            grpcServerMgr.addServer("usa04.server.example", 8080, false)
        }
    }

    fun initCore(context: Context) {
        SecurityProviders.installConscrypt()
        DeviceConfig.getInstance().setClientId("10000")
        KVCache.initialize(context, "DataStoreCache")
        locationMgr = LocationManagerProvider(context, dispatcher, SharedPrefsSettings(context))
        initGrpcServers(context)
    }

    fun performDeferredInit() {
        // Makes repeat calls do nothing, since container is only assigned here. If an earlier call
        // threw before that assignment, a later call runs initCore again.
        if (::container.isInitialized) return
        Logger.log("${LogTags.tagOf(this)} performDeferredInit start")
        initCore(this)
        container = ServiceContainer()
        container.initialize(this, grpcMgr, userProfile, dispatcher, locationMgr)
        FirebaseApp.initializeApp(this)

        ProviderRegistry.setProvider(RemoteConfigSource())
        AnalyticsManager.getInstance().initialize(this, container.sessionMgr)
        grpcMgr.release()

        appOpenAdManager = AppOpenAdManager()
        VipIapPreloader.connect(this)

        // The callback runs once the SDK finishes starting, so VIP status is checked at that
        // moment and not at the time of this call.
        MobileAds.initialize(this) {
            Logger.log("[Admob] MobileAds initialized")
            if (isVipUser()) {
                Logger.log("[Admob] skip AppOpenAd load for VIP user")
                appOpenAdManager?.reset()
            } else {
                appOpenAdManager?.loadAd(this)
            }
        }

        // onStart fires each time the app as a whole returns to the foreground, not on every
        // activity switch. If no activity has started yet, only requestShow is called.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                Logger.log("${LogTags.tagOf(this)} onMoveToForeground")
                if (isVipUser()) {
                    Logger.log("[Admob] skip AppOpenAd show for VIP user")
                    appOpenAdManager?.reset()
                } else {
                    appOpenAdManager?.requestShow()
                    currentActivity?.let { activity ->
                        appOpenAdManager?.showIfAvailable(activity)
                    }
                }

            }
        })
        Logger.log("${LogTags.tagOf(this)} performDeferredInit completed")
    }

    /**
     * Returns false while the container is missing or when the session check throws, so such users
     * are treated as non-VIP and still get ads.
     */
    private fun isVipUser(): Boolean {
        if (!::container.isInitialized) return false
        return runCatching { container.sessionMgr.hasValidLoggedInUser() }.getOrDefault(false)
    }

    // Passes undelivered errors on to the thread's handler, except interruptions
    private object UncaughtErrorHandler : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            // Only one level of UndeliverableException is unwrapped, and only to test for an
            // interruption. The wrapped error itself is what gets forwarded.
            val original = if (error is UndeliverableException) error.cause else error
            // Interrupted work is dropped. Any other error reaches the thread's handler, and it is
            // silently discarded when no handler is set.
            if (original is InterruptedException) return
            Thread.currentThread().uncaughtExceptionHandler
                ?.uncaughtException(Thread.currentThread(), error)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.log("${LogTags.tagOf(this)} onActivityStarted")
        // While an ad is showing, an activity that starts does not replace the one recorded, so
        // the next ad is still shown over the last activity recorded before it.
        if (appOpenAdManager?.isShowing == true) return
        currentActivity = activity
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    fun applyAppLanguage() {
        // A saved tag such as "fr" is turned into the app's locale list. A missing or empty value
        // leaves the locales AppCompat already has unchanged.
        val langTag = SharedPrefsSettings(this).get(PrefKey.APP_LANGUAGE.key())
        if (langTag.isNullOrEmpty()) return
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(langTag))
    }
}
