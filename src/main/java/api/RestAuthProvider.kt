/*
 * Performs account operations against the server: each method posts a request through postAsync
 * and turns the JSON reply into a Single, either inline or through a mapper object. Password
 * logins take two calls in sequence, first fetching a seed with requestSeed and then posting
 * LoginRequest with that seed. Calls that return a profile parse an ObjectResponse and set fields
 * such as stateInfo, mood, userName and motto on the payload. They fail with MissingTokenException
 * when success comes without a payload, or with HttpException when the server reports failure.
 */
package api

import account.UserProfile
import account.RegistrationData
import api.response.AddressResponse
import api.response.ObjectResponse
import app.config.AccountInfo
import app.config.AuthMethod
import app.net.HttpException
import app.net.MissingTokenException
import app.net.UnregisteredAccountException
import app.net.UserNotFoundException
import app.network.BaseRemoteRepository
import app.user.request.BindOauthRequest
import app.user.request.ChangePasswordRequest
import app.user.request.CheckEmailRequest
import app.user.request.DeleteAccountRequest
import app.user.request.LoginRequest
import app.user.request.RegisterRequest
import app.user.request.ResetPasswordMailRequest
import app.user.request.ResetPasswordRequest
import app.user.request.SeedRequest
import app.user.request.SessionLoginRequest
import app.user.request.SyncOauthRequest
import app.util.AppLog
import app.util.md5Hex
import app.profile.UserMetaData
import org.json.JSONObject
import io.reactivex.rxjava3.core.Single

class RestAuthProvider : BaseRemoteRepository(), AuthDataProvider {

    /**
     * Sends a password the caller already encrypted, and TokenLoginMapper stores it as given. If
     * the seed request fails, its HttpException ends the chain and no login is posted.
     */
    override fun loginWithEncryptedPassword(
        email: String,
        encryptedPassword: String,
        deviceID: String?
    ): Single<UserProfile> = requestSeed(email).flatMap { seedValue ->
        postAsync(LoginRequest(email, encryptedPassword, seedValue, deviceID, true))
            .flatMap(TokenLoginMapper(this, encryptedPassword))
    }

    /**
     * The seed from requestSeed must arrive before LoginRequest can be built, hence the nested
     * flatMap; PasswordLoginMapper then stores md5Hex of passwd as motto.
     */
    override fun loginWithEmail(
        email: String,
        passwd: String,
        deviceID: String?
    ): Single<UserProfile> = requestSeed(email).flatMap { seedValue ->
        postAsync(LoginRequest(email, passwd, seedValue, deviceID))
            .flatMap(PasswordLoginMapper(this, passwd))
    }

    /**
     * user may be null, in which case mood stays null and stateInfo falls back to PASSWORD.
     */
    override fun registerOAuthAccount(
        regUser: RegistrationData,
        user: AccountInfo?
    ): Single<UserProfile> = postAsync(RegisterRequest(regUser, user)).flatMap {
        val json = JSONObject(it)
        val response = ObjectResponse()
        response.parse(json)
        Single.create { emitter ->
            if (response.isSuccess) {
                val wrapper = response.payload
                if (wrapper != null) {
                    wrapper.mood = user?.uid
                    wrapper.stateInfo = user?.authMethod ?: AuthMethod.PASSWORD
                    wrapper.userName = regUser.email
                    // The stored motto is md5Hex of the registration password, the same form
                    // loginWithEmail stores.
                    wrapper.motto = regUser.password.md5Hex()

                    emitter.onSuccess(wrapper)
                } else {
                    emitter.onError(MissingTokenException())
                }
            } else {
                emitter.onError(HttpException(response.resultCode))
            }
        }
    }

    override fun oauthLogin(
        user: AccountInfo,
        syncTime: String?
    ): Single<UserProfile> {
        // Only the first eight characters reach the log; for example, a token starting abcdefghij
        // is logged as abcdefgh..., and a null token is logged as null.
        val maskedToken = user.idToken?.take(8)
        AppLog.log("[FBLoginTrace] RestAuthProvider oauth login start method=${user.authMethod} email=${user.email} uid=${user.uid} appToken=$maskedToken...")
        return postAsync(SyncOauthRequest(user, syncTime)).flatMap {
            val json = JSONObject(it)
            val response = ObjectResponse()
            response.parse(json)
            AppLog.log(
                "[FBLoginTrace] RestAuthProvider oauth login response ret=${response.resultCode} success=${response.isSuccess}"
            )
            // Outcomes are checked in this order: success with a payload, success without one,
            // code 4, and then any other code as HttpException.
            Single.create { emitter ->
                if (response.isSuccess) {
                    val wrapper = response.payload
                    if (wrapper != null) {
                        // The payload receives the provider uid as mood and the caller's
                        // authMethod; no motto is set for OAuth logins.
                        wrapper.mood = user.uid
                        wrapper.stateInfo = user.authMethod

                        AppLog.log(
                            "[FBLoginTrace] RestAuthProvider oauth login success wrapperEmail=${wrapper.userName} sessionId=${wrapper.sessionId?.take(8)}..."
                        )
                        emitter.onSuccess(wrapper)
                    } else {
                        AppLog.log("[FBLoginTrace] RestAuthProvider oauth login success but wrapper null")
                        emitter.onError(MissingTokenException())
                    }
                } else if (response.resultCode == 4) {
                    // Result code 4: the account does not exist on the server
                    AppLog.log("[FBLoginTrace] RestAuthProvider oauth login account not found email=${user.email}")
                    // This is the only failure code in this class that maps to its own exception
                    // instead of HttpException.
                    emitter.onError(UserNotFoundException(user.email))
                } else {
                    AppLog.log("[FBLoginTrace] RestAuthProvider oauth login failed ret=${response.resultCode}")
                    emitter.onError(HttpException(response.resultCode))
                }
            }
        }
    }

