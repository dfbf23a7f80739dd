/*
 * Hosts the app's Compose screen and wires it to a lazily built, per-activity component holder
 * (LoaderResult) that supplies view-model factories and a retained extras holder. onCreate must
 * call initViewModel before anything else, because that method runs the superclass onCreate and
 * attaches the retained holder that onDestroy later clears. On a fresh start it also bumps a
 * launch counter and may post a rating event. Incoming intents that carry a URI are treated as
 * email sign-in links and completed on an IO scheduler when a sent email address is stored.
 */
package com.valsania.englishradio

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.compose.runtime.e
import java.util.Objects
import unnamed.ActivityComponentImpl
import unnamed.ActivityRetainedViewModel
import unnamed.ApiProvider
import unnamed.Callback3
import unnamed.ComponentBase
import unnamed.ComponentBaseLauncher
import unnamed.ComponentOwner
import unnamed.ComposableLambda
import unnamed.ComposableLambdaHolder
import unnamed.ComposeHost
import unnamed.CompositeDisposable
import unnamed.DebugProbes
import unnamed.EmailLinkSignIn
import unnamed.ErrorConsumers
import unnamed.Event
import unnamed.EventBusHolder
import unnamed.Exceptions
import unnamed.HiltViewModelFactory
import unnamed.Launcher
import unnamed.Listener
import unnamed.LoaderResult
import unnamed.MergedCallback
import unnamed.MessagesViewModel
import unnamed.MutableState2
import unnamed.NotificationManagerWrapper
import unnamed.PointerChangeUtils
import unnamed.Preconditions
import unnamed.PrimitiveDescriptors
import unnamed.RatingEvent
import unnamed.RatingRequestTracker
import unnamed.Registry
import unnamed.Schedulers
import unnamed.ScreenBounds
import unnamed.SearchHistoryStore
import unnamed.ServiceAggregate
import unnamed.ShapeDefaults
import unnamed.SplashLauncher
import unnamed.Tasks
import unnamed.TextFieldDefaults
import unnamed.TopBarControls
import unnamed.ViewModelFactoryHolder
import unnamed.ViewModelMapModule

class MainActivity : ComponentBase(), ComponentOwner {
    @Volatile
    var cachedComponentManager: LoaderResult? = null
    val componentManagerLock = Any()
    var injected = false
    var authViewModel: Event? = null
    /**
     * True when the application already held a startupState at the time onCreate ran.
     */
    val hasStartupState: MutableState2<Boolean>

    /**
     * Registration runs in the constructor, before any context exists, so the provider and both
     * listeners are in place before onCreate.
     */
    init {
        (savedStateRegistryController.registry as MergedCallback).registerProvider("androidx:appcompat", Callback3(this))
        addOnContextAvailableListener(Listener(this, 0))
        injected = false
        addOnContextAvailableListener(Listener(this, 1))
        hasStartupState = e.f(false)
    }

    override fun generatedComponent(): Any = getComponentManager().generatedComponent()

