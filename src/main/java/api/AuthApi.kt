package api

import account.RegistrationData
import account.UserProfile
import app.config.AccountInfo
import io.reactivex.rxjava3.core.Single

// Sign-in calls that both the REST API (RestAuthProvider) and the gRPC service (AccountRepository)
// answer with the signed-in user's profile and session.
interface AuthApi {
    fun loginWithEmail(email: String, passwd: String, deviceId: String?): Single<UserProfile>
    fun loginWithEncryptedPassword(email: String, encryptedPassword: String, deviceId: String?): Single<UserProfile>
    fun loginWithSessionId(userId: String, email: String, sessionId: String, deviceId: String?): Single<UserProfile>
    fun registerOAuthAccount(regUser: RegistrationData, accountInfo: AccountInfo?): Single<UserProfile>
    fun oauthLinkAccount(userId: String, user: AccountInfo): Single<UserProfile>
    fun oauthLogin(user: AccountInfo, deviceId: String?): Single<UserProfile>
}