    /**
     * Uses the same parsing and field setting as oauthLogin, but without logging and without
     * special handling of code 4, so every failure becomes HttpException.
     */
    override fun oauthLinkAccount(
        userId: String,
        user: AccountInfo
    ): Single<UserProfile> = postAsync(BindOauthRequest(userId, user)).flatMap {
        val json = JSONObject(it)
        val response = ObjectResponse()
        response.parse(json)
        Single.create { emitter ->
            if (response.isSuccess) {
                val wrapper = response.payload
                if (wrapper != null) {
                    wrapper.mood = user.uid
                    wrapper.stateInfo = user.authMethod
                    emitter.onSuccess(wrapper)
                } else {
                    emitter.onError(MissingTokenException())
                }
            } else {
                emitter.onError(HttpException(response.resultCode))
            }
        }
    }

    /**
     * Logs in with a stored session id instead of a password; the payload is marked PASSWORD, but
     * motto is left as parsed.
     */
    override fun loginWithSessionId(
        userId: String,
        email: String,
        sessionId: String,
        deviceID: String?
    ): Single<UserProfile> {
        return postAsync(SessionLoginRequest(userId, email, sessionId, deviceID)).flatMap {
            val json = JSONObject(it)
            val response = ObjectResponse()
            response.parse(json)
            Single.create { emitter ->
                if (response.isSuccess) {
                    val wrapper = response.payload
                    if (wrapper != null) {
                        wrapper.stateInfo = AuthMethod.PASSWORD
                        emitter.onSuccess(wrapper)
                    } else {
                        emitter.onError(MissingTokenException())
                    }
                } else {
                    emitter.onError(HttpException(response.resultCode))
                }
            }
        }
    }

    /**
     * When the reply succeeds without details, the branch order decides the error: valid=false
     * gives UnregisteredAccountException even if exists=false, valid=true with exists=false gives
     * UserNotFoundException, and both true gives MissingTokenException.
     */
    override fun queryAccountStatus(email: String): Single<UserMetaData> {
        return postAsync(CheckEmailRequest(email)).flatMap {
            val json = JSONObject(it)
            val response = AddressResponse()
            response.parse(json)
            Single.create { emitter ->
                if (response.isSuccess) {
                    val details = response.details
                    if (details != null) {
                        emitter.onSuccess(details)
                    } else if (!response.valid) {
                        emitter.onError(UnregisteredAccountException())
                    } else if (!response.exists) {
                        emitter.onError(UserNotFoundException(email))
                    } else {
                        emitter.onError(MissingTokenException())
                    }
                } else {
                    emitter.onError(HttpException(response.resultCode))
                }
            }
        }
    }

    /**
     * Posts a reset-password mail request, and EmailCheckMapper reports only success or the result
     * code.
     */
    override fun checkEmail(email: String) = postAsync(ResetPasswordMailRequest(email)).flatMap(EmailCheckMapper)

    override fun resetPassword(email: String, code: String, newPasswd: String) =
        postAsync(ResetPasswordRequest(email, code, newPasswd)).flatMap(ResetMapper)

    /**
     * The password-change reply is parsed by LogoutMapper, which yields Unit or an HttpException
     * with no message.
     */
    override fun changePassword(oldPasswd: String, newPasswd: String) =
        postAsync(ChangePasswordRequest(oldPasswd, newPasswd)).flatMap(LogoutMapper)

    /**
     * ErrorMessageMapper puts the decrypted server message into the HttpException, so a failed
     * deletion carries text for the caller.
     */
    override fun deleteAccount(passwd: String, reason: String) =
        postAsync(DeleteAccountRequest(passwd, reason)).flatMap(ErrorMessageMapper)

    // Fetches the seed value the server needs for a password login
    private fun requestSeed(email: String) = postAsync(SeedRequest(email)).flatMap(SeedMapper)
}
