/*
 * Turns account actions (password, session and OAuth login, OAuth registration and linking, and
 * keep-alive) into RxJava Singles that each send one gRPC auth call. Each public method builds a
 * map of string parameters and hands it to createRequest, whose Single.create body (emitRequest)
 * connects if needed, makes sure a stub exists, wraps the action and parameters in a
 * BlacklistSyncRequest, and passes a StreamObserver that turns the reply into onSuccess or
 * onError. Password logins take two round trips: createSeed first fetches an integer seed, then
 * flatMap feeds it into buildEncryptedLogin or buildHashedLogin, which mix it into the password
 * fields. The stub and the latest keep-alive subscription are the only mutable state, and
 * disconnectGrpc clears the stub.
 */
package app.auth

import io.grpc.Channel as T_2
import io.grpc.stub.StreamObserver
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import android.content.Context
import api.AuthApi
import account.RegistrationData
import account.UserProfile
import app.config.AccountInfo
import app.config.AuthMethod
import app.config.OmConverter
import app.messaging.GrpcConnectionBase
import app.net.EmptyResponseException
import app.net.InvalidInputException
import app.net.InvalidParamException2
import app.net.MissingTokenException
import app.net.UserNotFoundException
import app.profile.GenderUtils
import app.proto.AuthAction
import app.proto.AuthServiceGrpc
import app.proto.BlacklistSyncRequest
import app.proto.Response2
import app.proto.ConfigResponse as StringMapResponse
import app.util.CryptoUtils
import app.util.DateFormatUtils
import app.util.Logger
import java.util.TimeZone

class AccountRepository(context: Context) : GrpcConnectionBase(context), AuthApi {

    /**
     * Created lazily by ensureStub from the inherited channel; set back to null in disconnectGrpc
     * so the next request builds a new stub on whatever channel connectGrpc opens next.
     */
    var stub: AuthServiceGrpc.AuthStub? = null
    /**
     * Replaced by each onHeartbeat call with the Disposable of the newest keep-alive subscription.
     */
    var subscription: Disposable? = null

    /**
     * Takes the plain password: the seed round trip runs first, then buildEncryptedLogin hashes
     * the password with md5Hex before mixing in the seed. Nothing is sent until the returned
     * Single is subscribed, because both steps are built with Single.create.
     */
    override fun loginWithEmail(email: String,
                                passwd: String,
                                deviceId: String?): Single<UserProfile> {

        return createSeed(email).flatMap { seed ->
            return@flatMap encryptedLoginStep(this, email, passwd, seed, deviceId)
        }
    }

    /**
     * Same seed-then-login flow, but buildHashedLogin mixes the seed straight into the given
     * password and skips the md5Hex step.
     */
    override fun loginWithEncryptedPassword(email: String,
                                            encryptedPassword: String,
                                            deviceId: String?): Single<UserProfile> {

        return createSeed(email).flatMap { seed ->
            return@flatMap hashedLoginStep(this, email, encryptedPassword, seed, deviceId)
        }
    }

    override fun loginWithSessionId(userId: String,
                                    email: String,
                                    sessionId: String,
                                    deviceId: String?): Single<UserProfile> {

        // No seed round trip here; rs is derived from the session id itself. For userId "u1" and
        // sessionId "s9", rs is buildKeyLeft("s9" + md5Hex("u1s9")).
        val rs = CryptoUtils.buildKeyLeft(
                sessionId + CryptoUtils.md5Hex(userId + sessionId))

        val params = HashMap<String, String>()
        params["unm"] = email

        params["pid"] = clientInfo.deviceId
        params["osv"] = clientInfo.osVersion
        params["tz"] = TimeZone.getDefault().id
        params["rs"] = rs

        // Sent as USER_LOGIN, so an ST_ERR_PARAM reply becomes InvalidParamException2 in
        // RequestCallback. The profile is not mapped afterwards, so stateInfo and motto stay as
        // RequestBuilder left them.
        return createRequest(AuthAction.USER_LOGIN, params)
    }

