/*
 * Keeps the app's login state and turns each login result into stored session state. Every login
 * path passes its UserProfile to handleLoginResult: password, encrypted password, stored token,
 * Google, current user, registration and server restore. handleLoginResult writes the Session,
 * sessionPrefs, the LoginStore and the persisted settings, then starts blacklist and location
 * requests and emits on the subjects. Most paths call clearSession when handleLoginResult returns
 * false, and clearSession resets in-memory state and emits logged-out. Construction restores or
 * wipes local state synchronously, while start triggers the server-side restore, and only the
 * first call does so.
 */
package app.session

import account.RegistrationData
import account.UserProfile
import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import app.auth2.AuthDataSource
import app.config.AuthMethod
import app.config.LoginStore
import app.config.UserSettings
import app.login.OAuthManager
import app.net.MissingTokenException
import app.profile.SyncBlacklist
import app.profile.UserMetaData
import app.user.UserDataSource
import app.util.AppLog
import app.util.DateFormatUtils
import app.util.LogTags
import app.util.Logger
import blacklist.BlacklistManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import contact.ContactDataSource
import java.util.Date
import java.util.Locale
import location.MapMarker
import location.MapOverlayItem
import prefs.KeyValueStore
import prefs.SharedPrefsSettings
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

class SessionManager(
    private val context: Context,
    private val session: Session,
    private val authDataSource: AuthDataSource,
    private val userDataSource: UserDataSource,
    private val contactDataSource: ContactDataSource,
    private val locationData: MapMarker,
    private val locationMgr: MapOverlayItem,
    private val blacklistMgr: BlacklistManager,
    private val prefsStore: SharedPrefsSettings,
    private val persistentStore: KeyValueStore
) : SessionManager2 {
    /**
     * Collects the background subscriptions started by handleLoginResult, updateLocationData,
     * restoreSession and verifyEmailLink.
     */
    private val disposables = CompositeDisposable()
    /**
     * Stores the session id, user id, auth method, email and password. It is read at construction
     * and in restoreSession, and written by handleLoginResult.
     */
    private var sessionPrefs: SessionManager3 = SessionManager3(prefsStore)
    private var loginStore: LoginStore = LoginStore()
    /**
     * Makes start request a server restore at most once for each instance.
     */
    private var started = false

    // True while a restore request is in flight.
    private var sessionRestored = false
    /**
     * Replays the latest flag to new subscribers and starts at false. It turns true on login or
     * local restore and false in clearSession.
     */
    private val loggedInSubject = BehaviorSubject.createDefault(false)
    /**
     * Emits only at the end of a successful handleLoginResult, after the stores are filled.
     */
    private val loginEventSubject = PublishSubject.create<Unit>()
    /**
     * Emits a timestamp on login, on clearSession, and from touchActivity and persistSession.
     */
    private val activitySubject = PublishSubject.create<Date>()
    /**
     * Emits each email address that verifyEmailLink confirmed.
     */
    private val verifiedSubject = PublishSubject.create<String>()

    /**
     * handleLoginResult, persistSession and restoreSavedSession must all use this same key to save
     * and load UserSettings in persistentStore.
     */
    private val sessionKeyName = "key_session_appUser_appData"
    private val authFlow = OAuthManager(authDataSource, contactDataSource)

    /**
     * Runs without network access. A saved login is rebuilt locally; otherwise the Session, prefs
     * and contacts are wiped so no earlier user's data survives.
     */
    init {
        if (sessionPrefs.isLoggedIn()) {
            restoreSavedSession()
        } else {
            getSession().clear()
            sessionPrefs.clear()
            contactDataSource.clear()
        }
    }

    override fun getEmail(): String? {
        return sessionPrefs.email
    }

    override fun loginWithCurrentUser(authMethod: AuthMethod): Single<Boolean> {
        AppLog.debug("[FBLoginTrace] SessionMgr loginWithCurrentUser start authMethod=" + authMethod)
        val currentUserStart =
            authFlow.loginWithCurrentUser(authMethod)

        // The sessionId is logged only as a mask, never in clear.
        return currentUserStart
            .flatMap { wrapper ->
                AppLog.debug(
                    "[FBLoginTrace] SessionMgr loginWithCurrentUser received wrapper email=" +
                        wrapper.userName +
                        " sessionId=" + (if (wrapper.sessionId != null) "***" else null)
                )
                val ret = handleLoginResult(wrapper)

                // A rejected profile can still leave state behind, so clearSession resets it and
                // emits logged-out.
                if (!ret) {
                    clearSession()
                }

                AppLog.debug("[FBLoginTrace] SessionMgr loginWithCurrentUser end ret=" + ret)
                Single.just(ret)
            }
    }

    /**
     * Resets in-memory state and emits, but leaves sessionPrefs alone; logout clears those as
     * well. The userId is read first because Session.clear replaces it.
     */
    private fun clearSession() {
        getLoginStore().setUser(null)
        getLoginStore().setUserSettings(null)

        val currentUserId = getSession().userId

        getSession().clear()

        if (currentUserId.length > 0) {
            blacklistMgr.onLogout(currentUserId)
        }
        getLoggedInSubject().onNext(false)
        getActivitySubject().onNext(Date())
    }

    /**
     * Returns false with no side effects when sessionId, user or userData is missing. Otherwise it
     * fills the stores before starting requests and emits last, so subscribers see complete state.
     */
    private fun handleLoginResult(wrapper: UserProfile): Boolean {
        AppLog.debug(
            "[FBLoginTrace] SessionMgr handleLoginResult enter authMethod=" +
                wrapper.stateInfo +
                " email=" + wrapper.userName +
                " sessionId=" + (if (wrapper.sessionId != null) "***" else null)
        )
        val sessionId = wrapper.sessionId ?: return false
        val user = wrapper.user ?: return false
        val userSettings = wrapper.userData ?: return false
        val existingEmail = sessionPrefs.email
        val normalizedExistingEmail = existingEmail?.trim()?.lowercase(Locale.US)
        val incomingEmail = wrapper.userName
        val normalizedIncomingEmail = incomingEmail?.trim()?.lowercase(Locale.US)
        // A PASSWORD login never invalidates the stored password, even when the email differs.
        val hasPassword = wrapper.stateInfo == AuthMethod.PASSWORD
        // Another account signed in through a non-password method: the stored password no longer applies.
        val shouldInvalidatePassword = !hasPassword &&
            !normalizedExistingEmail.isNullOrEmpty() &&
            !normalizedIncomingEmail.isNullOrEmpty() &&
            normalizedExistingEmail != normalizedIncomingEmail
        val userId = user.userId

        getSession().updateSession(userId, sessionId)

        sessionPrefs.sessionId = sessionId
        sessionPrefs.userId = userId
        sessionPrefs.authMethod = wrapper.stateInfo
        sessionPrefs.authUid = wrapper.mood
        sessionPrefs.email = wrapper.userName

        val password = wrapper.motto
        if (password != null) {
            sessionPrefs.password = password
        } else if (shouldInvalidatePassword) {
            sessionPrefs.password = null
        }

        // Persists every field set above in a single step.
        sessionPrefs.save()

        AppLog.debug(
            "[FBLoginTrace] SessionMgr handleLoginResult stored userId=" + userId +
                " authMethod=" + wrapper.stateInfo +
                " email=" + wrapper.userName
        )

        getLoginStore().setUser(user)
        getLoginStore().setUserSettings(userSettings)

        userSettings.saveToStore(persistentStore, sessionKeyName)

        userDataSource.saveUser(user)

        blacklistMgr.onLogin(userId)

        // Results and errors of both blacklist requests are discarded, so the login result does
        // not wait on them or fail because of them.
        disposables.add(
            userDataSource.syncBlacklist(userId, null)
                .subscribe(
                    AuthSuccessIgnorer,
                    SessionErrorIgnorer,
                )
        )

        disposables.add(
            userDataSource.refreshBlacklist(userId, null)
                .subscribe(
                    LoginSuccessIgnorer,
                    LoginErrorIgnorer,
                )
        )

        // Location work is skipped entirely when geoCountryDisabled is set.
        initLocationIfNeeded(userSettings)

        updateLocationData(userSettings)

        // Subscribers receive the activity time first, then logged-in true, then the login event.
        getActivitySubject().onNext(Date())
        getLoggedInSubject().onNext(true)
        getLoginEventSubject().onNext(Unit)

        Logger.log(LogTags.tagOf(this) + " user " + userId + " logged in. sessionId = ***")
        return true
    }

    /**
     * Restores locally, without a server call. It returns early if either id is missing, which
     * leaves logged-in false. The user comes from the cache and the settings from persistentStore.
     */
    private fun restoreSavedSession() {
        val userId = sessionPrefs.userId ?: return
        val sessionId = sessionPrefs.sessionId ?: return

        getSession().updateSession(userId, sessionId)

        contactDataSource.reload()

        getLoggedInSubject().onNext(true)

        getLoginStore().setUser(userDataSource.getCachedUser(userId))
        getLoginStore().setUserSettings(UserSettings.load(persistentStore, sessionKeyName))
    }

    private fun initLocationIfNeeded(userSettings: UserSettings) {
        if (userSettings.geoCountryDisabled) {
            return
        }

        locationMgr.requestLocationUpdates()
    }

    /**
     * Uploads coordinates only when location is enabled and the marker is visible. The success
     * value is ignored and errors are logged.
     */
    private fun updateLocationData(userSettings: UserSettings) {
        if (userSettings.geoCountryDisabled || !locationData.isVisible()) {
            return
        }

        disposables.add(
            userDataSource.updateLocation(
                DateFormatUtils.formatDecimal6(locationData.getLatitude()),
                DateFormatUtils.formatDecimal6(locationData.getLongitude())
            ).subscribe(
                StringValueIgnorer,
                ErrorLogger,
            )
        )
    }

    /**
     * Revalidates the stored session with the server. It does nothing when not logged in or when a
     * request is already in flight.
     */
    private fun restoreSession() {
        if (!sessionPrefs.isLoggedIn() || sessionRestored) {
            return
        }

        val userId = sessionPrefs.userId ?: return
        val email = sessionPrefs.email ?: return
        val sessionId = sessionPrefs.sessionId ?: return

        Logger.log(LogTags.tagOf(this) + " restoreSession of user " + userId + " " + email)

        disposables.add(
            authDataSource.restoreSession(userId, email, sessionId, null)
                .doOnSubscribe { sessionRestored = true }
                .doFinally { sessionRestored = false }
                .subscribe(
                    { wrapper ->
                        wrapper.stateInfo = sessionPrefs.authMethod

                        val ret = handleLoginResult(wrapper)

                        if (!ret) {
                            clearSession()
                        }
                    },
                    { clearSession() }
                )
        )
    }

    override fun getSession(): Session {
        return session
    }

    override fun resetPassword(email: String, code: String, newPasswd: String): Single<Unit> {
        return authDataSource.resetPassword(email, code, newPasswd)
    }

    override fun findAccountByEmail(email: String): Single<UserMetaData> {
        return authDataSource.findAccount(email)
    }

    override fun resetPassword(email: String): Single<Unit> {
        // sendCode runs only after findAccount succeeds; an error from findAccount is passed on
        // and no code is sent.
        return authDataSource.findAccount(email).flatMap { authDataSource.sendCode(email) }
    }

    override fun sendCode(email: String): Single<Unit> {
        return authDataSource.sendCode(email)
    }

    override fun requestEmailVerification(email: String): Single<String> {
        return authDataSource.requestEmailVerification(email)
    }

    override fun logoutFromServer(): Single<Unit> {
        return authDataSource.logout()
    }

    override fun deleteAccount(passwd: String, reason: String): Single<Unit> {
        return authDataSource.deleteAccount(passwd, reason)
            .doOnSuccess { logout() }
    }

    override fun changePassword(oldPasswd: String, newPasswd: String): Single<Unit> {
        return authDataSource.changePassword(oldPasswd, newPasswd)
    }

    override fun getAuthFlow(): OAuthManager {
        return authFlow
    }

    override fun getActivitySubject(): PublishSubject<Date> {
        return activitySubject
    }

    /**
     * clearSession runs first, while the Session still holds the userId it needs for
     * blacklistMgr.onLogout. Prefs and the auth flow are cleared after it.
     */
    override fun logout() {
        clearSession()
        sessionPrefs.clear()
        getAuthFlow().logout()
    }

    /**
     * Missing intent data or a null account gives false, not an error. An ApiException returns
     * from the function as Single.error.
     */
    override fun loginWithGoogle(activity: Activity, result: ActivityResult): Single<Boolean> {
        val data = result.data
        return if (data != null) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            val account: GoogleSignInAccount? = try {
                task.getResult(ApiException::class.java)
            } catch (e: ApiException) {
                return Single.error(e)
            }
            if (account != null) {
                getAuthFlow().loginWithGoogle(activity, account)
                    .flatMap { wrapper ->
                        val ret = handleLoginResult(wrapper)

                        if (!ret) {
                            clearSession()
                        }

                        Single.just(ret)
                    }
            } else {
                Single.just(false)
            }
        } else {
            Single.just(false)
        }
    }

    override fun touchActivity() {
        getActivitySubject().onNext(Date())
    }

    override fun loginWithPassword(email: String, passwd: String): Single<Boolean> {
        val loginResultStart = authDataSource.loginWithPassword(email, passwd, null)

        return loginResultStart
            .flatMap { wrapper ->
                val ret = handleLoginResult(wrapper)

                if (!ret) {
                    clearSession()
                }

                Single.just(ret)
            }
    }

    override fun loginWithStoredToken(userId: String): Single<Boolean> {
        // Fails with MissingTokenException when authFlow has no current user.
        val currentUser = getAuthFlow().currentUser
        if (currentUser != null) {
            val loginStart = authDataSource.loginWithToken(userId, currentUser)

            return loginStart
                .flatMap { wrapper ->
                    val ret = handleLoginResult(wrapper)

                    if (!ret) {
                        clearSession()
                    }

                    Single.just(ret)
                }
        } else {
            return Single.error(MissingTokenException())
        }
    }

    override fun getVerifiedSubject(): PublishSubject<String> {
        return verifiedSubject
    }

    override fun isLoggedInRemote(): Boolean {
        // Returns false when no settings are loaded, and otherwise the geoCountryConfigured value.
        val settings = getLoginStore().getUserSettings() ?: return false

        return settings.geoCountryConfigured
    }

    override fun verifyEmailLink(email: String, link: String) {
        disposables.add(
            getAuthFlow().loginWithEmailLink(email, link)
                .subscribe(
                    { success ->
                        if (success) {
                            Logger.log("$email successfully verified")
                            getVerifiedSubject().onNext(email)
                        }
                    },
                    LinkErrorIgnorer
                )
        )
    }

    override fun loginWithEncryptedPassword(email: String, encryptedPassword: String): Single<Boolean> {
        val loginResultStart = authDataSource.loginWithEncryptedPassword(email, encryptedPassword, null)

        return loginResultStart
            .flatMap { wrapper ->
                val ret = handleLoginResult(wrapper)

                if (!ret) {
                    clearSession()
                }

                Single.just(ret)
            }
    }

    override fun persistSession() {
        // Saves the settings only if they are loaded, but emits activity in every case.
        getLoginStore().getUserSettings()?.saveToStore(persistentStore, sessionKeyName)
        getActivitySubject().onNext(Date())
    }

    override fun start() {
        if (!started) {
            started = true
            restoreSession()
        }
    }

    override fun getLoginStore(): LoginStore {
        return loginStore
    }

    override fun attachActivity(activity: Activity) {
        getAuthFlow().configureGoogle(activity)
    }

    override fun hasValidLoggedInUser(): Boolean {
        // Needs both a valid Session and a cached user flagged isVip.
        if (getSession().isValid()) {
            val loggedInUser = getLoginStore().getUser()
            if (loggedInUser != null && loggedInUser.isVip) {
                return true
            }
        }

        return false
    }

    override fun getLoginEventSubject(): PublishSubject<Unit> {
        return loginEventSubject
    }

    override fun isSessionValid(): Boolean {
        return getSession().isValid()
    }

    override fun getLoggedInSubject(): BehaviorSubject<Boolean> {
        return loggedInSubject
    }

    override fun registerUser(regUser: RegistrationData): Single<Boolean> {
        val registerUserStart =
            authDataSource.register(regUser, getAuthFlow().currentUser)

        // Unlike the other login paths, a false result here does not call clearSession.
        return registerUserStart.flatMap { wrapper ->
            Single.just(handleLoginResult(wrapper))
        }
    }

    /**
     * These no-op consumers are passed as the onError handlers of the subscriptions, so failures
     * stop there and reach no global RxJava handler.
     */
    private object AuthSuccessIgnorer : Consumer<SyncBlacklist> {
        override fun accept(it: SyncBlacklist) {
        }
    }

    private object SessionErrorIgnorer : Consumer<Throwable> {
        override fun accept(it: Throwable) {
        }
    }

    private object LoginSuccessIgnorer : Consumer<SyncBlacklist> {
        override fun accept(it: SyncBlacklist) {
        }
    }

    private object LoginErrorIgnorer : Consumer<Throwable> {
        override fun accept(it: Throwable) {
        }
    }

    private object StringValueIgnorer : Consumer<String> {
        override fun accept(it: String) {
        }
    }

    /**
     * Unlike the ignorers, this handler logs the error.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            Logger.logError(it)
        }
    }

    private object LinkErrorIgnorer : Consumer<Throwable> {
        override fun accept(it: Throwable) {
        }
    }
}
