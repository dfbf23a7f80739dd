/*
 * Process-wide entry point that wires the analytics stack once and exposes its parts. initialize
 * creates the Firebase sink, the persisted identity, the logger and an activation pipeline over
 * two fixed experiments, then publishes them through the lateinit properties. It also subscribes
 * to login changes to update the sink's user id, hooks app foreground and background to session
 * tracking, and logs one app-open event. Reading logger, pipeline, eventContext or
 * identityProvider before initialize runs throws UninitializedPropertyAccessException.
 */
package analytics

import io.reactivex.rxjava3.disposables.CompositeDisposable
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.session.SessionManager2

class AnalyticsManager {
    companion object Factory {
        /**
         * Kotlin's default lazy is synchronized, so concurrent getInstance calls share one
         * instance.
         */
        private val lazyInstance: Lazy<AnalyticsManager> = lazy { createInstance() }

        fun getInstance(): AnalyticsManager = lazyInstance.value

        private fun createInstance(): AnalyticsManager = AnalyticsManager()
    }

    private val disposables = CompositeDisposable()
    private var configured = false

    lateinit var logger: AnalyticsLogger
        private set

    lateinit var pipeline: ActivationPipeline
        private set

    lateinit var eventContext: EmitDependencies
        private set

    lateinit var identityProvider: IdentityProvider
        private set

    @Synchronized
    fun initialize(
        context: Context,
        sessionMgr: SessionManager2,
    ) {
        // @Synchronized plus this flag make every later call a no-op, even with a different
        // context or session manager.
        if (configured) return
        configured = true

        val sink = FirebaseEventSink(context)
        // Identity state lives in its own private preferences file, so the anonymous id survives
        // restarts.
        val anonPrefs = context.getSharedPreferences("ga4_identity", Context.MODE_PRIVATE)
        val identity = IdentityProvider(anonPrefs)
        val logger =
            AnalyticsLogger(
                sink,
                sessionMgr,
                identity,
                DedupeStore(),
            )
        val eventContext = EmitDependencies(sink, identity)
        // Two experiments are registered; each names its variants, config keys, exposure event and
        // kill-switch key.
        val experiments =
            listOf(
                ExperimentConfig(
                    expId = "radio_exp",
                    variants = listOf("control", "variant_a", "variant_b"),
                    configKeys = listOf("rc_radio_variant"),
                    activationEvent = "radio_exp_exposure",
                    killSwitchKey = "ks_radio_exp",
                    owner = "growth",
                ),
                ExperimentConfig(
                    expId = "home_exp",
                    variants = listOf("control", "variant_a"),
                    configKeys = listOf("rc_home_variant"),
                    activationEvent = "home_exp_exposure",
                    killSwitchKey = "ks_home_exp",
                    owner = "growth",
                ),
            )
        // The logger, sink wrapper and identity are shared with the pipeline rather than
        // recreated.
        val pipeline =
            ActivationPipeline(
                ExperimentRegistry(experiments),
                logger,
                eventContext,
                ActivationMapper(),
                StoreHolder(CacheProviderHolder()),
                identity,
                CacheInitializer(),
            )

        // The properties are assigned only after every part is built, and listeners are attached
        // after that.
        this.logger = logger
        this.eventContext = eventContext
        this.pipeline = pipeline
        this.identityProvider = identity

        // The subscription is kept in disposables. On each login change the sink gets the current
        // user's id, or null when logged out.
        disposables.add(
            sessionMgr.loginStateChanges().subscribe {
                val resolvedUserId =
                    if (it) {
                        sessionMgr.currentUser().userId()
                    } else {
                        null
                    }
                logger.setUserId(resolvedUserId)
            },
        )

        // Foreground start stamps the activity time. Background stop rotates the session id once
        // sessionTimeoutSec has passed: with onStart at 0 s, onStop at 45 s rotates, while onStop
        // at 10 s keeps the id.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    identity.markActive()
                }

                override fun onStop(owner: LifecycleOwner) {
                    identity.rotateSessionIfExpired()
                }
            },
        )

        // The dedupe key ties this event to the current session id, in the form
        // app_open_business|<session uuid>.
        logger.logEvent(
            name = "app_open_business",
            params = emptyMap(),
            dedupeKey = "app_open_business|${identity.sessionIdForRead}",
            triggerSource = "analytics_service_configure",
        )
    }
}