    /**
     * Wraps the default factory with the keys and creators from ActivityComponentImpl;
     * requireNonNull throws if the superclass returns null.
     */
    override fun viewModelProviderFactory(): PrimitiveDescriptors {
        val defaultViewModelProviderFactory = super.viewModelProviderFactory()
        val component = Registry.get(ViewModelMapModule::class.java, this) as ActivityComponentImpl
        val viewModelKeys = component.viewModelKeys()
        val creatorProvider = ApiProvider(11, component.viewModelFactories, component.creatorProvider)
        return ViewModelFactoryHolder(viewModelKeys, Objects.requireNonNull(defaultViewModelProviderFactory), creatorProvider)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash implementation is chosen by API level: 31 and above get SplashLauncher, older
        // devices get ComponentBaseLauncher.
        val splashScreen = if (Build.VERSION.SDK_INT >= 31) SplashLauncher(this) else ComponentBaseLauncher(this)
        splashScreen.install()
        splashScreen.setCondition(DebugProbes(27))

        // Must stay first after the splash setup, since it performs super.onCreate and sets up the
        // retained holder before any content is built.
        initViewModel(savedInstanceState)

        // Set before the content is composed so the first composition already reads the right
        // value.
        hasStartupState.value = (application as EnglishRadioApp).startupState != null

        setTheme(R.style.Theme_EnglishRadio)
        PointerChangeUtils.setDecorFits(window, false)
        val colorScheme = ShapeDefaults.colors
        // FLAG_TRANSLUCENT_STATUS
        window.clearFlags(67108864)
        ComposableLambda(
            ComposableLambdaHolder(this, 0),
            true,
            -296914291
        ).let { content ->
            val scheme = ScreenBounds.layoutParams
            (window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as? ComposeHost)?.apply {
                setParentCompositionContext(null)
                setContent(content)
            } ?: ComposeHost(this).apply {
                setParentCompositionContext(null)
                setContent(content)
                val decorView = window.decorView
                // Each owner tag is set only when none is found on the decor view, so owners that
                // are already present are kept.
                if (TopBarControls.findLifecycleOwner(decorView) == null) decorView.setTag(R.id.view_tree_lifecycle_owner, this@MainActivity)
                if (TextFieldDefaults.findViewModelStoreOwner(decorView) == null) decorView.setTag(R.id.view_tree_view_model_store_owner, this@MainActivity)
                if (MessagesViewModel.findSavedStateRegistryOwner(decorView) == null) decorView.setTag(
                    R.id.view_tree_saved_state_registry_owner, this@MainActivity
                )
                setContentView(this, ScreenBounds.layoutParams)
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
        getComponentManager().let {
            it.retainedHolder?.extras = null
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Nothing happens when the intent has no data, authViewModel is null, or no
        // "auth_email_sent" value is stored.
        intent.data?.let { uri ->
            val link = uri.toString()
            authViewModel?.let { model ->
                model.prefsHolder.let {
                    it?.prefs?.getString("auth_email_sent", null)?.let { emailValue ->
                        authViewModel?.let { viewModel ->
                            val authRepository = viewModel.authRepository
                            val disposables: CompositeDisposable = authRepository.disposables
                            val authApi = authRepository.authApi
                            // The sign-in starts on the IO scheduler, and the link plus stored
                            // email are handed to EmailLinkSignIn. Results go to MergedCallback
                            // and errors to ErrorConsumers.DEFAULT. The subscription is added to
                            // the repository's disposables, which control how long it lives.
                            disposables.add(
                                Tasks.COMPLETED.subscribeOn(Schedulers.io())
                                    .flatMap(EmailLinkSignIn(link, authApi, emailValue))
                                    .subscribe(MergedCallback(8, emailValue, authRepository), ErrorConsumers.DEFAULT)
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume clears all of this app's posted notifications.
        NotificationManagerWrapper(this).manager.cancelAll()
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * passed the first check from each creating an instance.
     */
    fun getComponentManager(): LoaderResult {
        if (cachedComponentManager == null) {
            synchronized(componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = LoaderResult(this)
                }
            }
        }
        return cachedComponentManager!!
    }

    fun initViewModel(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = getComponentManager()
        val entryPoint = component.owners
        val activity = entryPoint.storeOwner
        val viewModelComponent = entryPoint.activity
        // Combines the store owner's ViewModelStore, a Hilt factory and default extras, so get()
        // below returns the instance kept across recreation.
        val impl = ServiceAggregate(
            activity.viewModelStore(),
            HiltViewModelFactory(viewModelComponent, 0),
            SearchHistoryStore.defaultExtras(activity)
        )
        val kotlinClass = ActivityRetainedViewModel::class
        val qualifiedName = kotlinClass.qualifiedName
        if (qualifiedName != null) {
            // The key copies ViewModelProvider's default-key format, so this lookup returns the
            // same instance a standard provider would.
            val viewModel = (impl.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
                kotlinClass
            ) as ActivityRetainedViewModel).extrasHolder
            component.retainedHolder = viewModel
            // Extras are filled only once; on recreation the retained holder already has them, and
            // the method returns without change.
            if (viewModel.extras == null) {
                val extras = component.host.creationExtras()
                if (viewModel.extrasSettable) {
                    viewModel.extras = extras
                    return
                }
                // Reached only when extras are missing and the holder does not accept them.
                Preconditions.checkFailed("setExtras should only be called for an Activity that extends ComponentActivity")
            }
            return
        }
        // Reached when the class has no qualified name, which is the case for local and anonymous
        // classes.
        Exceptions.illegalArgument("Local and anonymous classes can not be ViewModels")
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
