/*
 * Coordinates the Google, Facebook and email-link logins and hands OAuth accounts to the app's
 * authentication backend. Google and Facebook results flow through processLogin, which records the
 * account as currentUser, calls authDataSource.authenticate and stamps the auth method and uid
 * onto the returned UserProfile. Email-link sign-in takes a separate path through Firebase
 * callbacks in the companion object, setting currentUser itself and emitting only true.
 */
package app.login

import account.UserProfile
import android.app.Activity
import app.auth2.AuthDataSource
import app.config.AccountInfo
import app.config.AuthMethod
import contact.ContactDataSource
import app.net.AuthFailedException
import app.net.MissingTokenException
import app.util.AppLog
import app.util.Logger
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.functions.Function

/**
 * OAuth login manager.
 * 
 * Manages OAuth login process and session restoration.
 */
class OAuthManager(
    private val authDataSource: AuthDataSource,
    private val contactDataSource: ContactDataSource
) {
    /**
     * Public so callers can reach getSignInIntent after configureGoogle has run.
     */
    val googleLogin: GoogleLogin = GoogleLogin()
    private val facebookLogin: FacebookLogin = FacebookLogin()
    
    /**
     * Written by processLogin and the email-link callbacks, and cleared when an email-link sign-in
     * starts.
     */
    var currentUser: AccountInfo? = null
        private set
    
    /**
     * Configure Google Sign-In
     */
    fun configureGoogle(activity: Activity) {
        googleLogin.configure(activity)
    }

    /**
     * Login with Google account.
     */
    fun loginWithGoogle(activity: Activity, account: GoogleSignInAccount): Single<UserProfile> {
        return googleLogin.loginWithAccount(activity, account)
            .flatMap { accountInfo -> processLogin(accountInfo) }
    }
    
    /**
     * Restore OAuth session with current user.
     */
    fun loginWithCurrentUser(authMethod: AuthMethod): Single<UserProfile> {
        AppLog.debug("[FBLoginTrace] OAuthMgr loginWithCurrentUser authMethod=$authMethod")
        // Any auth method other than GOOGLE or FACEBOOK has no provider, and the result is a
        // Single failing with MissingTokenException.
        val provider = when (authMethod) {
            AuthMethod.GOOGLE -> googleLogin
            AuthMethod.FACEBOOK -> facebookLogin
            else -> null
        }
        
        return provider?.login()
            ?.flatMap { user ->
                AppLog.debug("[FBLoginTrace] OAuthMgr loginWithCurrentUser getCurrentUser success email=${user.email} uid=${user.uid}")
                processLogin(user)
            }
            ?: run {
                AppLog.debug("[FBLoginTrace] OAuthMgr loginWithCurrentUser no client for authMethod=$authMethod")
                Single.error(MissingTokenException())
            }
    }

    /**
     * Login with email link.
     */
    fun loginWithEmailLink(email: String, link: String): Single<Boolean> {
        return Single.create { emitter ->
            signInWithEmailLink(link, email, emitter)
        }
    }

    /**
     * Logout from OAuth
     */
    fun logout() {
        googleLogin.logout()
        facebookLogin.logout()
    }
    
    // ========== Private Helper Methods ==========
    
    fun processLogin(accountInfo: AccountInfo): Single<UserProfile> {
        val authMethod = accountInfo.authMethod
        val email = accountInfo.email
        val uid = accountInfo.uid
        val token = accountInfo.idToken
        AppLog.debug("[FBLoginTrace] OAuthMgr processOAuthLogin start authMethod=$authMethod email=$email uid=$uid appToken=${token?.take(8)}...")
        // Set before authentication runs, so it keeps this account even if the returned Single
        // later fails.
        currentUser = accountInfo
        // The profile the backend returns is tagged by OAuthSessionMapper before it reaches the
        // caller.
        return authDataSource.authenticate(accountInfo, null)
            .map(OAuthSessionMapper(accountInfo))
    }
    
    private fun signInWithEmailLink(link: String, email: String, emitter: SingleEmitter<Boolean>) {
        val firebaseAuth = FirebaseAuth.getInstance()
        // Links Firebase does not recognise as sign-in links fail at once with AuthFailedException
        // and leave currentUser untouched.
        if (firebaseAuth.isSignInWithEmailLink(link)) {
            // Cleared first so no earlier account stays current while the email sign-in is in
            // flight.
            currentUser = null
            val fbTask = firebaseAuth.signInWithEmailLink(email, link)
            // The companion object's callbacks run in order: onEmailSignIn after this task, then
            // onEmailVerified after a forced-refresh ID token fetch.
            fbTask.addOnCompleteListener { firebaseTask ->
                onEmailSignIn(emitter, this, email, firebaseTask)
            }
        }
        else {
            emitter.onError(AuthFailedException())
        }
    }

    /**
     * Attaches the OAuth method and uid of the login to the session's [UserProfile].
     */
    private class OAuthSessionMapper(
        private val accountInfo: AccountInfo
    ) : Function<UserProfile, UserProfile> {
        /**
         * The profile is changed in place and the same instance returned: stateInfo gets the auth
         * method and mood the uid, e.g. FACEBOOK and "42".
         */
        override fun apply(userProfile: UserProfile): UserProfile {
            val profile = userProfile
            profile.stateInfo = accountInfo.authMethod
            profile.mood = accountInfo.uid
            AppLog.debug("[FBLoginTrace] OAuthMgr processOAuthLogin success wrapperEmail=${profile.userName} sessionId=${profile.sessionId}")
            return profile
        }
    }

    private companion object {
        @JvmStatic
        fun onEmailSignIn(emitter: SingleEmitter<Boolean>, manager: OAuthManager, email: String, task: Task<*>) {
            // A failed sign-in fails the Single with AuthFailedException; on success the signed-in
            // user's ID token is fetched with a forced refresh.
            if (task.isSuccessful) {
                val result = task.result as AuthResult?
                result?.user?.let { user ->
                    val tokenTask = user.getIdToken(true)
                    tokenTask.addOnCompleteListener { firebaseTask ->
                        onEmailVerified(user, manager, email, emitter, firebaseTask)
                    }
                }
            }
            else {
                emitter.onError(AuthFailedException())
            }
        }

        @JvmStatic
        fun onEmailVerified(user: FirebaseUser, manager: OAuthManager, email: String, emitter: SingleEmitter<Boolean>, task: Task<*>) {
            if (task.isSuccessful) {
                val result = task.result as GetTokenResult?
                val token = result?.token
                // A PASSWORD account is built from the Firebase user with the fetched token as
                // accessToken, which is null when the task carries no result.
                manager.currentUser = AccountInfo(AuthMethod.PASSWORD).apply {
                    fillFromFirebaseUser(user)
                    accessToken = token
                }
                Logger.info("OAuthMgr User Email address $email verified")
                emitter.onSuccess(true)
            }
            else {
                emitter.onError(AuthFailedException())
            }
        }
    }
}
