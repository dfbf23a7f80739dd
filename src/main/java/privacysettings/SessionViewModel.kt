package privacysettings

import app.chat.base.SnackbarQueueViewModel
import app.profile.UserMetaData
import app.session.SessionManager2
import kotlinx.coroutines.flow.MutableStateFlow
import prefs.PrefKey
import prefs.SharedPrefsSettings
import java.util.Date

class SessionViewModel(
    private val sessionMgr: SessionManager2,
    private val prefsStore: SharedPrefsSettings,
) : SnackbarQueueViewModel() {

    /**
     * Read once at construction; later changes to the preference are not picked up.
     */
    private val autoLogin = MutableStateFlow(readAutoLoginPref())

    init {
        observeSessionUpdates()
    }

    private fun observeSessionUpdates() {
        disposables.add(
            sessionMgr.getLastUpdated().E { touchLastUpdate() }
        )
    }

    /**
     * The date is ignored; every call asks the session manager again.
     */
    fun isLoggedIn(@Suppress("UNUSED_PARAMETER") lastUpdated: Date): Boolean {
        return sessionMgr.isLoggedIn()
    }

    fun getAccountInfo(@Suppress("UNUSED_PARAMETER") lastUpdated: Date): UserMetaData {
        return sessionMgr.getAccount().getMetaData()
    }

    fun getDisplayName(@Suppress("UNUSED_PARAMETER") lastUpdated: Date): String {
        return sessionMgr.getAccount().getSettings()?.getDisplayName().orEmpty()
    }

    /**
     * A missing key means on; "0" or "false" in any case, with surrounding spaces, means off. "
     * FALSE " gives false.
     */
    private fun readAutoLoginPref(): Boolean {
        val value = prefsStore.get(PrefKey.APP_AUTO_LOGIN.key)?.trim()?.lowercase()
        return value != "0" && value != "false"
    }
}
