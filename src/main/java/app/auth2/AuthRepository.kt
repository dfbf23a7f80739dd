/*
 * Forwards each AuthDataSource call to one of two back ends. Sign-in, session restore and
 * registration go through currentAuthApi, so which back end serves them is decided again on every
 * call. Password reset, code sending, account lookup, deletion and password change always go to
 * the REST provider. Emails are lowercased before both password logins, and logout completes at
 * once with no network call.
 */
package app.auth2

import account.RegistrationData
import account.UserProfile
import api.AuthApi
import api.AuthDataProvider
import app.config.AccountInfo
import app.profile.UserMetaData
import io.reactivex.rxjava3.core.Single
import app.messaging.MessagingService
import java.util.Locale

class AuthRepository(
    private val restAuthDataProvider: AuthDataProvider,
    private val grpcMgr: MessagingService
) : AuthDataSource {
    override fun loginWithToken(userId: String, user: AccountInfo): Single<UserProfile> =
        currentAuthApi().oauthLinkAccount(userId, user)

    override fun restoreSession(userId: String, email: String, sessionId: String, deviceId: String?): Single<UserProfile> =
        currentAuthApi().loginWithSessionId(userId, email, sessionId, deviceId)

    /**
     * Lowercasing with Locale.US gives the same result under every device locale; under a Turkish
     * locale, for example, a default lowercase of "I" would give a dotless i.
     */
    override fun loginWithPassword(email: String, passwd: String, deviceId: String?): Single<UserProfile> =
        currentAuthApi().loginWithEmail(email.lowercase(Locale.US), passwd, deviceId)

    override fun authenticate(user: AccountInfo, deviceId: String?): Single<UserProfile> =
        currentAuthApi().oauthLogin(user, deviceId)

    override fun resetPassword(email: String, code: String, newPasswd: String): Single<Unit> =
        restAuthDataProvider.resetPassword(email, code, newPasswd)

    override fun sendCode(email: String): Single<Unit> =
        restAuthDataProvider.checkEmail(email)

    override fun findAccount(email: String): Single<UserMetaData> =
        restAuthDataProvider.queryAccountStatus(email)

    /** The reset mail is the verification mail; the result is the address it went to. */
    override fun requestEmailVerification(email: String): Single<String> =
        restAuthDataProvider.checkEmail(email).map { email }

    /** The API has no sign-out call: the session ends on the device. */
    override fun logout(): Single<Unit> = Single.just(Unit)

    override fun register(regUser: RegistrationData, user: AccountInfo?): Single<UserProfile> =
        currentAuthApi().registerOAuthAccount(regUser, user)

    override fun deleteAccount(passwd: String, reason: String): Single<Unit> =
        restAuthDataProvider.deleteAccount(passwd, reason)

    override fun loginWithEncryptedPassword(email: String, encryptedPassword: String, deviceId: String?): Single<UserProfile> =
        currentAuthApi().loginWithEncryptedPassword(email.lowercase(Locale.US), encryptedPassword, deviceId)

    override fun changePassword(oldPasswd: String, newPasswd: String): Single<Unit> =
        restAuthDataProvider.changePassword(oldPasswd, newPasswd)

    // Uses the gRPC-backed API when it is available, otherwise falls back to REST.
    fun currentAuthApi(): AuthApi {
        // getMessageStore() is called again on the next line rather than stored, and the store it
        // returns must itself implement AuthApi to be returned here.
        return if (grpcMgr.getMessageStore().isConnected()) {
            grpcMgr.getMessageStore()
        } else {
            restAuthDataProvider
        }
    }
}
