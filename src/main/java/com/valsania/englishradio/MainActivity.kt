/*
 * Hosts the app's Compose screen and wires it to a lazily built, per-activity component holder
 * (ActivityComponentManager) that supplies view-model factories and a retained extras holder.
 * onCreate must call initViewModel before anything else, because that method runs the superclass
 * onCreate and attaches the retained holder that onDestroy later clears. On a fresh start it also
 * bumps a launch counter and may post a rating event. Incoming intents that carry a URI are treated
 * as email sign-in links and handed to the main view model when a sent email address is stored.
 */
package com.valsania.englishradio

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.NotificationManagerCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import app.injection.AppActivityComponent
import app.injection.AppComponent.ActivityComponentImpl
import app.injection.MainViewModel
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import java.util.Objects
import unnamed.EventBusHolder
import unnamed.Launcher
import unnamed.RatingEvent
import unnamed.RatingRequestTracker

class MainActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    @Volatile
    var cachedComponentManager: ActivityComponentManager? = null
    val componentManagerLock = Any()
    var injected = false
    var authViewModel: MainViewModel? = null
    var retainedHolder: SavedStateHandleHolder? = null
    /**
     * True when the application already held a startupState at the time onCreate ran.
     */
    val hasStartupState: MutableState<Boolean>

    /**
     * Registration runs in the constructor, before any context exists, so the injecting listener
     * is in place before onCreate.
     */
    init {
        injected = false
        addOnContextAvailableListener { inject() }
        hasStartupState = mutableStateOf(false)
    }

    /** Runs the activity component's injection once, when the context first becomes available. */
    fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as AppActivityComponent).inject(this)
        }
    }

    /** Takes the main view model once HomeScreen has created it; email sign-in links go to it. */
    fun setContentController(controller: MainViewModel) {
        authViewModel = controller
    }

    override fun generatedComponent(): Any = getComponentManager().generatedComponent()

    /**
     * Wraps the default factory with the keys and creators from ActivityComponentImpl;
     * requireNonNull throws if the superclass returns null.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val defaultViewModelProviderFactory = super.defaultViewModelProviderFactory
        val component = EntryPoints.get(this, AppActivityComponent::class.java) as ActivityComponentImpl
        val viewModelKeys = component.getViewModelKeys()
        val creatorProvider = component.getViewModelComponentBuilder()
        return HiltViewModelFactory(viewModelKeys, Objects.requireNonNull(defaultViewModelProviderFactory), creatorProvider)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash implementation is chosen by API level inside installSplashScreen. It is kept
        // only until the first frame.
        val splashScreen = installSplashScreen()
        splashScreen.setKeepOnScreenCondition { false }

        // Must stay first after the splash setup, since it performs super.onCreate and sets up the
        // retained holder before any content is built.
        initViewModel(savedInstanceState)

        // Set before the content is composed so the first composition already reads the right
        // value.
        hasStartupState.value = (application as EnglishRadioApp).startupState != null

        setTheme(R.style.Theme_EnglishRadio)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // FLAG_TRANSLUCENT_STATUS
        window.clearFlags(67108864)
        (composableLambdaInstance(
            -296914291,
            true,
            MainContent(this)
        ) as @Composable () -> Unit).let { content ->
            (window.decorView.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? ComposeView)?.apply {
                setParentCompositionContext(null)
                setContent(content)
            } ?: ComposeView(this).apply {
                setParentCompositionContext(null)
                setContent(content)
                val decorView = window.decorView
                // Each owner tag is set only when none is found on the decor view, so owners that
                // are already present are kept.
                if (decorView.findViewTreeLifecycleOwner() == null) decorView.setTag(R.id.view_tree_lifecycle_owner, this@MainActivity)
                if (decorView.findViewTreeViewModelStoreOwner() == null) decorView.setTag(R.id.view_tree_view_model_store_owner, this@MainActivity)
                if (decorView.findViewTreeSavedStateRegistryOwner() == null) decorView.setTag(
                    R.id.view_tree_saved_state_registry_owner, this@MainActivity
                )
                setContentView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }.also {
            // Runs only on first creation, not on recreation from saved state, so a configuration
            // change does not count as another start.
            if (savedInstanceState == null) {
                val ratingConfig = RatingRequestTracker.config
                RatingRequestTracker.context = applicationContext
                val rateTitle = getString(R.string.rate_title)
                // An empty rate_title string turns off start counting and the rating prompt
                // entirely.
                if (rateTitle.length > 0) {
                    // Read, add one, write: a stored value of 4 becomes 5, and a missing key
                    // becomes 1; apply writes asynchronously.
                    RatingRequestTracker.prefs().edit()
                        .putInt("starts", RatingRequestTracker.prefs().getInt("starts", 0) + 1).apply()
                    // The flag limits posting to once for as long as RatingRequestTracker keeps it
                    // true.
                    if (!RatingRequestTracker.eventPosted) {
                        RatingRequestTracker.eventPosted = true
                        val bus = EventBusHolder.instance.bus
                        val event = RatingEvent()
                        event.active = true
                        bus.post(event)
                    }
                    RatingRequestTracker.showIfNeeded()
                }
            }
            // Posted to the decor view's queue, so Launcher runs after onCreate has returned.
            window.decorView.post(Launcher(this, 11))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the creation extras from the retained holder so it does not keep them after this
        // activity is gone.
        retainedHolder?.clear()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Nothing happens when the intent has no data, authViewModel is null, or no
        // "auth_email_sent" value is stored.
        intent.data?.let { uri ->
            val link = uri.toString()
            authViewModel?.let { model ->
                model.prefsStore.get("auth_email_sent")?.let { emailValue ->
                    // The view model's session manager completes the sign-in with the link and the
                    // stored address.
                    model.linkAccount(emailValue, link)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume clears all of this app's posted notifications.
        NotificationManagerCompat.from(this).cancelAll()
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * passed the first check from each creating an instance.
     */
    fun getComponentManager(): ActivityComponentManager {
        if (cachedComponentManager == null) {
            synchronized(componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = ActivityComponentManager(this)
                }
            }
        }
        return cachedComponentManager!!
    }

    fun initViewModel(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The holder lives in the retained component, so get() returns the instance kept across
        // recreation.
        val viewModel = getComponentManager().savedStateHandleHolder
        retainedHolder = viewModel
        // Extras are filled only once; on recreation the retained holder already has them.
        if (viewModel.isInvalid) {
            viewModel.setExtras(defaultViewModelCreationExtras)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
