/*
 * Holds the settings screen's values as state flows and saves user changes. `loadSettings` runs
 * once at construction and fills the flows from the session's user settings and one local
 * preference. After that, `loaded` is true, and the setters update a flow and then save. The speed
 * level and four privacy values are saved through `appDataSource`. After a successful request, the
 * cached user settings are updated to match. The distance option is written straight to
 * `prefsStore`. While a request runs, `setVisible` is true, and errors become snackbar messages.
 */
package privacysettings

import appdata.PurchaseManager
import app.chat.base.SnackbarQueueViewModel
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R
import app.config.UserSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import prefs.PrefKey
import prefs.SharedPrefsSettings
import app.session.SessionManager2

/**
 * View model for settings.
 *
 * @property sessionMgr The session manager for interacting with user settings.
 * @property prefsStore The preferences storage manager.
 */
class SettingsViewModel(
    private val appDataSource: PurchaseManager,
    private val sessionMgr: SessionManager2,
    private val prefsStore: SharedPrefsSettings,
): SnackbarQueueViewModel() {
    private val _speedLevel = MutableStateFlow(0)
    /**
     * The nullable Boolean flows count null as false when saved.
     */
    private val _pushEnabled = MutableStateFlow<Boolean?>(true)
    private val _shareLocation = MutableStateFlow<Boolean?>(true)
    /**
     * Loaded from `getOnlineMinutes` and saved back through `setOnlineMinutes`.
     */
    private val _shareContacts = MutableStateFlow(0)
    private val _shareMicrophone = MutableStateFlow<Boolean?>(true)
    /**
     * Keeps 14 until loaded. Filled from `getRetentionDays` and never saved by this class.
     */
    private val _fontSize = MutableStateFlow(14)
    private val _privacyDisableDistance = MutableStateFlow(false)

    // Suppresses saving while the values are being loaded.
    private var loaded = false

    val speedLevel: StateFlow<Int> get() = _speedLevel

    val privacyDisableDistance: StateFlow<Boolean> get() = _privacyDisableDistance

    val shareContacts: StateFlow<Int> get() = _shareContacts

    val shareMicrophone: StateFlow<Boolean?> get() = _shareMicrophone

    val fontSize: StateFlow<Int> get() = _fontSize

    val shareLocation: StateFlow<Boolean?> get() = _shareLocation

    val pushEnabled: StateFlow<Boolean?> get() = _pushEnabled

    init {
        loadSettings()
    }

    /** Loads settings from session manager into flows. */
    private fun loadSettings() {
        // With no user settings, the flows keep their defaults and `loaded` stays false. Every
        // later save is then skipped, but the flows still change.
        val appData = sessionMgr.store().getUserSettings() ?: return
        val reqs = appData.privacyConfig
        loaded = false
        _speedLevel.value = appData.allowFriendRequest
        _pushEnabled.value = reqs.isChatHistoryRemote()
        _shareLocation.value = reqs.isAvatarRequired()
        _shareContacts.value = reqs.getOnlineMinutes()
        _shareMicrophone.value = reqs.isRecordClearRequired()
        _fontSize.value = reqs.getRetentionDays()
        // Any stored value other than "1", including a missing one, reads as false.
        _privacyDisableDistance.value = prefsStore.get(PrefKey.PRIVACY_DISABLE_DISTANCE.key) == "1"
        loaded = true
    }

    /** Applies updates to app data. */
    private fun updateAppData(update: (UserSettings) -> Unit) {
        // Does nothing when no user settings exist, so a success handler then changes nothing.
        sessionMgr.store().getUserSettings()?.let { appData -> update(appData) }
    }

    /**
     * Sets the speed level and saves the changes.
     *
     * @param value The new speed level.
     */
    fun setSpeedLevel(value: Int) {
        _speedLevel.value = value
        saveSpeed()
    }

    /**
     * Sets the disable distance privacy option.
     *
     * @param value Whether distance should be disabled.
     */
    fun setPrivacyDisableDistance(value: Boolean) {
        _privacyDisableDistance.value = value
        // Saved locally as "1" or "0" with no request. Before loading finishes, only the flow
        // changes.
        if (loaded) prefsStore.setString(PrefKey.PRIVACY_DISABLE_DISTANCE.key, if (value) "1" else "0")
    }

    /**
     * Sets the share contacts option.
     *
     * @param value Whether contacts should be shared.
     */
    fun setShareContacts(value: Int) {
        _shareContacts.value = value
        saveShares()
    }

    fun setShareMicrophone(value: Boolean) {
        _shareMicrophone.value = value
        saveShares()
    }

    fun setShareLocation(value: Boolean) {
        _shareLocation.value = value
        saveShares()
    }

    fun setPushEnabled(value: Boolean) {
        _pushEnabled.value = value
        saveShares()
    }

    /** Saves the speed level to the data source. */
    private fun saveSpeed() {
        // Before loading finishes, the new level stays in the flow but is not sent.
        if (!loaded) return
        // This value is captured when the request is built. The success handler writes this same
        // value when it completes.
        val speedLevelValue = _speedLevel.value
        // The loading indicator shows when the request is subscribed and hides when it ends either
        // way. A failure leaves the new value in `_speedLevel` without reverting it.
        queue.add(
            appDataSource.fetchItem(speedLevelValue)
                .doOnSubscribe { setVisible(true) }
                .doFinally { setVisible(false) }
                .subscribe(
                    { updateAppData { appData -> appData.allowFriendRequest = speedLevelValue }},
                    { t -> showMessage(t.localizedMessage ?: EnglishRadioApp.instance.getString(R.string.unknown_error)) }
                )
        )
    }

    private fun saveShares() {
        if (!loaded) return
        val appData = sessionMgr.store().getUserSettings() ?: return
        // With no privacy config, the change stays in the flows only.
        val reqs = appData.privacyConfig ?: return
        val contacts = _shareContacts.value
        // For example, a null `_shareMicrophone` is sent as false.
        val microphone = _shareMicrophone.value == true
        val location = _shareLocation.value == true
        val push = _pushEnabled.value == true
        // Every call sends the full set of seven values. Four come from the flows, and three are
        // read unchanged from the stored config. Toggling location alone still resends contacts,
        // microphone and push.
        queue.add(
            appDataSource.fetchItems(
                contacts,
                microphone,
                location,
                reqs.isImageVerifyRequired(),
                reqs.isPwdDlHistoryRequired(),
                reqs.isChatHistoryLocal(),
                push)
                .doOnSubscribe { setVisible(true) }
                .doFinally { setVisible(false) }
                .subscribe(
                    {
                        // Only the four values this screen edits are written back. The three
                        // resent values are left as they were.
                        updateAppData { appData ->
                            appData.privacyConfig.setChatHistoryRemote(push)
                            appData.privacyConfig.setAvatarRequired(location)
                            appData.privacyConfig.setOnlineMinutes(contacts)
                            appData.privacyConfig.setRecordClearRequired(microphone)
                        }
                    },
                    { t -> showMessage(t.localizedMessage ?: EnglishRadioApp.instance.getString(R.string.unknown_error)) }
                )
        )
    }
}