    override fun registerOAuthAccount(
            regUser: RegistrationData,
            accountInfo: AccountInfo?): Single<UserProfile> {

        // A null accountInfo turns every provider field into an empty string, so the request still
        // carries each key with an empty value.
        val prvd = accountInfo?.providerId ?: ""
        val tk = accountInfo?.accessToken ?: ""
        val nm = accountInfo?.uid ?: ""
        val accountName = accountInfo?.displayName ?: ""
        val phone = accountInfo?.phoneNumber ?: ""
        val image = accountInfo?.photoUrl ?: ""

        val timeZone = TimeZone.getDefault().id

        val sexValue = GenderUtils.toCode(regUser.gender).toString()
        // Missing birth parts are sent as "0" and take part in the key as "0", not as empty text.
        val birthYear = regUser.birthYear?.toString() ?: "0"
        val birthMonth = regUser.birthMonth?.toString() ?: "0"
        val birthDay = regUser.birthDay?.toString() ?: "0"

        val passwordHash = CryptoUtils.md5Hex(regUser.password)

        // The key covers the fields joined in this exact order with no separator, so changing the
        // order, or adding or dropping a field, changes the key. With a null accountInfo the
        // provider parts add nothing, and the key input reduces to hash, nickname, sex, birth
        // year, month, day and email.
        val key = CryptoUtils.buildKeyLeftRight(passwordHash +
                regUser.nickName +
                sexValue +
                birthYear +
                birthMonth +
                birthDay +
                prvd +
                tk +
                nm +
                accountName +
                regUser.email +
                phone +
                image)

        val params = HashMap<String, String>()
        params["uid"] = nm
        params["email"] = regUser.email
        // OmConverter.convert can yield null here, so the Elvis makes om default to "0".
        params["om"] = (OmConverter.convert(accountInfo?.authMethod) ?: 0).toString()
        params["prvd"] = prvd
        params["tk"] = tk
        params["nm"] = accountName
        params["phone"] = phone
        params["img"] = image

        params["pid"] = clientInfo.deviceId
        params["osv"] = clientInfo.osVersion
        params["tz"] = timeZone
        params["pwd"] = passwordHash

        params["nick_nm"] = regUser.nickName
        params["sex"] = sexValue
        params["birth_day"] = birthDay
        params["birth_month"] = birthMonth
        params["birth_year"] = birthYear
        params["key"] = key

        // OAuthAccountWrapper puts the password hash into motto and falls back to the email for
        // userName on the returned profile.
        return createRequest(AuthAction.OAUTH_NEW_ACCOUNT, params).map(
                OAuthAccountWrapper(passwordHash, regUser.email))
    }

    /**
     * Links a provider account to an existing user: linkid carries userId, and the key is built
     * with buildKeyRight over userId followed by the same provider fields in the same order as
     * registration.
     */
    override fun oauthLinkAccount(userId: String, user: AccountInfo): Single<UserProfile> {

        val prvd = user.providerId ?: ""
        val tk = user.accessToken ?: ""
        val nm = user.uid ?: ""
        val accountName = user.displayName ?: ""
        val email = user.email ?: ""
        val phone = user.phoneNumber ?: ""
        val image = user.photoUrl ?: ""

        val timeZone = TimeZone.getDefault().id

        val key = CryptoUtils.buildKeyRight(userId + prvd + tk + nm + accountName + email + phone + image)

        val params = HashMap<String, String>()
        params["linkid"] = userId
        params["uid"] = nm
        params["email"] = email
        params["om"] = OmConverter.convert(user.authMethod).toString()
        params["prvd"] = prvd
        params["tk"] = tk
        params["nm"] = accountName
        params["phone"] = phone
        params["img"] = image
        params["key"] = key

        params["pid"] = clientInfo.deviceId
        params["osv"] = clientInfo.osVersion
        params["tz"] = timeZone

        // idToken travels as its own parameter, separate from tk (the access token), and is not
        // part of the key.
        params["token"] = user.idToken ?: ""

        return createRequest(AuthAction.OAUTH_LINK_ACCOUNT, params)
    }

    /**
     * Unlike registration, no password or profile data is sent; the key covers only the seven
     * provider fields, joined with buildKeyLeftRight.
     */
    override fun oauthLogin(user: AccountInfo, deviceId: String?): Single<UserProfile> {

        val prvd = user.providerId ?: ""
        val tk = user.accessToken ?: ""
        val nm = user.uid ?: ""
        val accountName = user.displayName ?: ""
        val email = user.email ?: ""
        val phone = user.phoneNumber ?: ""
        val image = user.photoUrl ?: ""

        val timeZone = TimeZone.getDefault().id

        val key = CryptoUtils.buildKeyLeftRight(prvd + tk + nm + accountName + email + phone + image)

        val params = HashMap<String, String>()
        params["uid"] = nm
        params["email"] = email
        params["om"] = OmConverter.convert(user.authMethod).toString()
        params["prvd"] = prvd
        params["tk"] = tk
        params["nm"] = accountName
        params["phone"] = phone
        params["img"] = image
        params["key"] = key

        params["pid"] = clientInfo.deviceId
        params["osv"] = clientInfo.osVersion
        params["tz"] = timeZone

        params["token"] = user.idToken ?: ""

        return createRequest(AuthAction.OAUTH_LOGIN, params)
    }

