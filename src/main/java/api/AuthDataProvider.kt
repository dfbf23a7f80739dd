package api

import app.profile.UserMetaData
import io.reactivex.rxjava3.core.Single

// The REST side of sign-in: AuthApi plus the account calls that only the REST API answers.
interface AuthDataProvider : AuthApi {
    /** The account of an email address; UserNotFoundException(email) when there is none. */
    fun queryAccountStatus(email: String): Single<UserMetaData>
    /** Sends the password-reset mail to the address. */
    fun checkEmail(email: String): Single<Unit>
    fun resetPassword(email: String, code: String, newPasswd: String): Single<Unit>
    fun changePassword(oldPasswd: String, newPasswd: String): Single<Unit>
    fun deleteAccount(passwd: String, reason: String): Single<Unit>
}
