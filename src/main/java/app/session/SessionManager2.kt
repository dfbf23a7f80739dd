package app.session

import account.RegistrationData
import android.app.Activity
import androidx.activity.result.ActivityResult
import app.config.AuthMethod
import app.config.LoginStore
import app.login.OAuthManager
import app.profile.Gender
import app.profile.UserMetaData
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Date

// Sign-in state of the app: logs in and out, keeps the session and the signed-in user.
interface SessionManager2 {
    fun getEmail(): String?
    fun getSession(): Session
    fun getLoginStore(): LoginStore
    fun getAuthFlow(): OAuthManager
    fun getActivitySubject(): PublishSubject<Date>
    fun getVerifiedSubject(): PublishSubject<String>
    fun getLoginEventSubject(): PublishSubject<Unit>
    fun getLoggedInSubject(): BehaviorSubject<Boolean>

    fun start()
    fun attachActivity(activity: Activity)
    fun touchActivity()
    fun persistSession()

    fun loginWithPassword(email: String, passwd: String): Single<Boolean>
    fun loginWithEncryptedPassword(email: String, encryptedPassword: String): Single<Boolean>
    fun loginWithCurrentUser(authMethod: AuthMethod): Single<Boolean>
    fun loginWithGoogle(activity: Activity, result: ActivityResult): Single<Boolean>
    fun loginWithStoredToken(userId: String): Single<Boolean>
    fun registerUser(regUser: RegistrationData): Single<Boolean>
    fun verifyEmailLink(email: String, link: String)
    fun logout()
    fun logoutFromServer(): Single<Unit>

    /** The account of an email address; UserNotFoundException(email) when there is none. */
    fun findAccountByEmail(email: String): Single<UserMetaData>
    /** Sends the password-reset mail to an existing account; UserNotFoundException(email) when there is none. */
    fun resetPassword(email: String): Single<Unit>
    fun resetPassword(email: String, code: String, newPasswd: String): Single<Unit>
    fun sendCode(email: String): Single<Unit>
    fun requestEmailVerification(email: String): Single<String>
    fun changePassword(oldPasswd: String, newPasswd: String): Single<Unit>
    fun deleteAccount(passwd: String, reason: String): Single<Unit>

    fun isSessionValid(): Boolean
    fun isLoggedInRemote(): Boolean
    fun hasValidLoggedInUser(): Boolean

    // The names under which the screens call the same things.
    /** A user is signed in: the session holds a valid user id. */
    fun isLoggedIn(): Boolean = isSessionValid()
    /** A visitor (guest) sign-in: a valid session that no account address stands behind. */
    fun isVisitor(): Boolean = isSessionValid() && getEmail().isNullOrEmpty()
    fun session(): Session = getSession()
    fun currentSession(): Session = getSession()
    fun currentUser(): Session = getSession()
    /** true on sign-in, false on sign-out; the current state first. */
    fun loginStateChanges(): BehaviorSubject<Boolean> = getLoggedInSubject()
    fun store(): LoginStore = getLoginStore()
    fun settingsStore(): LoginStore = getLoginStore()
    fun getOAuthManager(): OAuthManager = getAuthFlow()
    fun initGoogleSignIn(activity: Activity) = attachActivity(activity)
    fun continueWithSession(authMethod: AuthMethod): Single<Boolean> = loginWithCurrentUser(authMethod)
    fun handleGoogleSignInResult(activity: Activity, result: ActivityResult): Single<Boolean> = loginWithGoogle(activity, result)
    fun linkAccount(userId: String): Single<Boolean> = loginWithStoredToken(userId)
    fun register(regUser: RegistrationData): Single<Boolean> = registerUser(regUser)
    /** Addresses whose sign-up link was verified: sign-up goes on with them. */
    fun signUpEmails(): PublishSubject<String> = getVerifiedSubject()
    /** Sign-up from a form that asks for no birthday and no gender (sent as 0, "not given"). */
    fun signUp(email: String, name: String, password: String): Single<Boolean> =
        registerUser(RegistrationData(email, password, name, null, null, null, Gender.ALL))
    fun requestPasswordReset(email: String): Single<Unit> = resetPassword(email)
}
