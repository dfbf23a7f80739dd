/*
 * Backs a settings screen by turning the session's login-state stream into observable flags and
 * computing the premium flag from the cached user settings. Premium changes are sent through the
 * profile data source. Every subscription goes into the inherited queue, and failures surface
 * through the inherited showMessage. Child view models for contacts and the blog list are built on
 * first request and then cached. The matching clear call flushes a child's queue and drops it, so
 * the next request builds a fresh one.
 */
package app.settings.ui

import app.R
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.blog.ui.BlogListViewModel
import app.blog.ui.RecommendedFeed
import app.blog2.BlogDataSource
import app.chat.base.SnackbarQueueViewModel
import app.contacts2.ContactListViewModel
import app.contacts3.ContactSyncApi
import app.imagebrowser.ImageBrowserState
import app.profile.UserMetaData
import app.session.SessionManager2
import app.user.UserDataSource
import app.repository.ContactRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import location.MapOverlayItem
import prefs.SharedPrefsSettings
import app.profile.ProfileDataSource

class SettingsViewModel(
    private val appContext: Context,
    private val sessionManager: SessionManager2,
    private val userDataSource: UserDataSource,
    private val snsDataSource: ContactSyncApi,
    private val contactRepository: ContactRepository,
    private val blogDataSource: BlogDataSource,
    private val imageBrowserDataSource: ImageBrowserState,
    private val profileDataSource: ProfileDataSource,
    private val locationManager: MapOverlayItem,
    private val prefsStore: SharedPrefsSettings,
    savedStateHandle: SavedStateHandle
) : SnackbarQueueViewModel() {

    /**
     * Cached children, null until their getter first runs and null again after the matching clear
     * call.
     */
    private var contactsRepository: ContactListViewModel? = null
    private var settingsRepository: BlogListViewModel? = null

    private val _toggleState = MutableStateFlow(false)
    private val _premiumState = MutableStateFlow(false)
    private val _saveInProgress = MutableStateFlow(false)
    private val _loadingState = MutableStateFlow(false)

    init {
        observeSession()
    }

    // Mirrors the session's state stream and refreshes the premium flag on every change.
    private fun observeSession() {
        queue.add(
            sessionManager.loginStateChanges().subscribe { isActive ->
                _loadingState.value = isActive
                _premiumState.value = isPremium()
            },
        )
    }

    fun getContactsRepository(): ContactListViewModel {
        return contactsRepository ?: ContactListViewModel(
            appContext, sessionManager, userDataSource, snsDataSource, contactRepository,
        ).also { contactsRepository = it }
    }

    fun getUserName(): String = sessionManager.getEmail().orEmpty()

    fun isPremium(): Boolean {
        if (!sessionManager.isLoggedIn()) return false
        // Premium here means the incognitoMode setting, and missing settings count as false.
        return sessionManager.store().getUserSettings()?.incognitoMode ?: false
    }

    fun getPremiumState(): StateFlow<Boolean> = _premiumState
    fun getSaveState(): StateFlow<Boolean> = _saveInProgress
    fun getLoadingState(): StateFlow<Boolean> = _loadingState

    fun getSettingsRepository(): BlogListViewModel {
        return settingsRepository ?: RecommendedFeed(
            sessionManager, userDataSource, blogDataSource, imageBrowserDataSource,
        ).also { settingsRepository = it }
    }

    /**
     * If no settings are cached, the safe call yields null and toString turns it into the text
     * "null".
     */
    fun getUserId(): String = sessionManager.store().getUserSettings()?.points.toString()

    fun getUserData(): UserMetaData? = sessionManager.store().getUser()

    fun logout() = sessionManager.logout()

    fun setToggleValue(value: Boolean) {
        _toggleState.value = value
    }

    fun savePremiumSetting(context: Context) {
        // Ignores repeated taps while a request is pending; both the success and the error
        // callback reset this flag.
        if (_saveInProgress.value) return
        _saveInProgress.value = true

        queue.add(
            profileDataSource.updateIncognitoMode(!isPremium()).subscribe(
                { result ->
                    sessionManager.store().getUserSettings()?.incognitoMode = result
                    _premiumState.value = isPremium()
                    _saveInProgress.value = false
                },
                { _ ->
                    _saveInProgress.value = false
                    showMessage(context.getString(R.string.default_error_message))
                },
            ),
        )
    }

    fun clearContactsRepository() {
        // Flushes the child's queue before dropping the reference; the next getContactsRepository
        // call then builds a new instance.
        contactsRepository?.flushQueue()
        contactsRepository = null
    }

    fun clearSettingsRepository() {
        settingsRepository?.flushQueue()
        settingsRepository = null
    }

    fun getToggleState(): StateFlow<Boolean> = _toggleState
}