    /**
     * Single-reply observer: the first onNext settles the emitter, so onCompleted has nothing left
     * to do.
     */
    private class SeedCallback constructor(
            private val repo: AccountRepository,
            private val emitter: SingleEmitter<Int>) : StreamObserver<StringMapResponse> {

        private fun handleSeedResponse(response: StringMapResponse) {

            val resp = response.resp

            // check error
            val error: Exception? = repo.getResponseError(resp)
            if (error != null) {
                emitter.onError(error)
                return
            }

            val paramList = response.extrasList

            // then find the seed
            val seed = DateFormatUtils.parseIntOrZero(repo.findParam(paramList, "a"))

            emitter.onSuccess(seed)
        }

        override fun onNext(response: StringMapResponse) = handleSeedResponse(response)

        override fun onError(t: Throwable) = emitter.onError(t)

        override fun onCompleted() {
            // no-op
        }
    }

    /**
     * Keeps the action so the same error code can be reported differently for a password login
     * than for the OAuth actions.
     */
    private class RequestCallback constructor(
            private val repo: AccountRepository,
            private val action: AuthAction,
            private val emitter: SingleEmitter<UserProfile>) : StreamObserver<StringMapResponse> {

        private fun handleRequestResponse(response: StringMapResponse) {

            val resp = response.resp

            val error: Exception? = repo.getResponseError(resp)
            if (error != null) {

                // Example: ST_ERR_PARAM on USER_LOGIN gives InvalidParamException2, while the same
                // code on OAUTH_LOGIN passes on the generic error from getResponseError.
                if (resp.retCode == Response2.RetCode.ST_ERR_PARAM) {

                    if (action == AuthAction.USER_LOGIN) {
                        emitter.onError(InvalidParamException2())
                    } else {
                        emitter.onError(error)
                    }

                } else if (resp.retCode == Response2.RetCode.ST_ERR_SESSION) {

                    // A session error is reported as EmptyResponseException, whatever the action.
                    emitter.onError(EmptyResponseException())

                } else if (resp.retCode == Response2.RetCode.ST_ERR_NOTFOUND) {

                    // The reply's "email" extra is passed into UserNotFoundException, so the
                    // caller sees which address the server could not find.
                    val paramList = response.extrasList
                    val email = repo.findParam(paramList, "email")

                    emitter.onError(UserNotFoundException(email))

                } else {

                    // For every other code, a non-empty server message is preferred over the
                    // generic error, wrapped as InvalidInputException.
                    val message = resp.message
                    if (!message.isNullOrEmpty()) {
                        emitter.onError(InvalidInputException(message))
                    } else {
                        emitter.onError(error)
                    }
                }

                return
            }

            // regular response
            val paramList = response.extrasList
            // Extras are copied into a mutable map, and RequestBuilder.buildRequest builds the
            // UserProfile from the raw response together with that map.
            val params: HashMap<String, String?> = HashMap(repo.toMap(paramList))

            emitter.onSuccess(RequestBuilder.buildRequest(response, params))
        }

        override fun onNext(response: StringMapResponse) = handleRequestResponse(response)

        override fun onError(t: Throwable) = emitter.onError(t)

        override fun onCompleted() {
            // no-op
        }
    }

    /**
     * Emits true only when getResponseError finds no error and never emits false itself;
     * onHeartbeat turns any error into a false state.
     */
    class KeepAliveCallback constructor(
            private val repo: AccountRepository,
            private val emitter: SingleEmitter<Boolean>) : StreamObserver<StringMapResponse> {

        private fun handleKeepAliveResponse(response: StringMapResponse) {

            val resp = response.resp

            // check error
            val error: Exception? = repo.getResponseError(resp)
            if (error != null) {
                emitter.onError(error)
                return
            }

            emitter.onSuccess(true)
        }

        override fun onNext(response: StringMapResponse) = handleKeepAliveResponse(response)

        override fun onError(t: Throwable) = emitter.onError(t)

        override fun onCompleted() {
            // no-op
        }

    }

