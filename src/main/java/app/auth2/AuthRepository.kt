package app.auth2

import Nd.q_2
import account.RegistrationData
import api.AuthApi
import api.AuthDataProvider
import app.config.AccountInfo
import app.messaging.MessagingService
import java.util.Locale

/**
 * Calls through currentAuthApi() pick gRPC or REST per call; the other calls always go straight to
 * restAuthDataProvider.
 */
class AuthRepository(
    private val restAuthDataProvider: AuthDataProvider,
    private val grpcMgr: MessagingService
) : AuthDataSource {
    override fun bindOauthAccount(userId: String, oauthUser: AccountInfo): q_2<*> =
        currentAuthApi().bindOauthAccount(userId, oauthUser)

    override fun loginBySession(userId: String, email: String, sessionId: String, privateKeyId: String?): q_2<*> =
        currentAuthApi().loginBySession(userId, email, sessionId, privateKeyId)

    /**
     * The email is lowercased with Locale.US so one address gives the same text on any device
     * locale, such as Turkish.
     */
    override fun loginWithPassword(email: String, passwd: String, password: String?): q_2<*> =
        currentAuthApi().loginWithPassword(email.lowercase(Locale.US), passwd, password)

    override fun updateUser(user: AccountInfo, password: String?): q_2<*> =
        currentAuthApi().updateUser(user, password)

    /**
     * Reset, reset code, email check, logout, account deletion and password update use REST even
     * when gRPC is available.
     */
    override fun resetPassword(email: String, code: String, newPasswd: String): q_2<*> =
        restAuthDataProvider.resetPassword(email, code, newPasswd)

    override fun sendResetCode(email: String): q_2<*> =
        restAuthDataProvider.sendResetCode(email)

    override fun checkEmail(email: String): q_2<*> =
        restAuthDataProvider.checkEmail(email)

    override fun logout(): q_2<*> =
        restAuthDataProvider.logout()

    override fun registerUser(regUser: RegistrationData, userData: AccountInfo?): q_2<*> =
        currentAuthApi().registerUser(regUser, userData)

    override fun deleteAccount(passwd: String, reason: String): q_2<*> =
        restAuthDataProvider.deleteAccount(passwd, reason)

    /**
     * Lowercased the same way as in loginWithPassword.
     */
    override fun changePassword(email: String, encryptedPassword: String, password: String?): q_2<*> =
        currentAuthApi().changePassword(email.lowercase(Locale.US), encryptedPassword, password)

    override fun updatePassword(oldPasswd: String, newPasswd: String): q_2<*> =
        restAuthDataProvider.updatePassword(oldPasswd, newPasswd)

    // Uses the gRPC-backed API when it is available, otherwise falls back to REST.
    fun currentAuthApi(): AuthApi {
        // Checked on every call, so a change in availability switches the backend for the next
        // request.
        return if (grpcMgr.messageStore.isAvailable()) {
            grpcMgr.messageStore
        } else {
            restAuthDataProvider
        }
    }

    companion object {
        @JvmField
        val moduleId: Int = MessagingService.MODULE_ID
    }
}
