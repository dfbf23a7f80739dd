/*
 * Answers session questions from the session manager and runs password change and account
 * deletion. Both account actions pass through runAccountRequest, which shows progress, moves the
 * result to the main thread, and sets accountDone to true on success or shows the error text. The
 * read methods query the session manager each time they are called and do not read their Date
 * argument.
 */
package privacysettings

import app.chat.base.SnackbarQueueViewModel
import app.profile.UserMetaData
import app.session.SessionManager2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import prefs.PrefKey
import prefs.SharedPrefsSettings
import java.util.Date

class SessionViewModel(
    private val sessionMgr: SessionManager2,
    private val prefsStore: SharedPrefsSettings,
) : SnackbarQueueViewModel() {

    /**
     * Read once at construction. Later changes to the stored preference do not reach this flow.
     */
    private val autoLogin = MutableStateFlow(readAutoLoginPref())

    init {
        observeSessionUpdates()
    }

    /**
     * Each login-state change calls touchLastUpdate.
     */
    private fun observeSessionUpdates() {
        queue.add(
            sessionMgr.loginStateChanges().subscribe { touchLastUpdate() }
        )
    }

    fun isLoggedIn(@Suppress("UNUSED_PARAMETER") lastUpdated: Date): Boolean {
        return sessionMgr.isLoggedIn()
    }

    fun getAccountInfo(@Suppress("UNUSED_PARAMETER") lastUpdated: Date): UserMetaData? {
        return sessionMgr.store().getUser()
    }

    fun getDisplayName(@Suppress("UNUSED_PARAMETER") lastUpdated: Date): String {
        return sessionMgr.store().getUser()?.nickName.orEmpty()
    }

    private val accountDone = MutableStateFlow(false)

    /** True once the password change or the account deletion went through. */
    fun getAccountDone(): StateFlow<Boolean> = accountDone

    fun changePassword(oldPasswd: String, newPasswd: String) {
        runAccountRequest(sessionMgr.changePassword(oldPasswd, newPasswd))
    }

    /** reason says what goes: "data" (the account's data) or "all" (the account itself too). */
    fun deleteAccount(passwd: String, reason: String) {
        // doOnSuccess sits upstream of observeOn, so logout runs on the thread the request emits
        // on. It also runs before the main-thread handler sets accountDone.
        runAccountRequest(sessionMgr.deleteAccount(passwd, reason).doOnSuccess { sessionMgr.logout() })
    }

    private fun runAccountRequest(request: Single<Unit>) {
        // Progress is switched on before subscribing, and both the success and error handlers
        // switch it off again.
        setVisible(true)
        queue.add(
            request.observeOn(AndroidSchedulers.mainThread()).subscribe({
                setVisible(false)
                accountDone.value = true
            }, { ex ->
                setVisible(false)
                showMessage(ex.localizedMessage ?: ex.toString())
            })
        )
    }

    private fun readAutoLoginPref(): Boolean {
        val value = prefsStore.get(PrefKey.APP_AUTO_LOGIN.key)?.trim()?.lowercase()
        // The value is trimmed and lowercased first. For example, " FALSE " becomes "false" and
        // gives false, while a missing key or any other text gives true.
        return value != "0" && value != "false"
    }
}