    /**
     * Used by buildHashedLogin: marks the profile as a PASSWORD login and stores the password
     * exactly as it was passed in, before the seed was mixed in.
     */
    private class PasswordWrapper constructor(private val password: String)
        : Function<UserProfile, UserProfile> {

        override fun apply(wrapper: UserProfile): UserProfile {
            wrapper.stateInfo = AuthMethod.PASSWORD
            wrapper.motto = password

            return wrapper
        }
    }

    /**
     * Used by buildEncryptedLogin: stores the md5Hex result rather than the plain password given
     * to loginWithEmail.
     */
    private class PasswordWrapper2 constructor(private val hashedPassword: String)
        : Function<UserProfile, UserProfile> {

        override fun apply(wrapper: UserProfile): UserProfile {
            wrapper.stateInfo = AuthMethod.PASSWORD
            wrapper.motto = hashedPassword

            return wrapper
        }
    }

    /**
     * Leaves stateInfo untouched, unlike the password wrappers; it only sets motto and, when
     * needed, the userName.
     */
    private class OAuthAccountWrapper constructor(
            private val password: String,
            private val email: String) : Function<UserProfile, UserProfile> {

        override fun apply(wrapper: UserProfile): UserProfile {
            wrapper.motto = password

            // fall back to the email address when no user name is set
            if (wrapper.userName.isNullOrEmpty()) {
                wrapper.userName = email
            }

            return wrapper
        }

    }

    /**
     * The emit functions here run inside Single.create lambdas and take the repository as an
     * argument; each one sends exactly one authAction call per subscription.
     */
    companion object {

        private fun hashedLoginStep(repo: AccountRepository,
                                    email: String,
                                    password: String,
                                    seed: Int,
                                    deviceId: String?): Single<UserProfile> {
            return repo.buildHashedLogin(email, password, seed, deviceId)
        }

        private fun encryptedLoginStep(repo: AccountRepository,
                                       email: String,
                                       password: String,
                                       seed: Int,
                                       deviceId: String?): Single<UserProfile> {
            return repo.buildEncryptedLogin(email, password, seed, deviceId)
        }

        /**
         * Connects only when there is no channel yet, and a failed connect ends the Single with
         * MissingTokenException. Any exception thrown while building or sending is logged and
         * routed to the emitter instead of escaping the subscribe call.
         */
        private fun emitSeed(repo: AccountRepository, email: String, emitter: SingleEmitter<Int>) {

            try {
                if (repo.channel == null) {
                    val success = repo.connectGrpc()
                    if (!success) {
                        emitter.onError(MissingTokenException())
                        return
                    }
                }

                repo.ensureStub()

                val req = BlacklistSyncRequest.newBuilder().apply {
                    setUser(repo.buildMessageRequest())
                    setApp(repo.buildBiStreamRequest())

                    setAct(AuthAction.SEED)

                    // The seed request carries only the SEED action and the "unm" email parameter.
                    addParams(repo.newStringParam("unm", email))
                }.build()

                repo.stub?.authAction(req, SeedCallback(repo, emitter))
            } catch (e: Exception) {
                Logger.error(e)

                emitter.onError(e)
            }
        }

        /**
         * Shares the connect and stub steps with emitSeed. Each map entry becomes one string
         * parameter, in HashMap iteration order, which follows no fixed order.
         */
        private fun emitRequest(repo: AccountRepository,
                                action: AuthAction,
                                params: HashMap<String, String>,
                                emitter: SingleEmitter<UserProfile>) {

            try {

                if (repo.channel == null) {
                    val success = repo.connectGrpc()
                    if (!success) {
                        emitter.onError(MissingTokenException())
                        return
                    }
                }

                repo.ensureStub()

                val req = BlacklistSyncRequest.newBuilder().apply {
                    setUser(repo.buildMessageRequest())
                    setApp(repo.buildBiStreamRequest())

                    setAct(action)

                    for ((key, value) in params) {
                        addParams(repo.newStringParam(key, value))
                    }
                }.build()

                repo.stub?.authAction(req, RequestCallback(repo, action, emitter))
            } catch (e: Exception) {
                Logger.error(e)

                emitter.onError(e)
            }
        }

        /**
         * The keep-alive request carries user and app info but no parameters.
         */
        private fun emitKeepAlive(repo: AccountRepository, emitter: SingleEmitter<Boolean>) {

            try {

                if (repo.channel == null) {
                    val success = repo.connectGrpc()
                    if (!success) {
                        emitter.onError(MissingTokenException())
                        return
                    }
                }

                repo.ensureStub()

                val req = BlacklistSyncRequest.newBuilder().apply {
                    setUser(repo.buildMessageRequest())
                    setApp(repo.buildBiStreamRequest())

                    setAct(AuthAction.AUTH_KEEP_ALIVE)
                }.build()

                repo.stub?.authAction(req, KeepAliveCallback(repo, emitter))
            } catch (e: Exception) {
                Logger.error(e)

                emitter.onError(e)
            }
        }
    }

