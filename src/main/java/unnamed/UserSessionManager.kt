/*
 * Keeps the signed-in user's session in memory and in preferences. On construction it reads the
 * saved session fields into sessionData. It then either restores the store, the cached user and
 * the cached app-user JSON, or resets everything to the logged-out values. applyLogin installs a
 * new login result, switches the blacklist sets to the new user and starts the blacklist and
 * location syncs; clearSession and logout undo this. loggedIn, updateEvent and loginEvent announce
 * each change, and every subscription that is started goes into disposables.
 */
package unnamed

import android.content.SharedPreferences
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.internal.zzae
import com.valsania.englishradio.EnglishRadioApp
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

class UserSessionManager(
    app: EnglishRadioApp,
    val store: SessionUser,
    val apiProvider: ApiProvider,
    val repository: DataStore,
    userCache: UserCache,
    val networkMonitor: NetworkMonitor,
    val connectivityHandler: ConnectivityHandler,
    val blacklistManager: BlacklistManager,
    prefs: VipPrefs,
    val appContextHolder: ConnectionTracker,
) {

    /**
     * Holds the subscriptions started by applyLogin and restoreSession.
     */
    val disposables = SubscriptionBag()

    val sessionData = SessionData(0)

    /**
     * A missing preference key leaves the matching sessionData field null.
     */
    init {
        sessionData.prefs = prefs
        val preferences: SharedPreferences = prefs.preferences
        sessionData.userId = preferences.getString("session_user_id", null)
        sessionData.sessionId = preferences.getString("session_id", null)
        sessionData.email = preferences.getString("session_email", null)
        sessionData.password = preferences.getString("session_pwd", null)
        // The method is stored as a string code, and a missing or unknown code gives null rather
        // than a default method.
        sessionData.authMethod = when (preferences.getString("session_auth_method", null)) {
            "0" -> AuthMethod.PASSWORD
            "1" -> AuthMethod.GOOGLE
            "2" -> AuthMethod.FACEBOOK
            "3" -> AuthMethod.APPLE
            else -> null
        }
        sessionData.authUid = preferences.getString("session_auth_uid", null)
    }

    val authState = SessionAdapter(4, false)
    val loggedIn = AdStateStore(false)
    val loginEvent = EventSubject()
    val updateEvent = EventSubject()
    val refreshEvent = EventSubject()

    /**
     * Preference key for the app user stored as JSON. The second init block reads the same
     * literal, so both must change together.
     */
    val sessionKey = "key_session_appUser_appData"
    /**
     * Set by the first restoreSession call, so later calls return at once.
     */
    var started = false
    /**
     * If this is true when restoreSession first runs, no relogin is sent, and started is still
     * set.
     */
    var paused = false

    val tokenStore = ServiceChecker(apiProvider, userCache)

    /**
     * Runs after authState and loggedIn are created, because it writes to both.
     */
    init {
        // With a stored session, the store is filled and loggedIn becomes true before any server
        // check. Otherwise the store gets the logged-out values ("0" user, empty session and
        // token) and every saved field is cleared and saved.
        if (sessionData.hasSession()) {
            val userId = sessionData.userId as String?
            if (userId != null) {
                val sessionId = sessionData.sessionId as String?
                if (sessionId != null) {
                    store.setSession(userId, sessionId)
                    UserCache.refresh(userCache)
                    loggedIn.update(true)
                    authState.user = (repository as ChatLocalStore).getCachedUser(userId)
                    val entry = PreferenceEntry("key_session_appUser_appData", false)
                    // The JSON is read only if the entry exists, and a parse failure leaves
                    // appUser null. So authState.appUser can be null while loggedIn is true.
                    val json = if (entry.exists(appContextHolder.app as EnglishRadioApp)) entry.read() else null
                    var appUser: AppUser? = null
                    if (json != null) {
                        try {
                            appUser = JsonCodec().parse(AppUser::class.java, json) as AppUser?
                        } catch (e: Exception) {
                            // Unreadable cached data is treated as missing.
                        }
                    }
                    authState.appUser = appUser
                }
            }
        } else {
            // These logged-out values match the ones clearSession writes.
            store.userId = "0"
            store.sessionId = ""
            store.token = ""
            sessionData.userId = null
            sessionData.sessionId = null
            sessionData.authMethod = null
            sessionData.email = null
            sessionData.password = null
            sessionData.authUid = null
            sessionData.save()
            userCache.entries = emptySet<Any?>()
        }
    }

    /**
     * Nothing is subscribed here, so the caller must observe the returned single for the request
     * to run.
     */
    fun requestByKey(key: String): ApiSingle {
        val service: RequestSource = apiProvider.service as ApiService
        return service.call(KeyRequest(key, 4)).then(RequestResult(8, service, key))
    }

    /**
     * Clears the in-memory user and store but leaves the saved sessionData as it is; logout calls
     * this and then also wipes sessionData.
     */
    fun clearSession() {
        authState.user = null
        authState.appUser = null

        // The old id is read before the reset so that user's blacklist can be dropped.
        val previousUserId = store.userId
        store.userId = "0"
        store.sessionId = ""
        store.token = ""

        // An empty id skips this step. The sets are cleared and saved only when they belong to the
        // user being signed out.
        if (previousUserId.length > 0) {
            if (blacklistManager.currentUserId as String? == previousUserId) {
                blacklistManager.currentUserId = null
                (blacklistManager.blockedUsers as HashSet<*>).clear()
                (blacklistManager.blockedPals as HashSet<*>).clear()
                (blacklistManager.allBlocked as HashSet<*>).clear()
                blacklistManager.persist()
            }
        }

        // Listeners see loggedIn become false before the update event fires.
        loggedIn.update(false)
        updateEvent.emit(Date())
    }

    /**
     * True only when the store is valid and the cached user exists and is active. A restored
     * session whose user is missing from the cache reads as logged out.
     */
    val isLoggedIn: Boolean
        get() {
            if (store.isValid()) {
                val user = authState.user as ChatUser?
                if (user != null && user.isActive()) {
                    return true
                }
            }
            return false
        }

    /**
     * Returns false without touching any state when sessionId, user or appUser is missing, so a
     * partial result never replaces the current session.
     */
    fun applyLogin(result: LoginResult): Boolean {
        val sessionId = result.sessionId ?: return false
        val user = result.user ?: return false
        val appUser = result.appUser ?: return false

        val previousEmail = (sessionData.email as String?)?.trim()?.lowercase(Locale.US)
        val newEmail = result.email?.trim()?.lowercase(Locale.US)
        val emailChanged = result.authMethod != AuthMethod.PASSWORD && !previousEmail.isNullOrEmpty() && !newEmail.isNullOrEmpty() && previousEmail != newEmail

        val userId = user.getUserId()
        store.setSession(userId, sessionId)
        sessionData.sessionId = sessionId
        sessionData.userId = userId
        sessionData.authMethod = result.authMethod
        sessionData.authUid = result.authUid
        sessionData.email = result.email
        val password = result.password
        // A supplied password replaces the stored one. Without one, the stored password is kept
        // unless the email changed, in which case it is cleared.
        if (password != null) sessionData.password = password else if (emailChanged) sessionData.password = null
        sessionData.save()

        authState.user = user
        authState.appUser = appUser
        val key = sessionKey
        val value = JsonCodec().stringify(appUser)
        // Written with the same key and format that the second init block reads back on the next
        // start.
        PreferenceEntry(key, false).write(appContextHolder.app as EnglishRadioApp, value.toByteArray(Charsets.UTF_8))

        val localStore = repository as ChatLocalStore
        localStore.userStore.saveUser(user)

        val allBlocked = blacklistManager.allBlocked as HashSet<Any?>
        val blockedPals = blacklistManager.blockedPals as HashSet<Any?>
        val blockedUsers = blacklistManager.blockedUsers as HashSet<Any?>
        // The sets are reloaded from the per-user lists only when the user changes. Logging in
        // again as the same user keeps the sets as they are in memory.
        if (userId != blacklistManager.currentUserId as String?) {
            blacklistManager.currentUserId = userId
            blockedUsers.clear()
            blockedPals.clear()
            allBlocked.clear()
            blockedUsers.addAll(blacklistManager.loadList("blacklist_user_$userId") as Collection<Any?>)
            blockedPals.addAll(blacklistManager.loadList("blacklist_pal_$userId") as Collection<Any?>)
            allBlocked.addAll(blockedUsers)
            allBlocked.addAll(blockedPals)
            blacklistManager.persist()
        }

        // Sync the user blacklist, starting from the last stored sync marker.
        val userStore = localStore.userStore
        val userBlacklistCache = userStore.blacklistCache as BlacklistManager
        val userSyncTokens = userBlacklistCache.userSyncTokens as HashMap<String, String>
        // The sync marker is looked up in memory first, then in the key-value store, and cached in
        // memory when found. A null marker is still passed to the sync call.
        var userSyncToken = userSyncTokens[userId]
        if (userSyncToken == null) {
            userSyncToken = (userBlacklistCache.store as KeyValueStore).getString("blacklist_user_sync_$userId")
            if (userSyncToken != null) {
                userSyncTokens[userId] = userSyncToken
            }
        }
        val userSync = userStore.service().syncUserBlacklist(userId, userSyncToken)
        val userSyncHandler = BlacklistSyncHandler(userStore, userId, 1)
        disposables.add(MappedSingle(userSync, userSyncHandler, 2).observe(UserBlacklistSynced.INSTANCE, UserBlacklistFailed.INSTANCE))

        // Same for the pal blacklist.
        val palBlacklistCache = userStore.blacklistCache as BlacklistManager
        val palSyncTokens = palBlacklistCache.palSyncTokens as HashMap<String, String>
        var palSyncToken = palSyncTokens[userId]
        if (palSyncToken == null) {
            palSyncToken = (palBlacklistCache.store as KeyValueStore).getString("blacklist_pal_sync_$userId")
            if (palSyncToken != null) {
                palSyncTokens[userId] = palSyncToken
            }
        }
        val palSync = userStore.service().syncPalBlacklist(userId, palSyncToken)
        val palSyncHandler = SyncResultHandler(16, userStore, userId)
        disposables.add(MappedSingle(palSync, palSyncHandler, 2).observe(PalBlacklistSynced.INSTANCE, PalBlacklistFailed.INSTANCE))

        // Anonymous app users get neither the connectivity refresh nor a location update. The
        // location is sent only when the monitor has one.
        if (!appUser.isAnonymous()) connectivityHandler.refresh()
        if (!appUser.isAnonymous() && networkMonitor.hasLocation()) {
            disposables.add(localStore.updateLocation(NumberFormats.format(networkMonitor.latitude), NumberFormats.format(networkMonitor.longitude)).observe(LocationUpdated.INSTANCE, LocationUpdateFailed.INSTANCE))
        }

        // The events fire after all state is in place, so listeners see the new user. In this
        // class, loginEvent is emitted only here and not on restore.
        updateEvent.emit(Date())
        loggedIn.update(true)
        loginEvent.emit(Unit)
        JobsHolder.schedule(this)
        return true
    }

    /**
     * Unlike clearSession, this also wipes the saved session fields and then signs out of
     * Firebase, Google and Facebook.
     */
    fun logout() {
        clearSession()

        sessionData.userId = null
        sessionData.sessionId = null
        sessionData.authMethod = null
        sessionData.email = null
        sessionData.password = null
        sessionData.authUid = null
        sessionData.save()

        val providers = tokenStore.signIn as SignInProviders
        // When Firebase auth exists, this removes the current user's token entry and the stored
        // user entry from its preferences, drops the current user and removes any pending refresh
        // callback.
        val auth: FirebaseAuth? = FirebaseHolder.auth
        if (auth != null) {
            val authStore = auth.n
            Checks.requireNotNull(authStore)
            val preferences = authStore.preferences as SharedPreferences
            val currentUser: FirebaseUser? = auth.f
            if (currentUser != null) {
                val tokenKey = TextUtil.join("com.google.firebase.auth.GET_TOKEN_RESPONSE.", (currentUser as zzae).b.a)
                preferences.edit().remove(tokenKey).apply()
                auth.f = null
            }
            preferences.edit().remove("com.google.firebase.auth.FIREBASE_USER").apply()
            FirebaseAuth.c(auth, null)
            FirebaseAuth.b(auth, null)
            val refresher = auth.q
            if (refresher != null) {
                val task = refresher.task as RefreshTask
                task.handler.removeCallbacks(task.runnable)
            }
        }

        val googleClient = providers.googleClient as GoogleSignInHelper?
        googleClient?.signOut()

        // The current token and profile are set to null, and express login is turned off in the
        // stored preferences.
        val authConfig = com.facebook.login.k.b.a()
        TokenManagerHost.companion.obtain().setCurrentToken(null, true)
        ProfileStore.setCurrent(null)
        DrawContextImpl.companion.getInstance().setCurrent(null, true)
        val editor = authConfig.a.edit()
        editor.putBoolean("express_login_allowed", false)
        editor.apply()
    }

    /**
     * Saves the current app user under sessionKey when there is one; the update event fires either
     * way.
     */
    fun saveAppUser() {
        val appUser = authState.appUser as AppUser?
        if (appUser != null) {
            val key = sessionKey
            val value = JsonCodec().stringify(appUser)
            PreferenceEntry(key, false).write(appContextHolder.app as EnglishRadioApp, value.toByteArray(Charsets.UTF_8))
        }
        updateEvent.emit(Date())
    }

    fun notifyChanged() {
        updateEvent.emit(Date())
    }

    /**
     * started is set before any other check, so this body runs at most once per instance. If the
     * manager is paused, or the user id, email or session id is missing, no relogin is sent and
     * later calls do not retry.
     */
    fun restoreSession() {
        if (started) return
        started = true
        if (sessionData.hasSession() && !paused) {
            val userId = sessionData.userId as String? ?: return
            val email = sessionData.email as String? ?: return
            val sessionId = sessionData.sessionId as String? ?: return
            JobsHolder.schedule(this)
            val request = apiProvider.authApi().relogin(userId, email, sessionId)
            val mapped = MappedSingle(request, SessionCallback(this, 12), 1)
            val finalizer = SessionFinalizer(this, 0)
            // The relogin result passes through the SessionCallback mapping and the
            // SessionFinalizer step before the success or error handler sees it.
            disposables.add(HandledSingle(mapped, finalizer, 0).observe(ReloginSuccess(this, 15), ReloginError(this, 16)))
        }
    }
}
