/*
 * Declares the sign-in and account calls that the session manager makes. Every result is delivered
 * asynchronously as a Single. The sign-in, session, token and registration calls emit the user's
 * profile, findAccount emits the account's metadata, and requestEmailVerification emits a String.
 * The remaining calls emit Unit once the server has accepted them.
 */
package app.auth2

import account.RegistrationData
import account.UserProfile
import app.config.AccountInfo
import app.profile.UserMetaData
import io.reactivex.rxjava3.core.Single

// Sign-in and account calls of the session manager, whichever server answers them.
interface AuthDataSource {
    fun loginWithPassword(email: String, passwd: String, deviceId: String?): Single<UserProfile>
    fun loginWithEncryptedPassword(email: String, encryptedPassword: String, deviceId: String?): Single<UserProfile>
    fun restoreSession(userId: String, email: String, sessionId: String, deviceId: String?): Single<UserProfile>
    fun loginWithToken(userId: String, user: AccountInfo): Single<UserProfile>
    fun authenticate(user: AccountInfo, deviceId: String?): Single<UserProfile>
    fun register(regUser: RegistrationData, user: AccountInfo?): Single<UserProfile>
    fun findAccount(email: String): Single<UserMetaData>
    fun sendCode(email: String): Single<Unit>
    fun resetPassword(email: String, code: String, newPasswd: String): Single<Unit>
    fun requestEmailVerification(email: String): Single<String>
    fun changePassword(oldPasswd: String, newPasswd: String): Single<Unit>
    fun deleteAccount(passwd: String, reason: String): Single<Unit>
    fun logout(): Single<Unit>
}