    /**
     * A successful reply passes its value (always true) on to updateConnectionState. Any failure,
     * including a failed connect, reports false.
     */
    override fun onHeartbeat() {

        subscription = createKeepAlive().subscribe(
                { updateConnectionState(it) },
                { updateConnectionState(false) }
        )
    }

    /**
     * A reconnect timeout reuses the heartbeat, so the keep-alive also reconnects through
     * connectGrpc when there is no channel.
     */
    override fun onReconnectTimeout() {
        onHeartbeat()
    }

    /**
     * The stub is dropped after the base disconnect so that a later call does not reuse a stub
     * bound to the old channel.
     */
    override fun disconnectGrpc() {
        super.disconnectGrpc()

        stub = null
    }

    /**
     * Does nothing while the channel is null, so stub stays null in that case.
     */
    fun ensureStub() {
        if (stub == null) {
            channel?.let { stub = newStub2(it) }
        }
    }

    fun newStub2(channel: T_2): AuthServiceGrpc.AuthStub {
        return AuthServiceGrpc.newStub(channel)
    }

    /**
     * Trace: password "abc" with seed 42 gives pwd = buildKeyLeft("abc42"), seed =
     * buildKeyLeft("42") and key = buildKeyLeft(email + pwd). The key depends on the
     * already-derived pwd, so it has to be computed after it.
     */
    fun buildHashedLogin(email: String,
                         password: String,
                         seed: Int,
                         deviceId: String?): Single<UserProfile> {

        val timeZone = TimeZone.getDefault().id
        val params = HashMap<String, String>()

        // the password is combined with the seed returned by the server
        val pwdWithSeed = password + seed
        val hashedPwd = CryptoUtils.buildKeyLeft(pwdWithSeed)

        val encryptedSeed = CryptoUtils.buildKeyLeft(seed.toString())
        val key = CryptoUtils.buildKeyLeft(email + hashedPwd)

        params["unm"] = email

        params["pid"] = clientInfo.deviceId
        params["osv"] = clientInfo.osVersion
        params["tz"] = timeZone

        params["pwd"] = hashedPwd
        params["seed"] = encryptedSeed
        params["key"] = key

        return createRequest(AuthAction.USER_LOGIN, params).map(PasswordWrapper(password))
    }

    /**
     * Same layout as buildHashedLogin, with one extra first step: for password "abc" and seed 42,
     * pwd = buildKeyLeft(md5Hex("abc") + "42").
     */
    fun buildEncryptedLogin(email: String, password: String, seed: Int, deviceId: String?): Single<UserProfile> {

        val timeZone = TimeZone.getDefault().id

        val params = HashMap<String, String>()

        // hash password first
        val hashedPwd = CryptoUtils.md5Hex(password)

        // then combine it with the seed returned by the server
        val pwdWithSeed = hashedPwd + seed
        val serverPwd = CryptoUtils.buildKeyLeft(pwdWithSeed)

        val encryptedSeed = CryptoUtils.buildKeyLeft(seed.toString())
        val key = CryptoUtils.buildKeyLeft(email + serverPwd)

        params["unm"] = email

        params["pid"] = clientInfo.deviceId
        params["osv"] = clientInfo.osVersion
        params["tz"] = timeZone

        params["pwd"] = serverPwd
        params["seed"] = encryptedSeed
        params["key"] = key

        return createRequest(AuthAction.USER_LOGIN, params).map(PasswordWrapper2(hashedPwd))
    }

    /**
     * Single.create defers the work, so each subscription sends a new keep-alive request.
     */
    fun createKeepAlive(): Single<Boolean> = Single.create { e -> emitKeepAlive(this, e) }

    fun createRequest(action: AuthAction, params: HashMap<String, String>): Single<UserProfile> =
            Single.create { e -> emitRequest(this, action, params, e) }

    /**
     * Like createRequest, every subscription asks the server for a new seed.
     */
    fun createSeed(email: String): Single<Int> = Single.create { e -> emitSeed(this, email, e) }

}
