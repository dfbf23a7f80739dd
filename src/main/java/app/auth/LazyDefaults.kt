/*
 * Exposes user, contact, blacklist and location calls over a gRPC user service, wrapping most of
 * them in RxJava Singles and sending a few as fire-and-forget. Each request follows the same path:
 * connect when there is no channel, build the stub lazily with ensureStub, fill a proto builder
 * with the user and app headers plus key/value params, then pass a StreamObserver to the stub.
 * Each observer turns the response's ret code into onSuccess or an exception on the SingleEmitter,
 * and most transport errors also call onChannelError(false). Contact operations share sendRequest,
 * which reports through a Result callback into one emit function per operation. A keep-alive
 * Single started by onHeartbeat feeds updateConnectionState.
 */
package app.auth

import android.content.Context
import io.grpc.Channel
import io.grpc.Status
import io.grpc.stub.StreamObserver
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import app.messaging.GrpcConnectionBase
import app.messaging.ProtoConverters
import app.messaging.RxExtensions
import app.net.AuthFailedException
import app.net.HttpException
import app.net.InvalidInputException
import app.net.MissingTokenException
import app.net.NetworkException
import app.net.UnexpectedResponseException
import app.pals.Pal
import app.pals.PalGroup
import app.pals.api.UserDataSource
import app.profile.PagedList
import app.profile.SearchParams
import app.profile.SyncBlacklist
import app.profile.UserMetaData as UserProfile
import app.profile.UserType
import app.proto.ActionRequest2
import app.proto.ActionResponse
import app.proto.ActionType
import app.proto.BlacklistAction
import app.proto.BlacklistIdsRequest
import app.proto.BlacklistSyncResponse
import app.proto.ContactOpType
import app.proto.ContactsResponse
import app.proto.ParamsActionRequest
import app.proto.Response2.RetCode
import app.proto.ReviewUsersResponse
import app.proto.UserActivity
import app.proto.UserServiceGrpc
import app.util.LogTags
import app.util.Logger
import pal.ApiClient

/**
 * User data source using gRPC.
 */
class LazyDefaults(context: Context) : GrpcConnectionBase(context), UserDataSource, ApiClient {

    /**
     * Hot stream of profiles; only fetchUsers pushes to it, one item per profile after its Single
     * has succeeded. Being a PublishSubject, it delivers only items emitted after a subscriber
     * joins, so late subscribers miss earlier fetches.
     */
    val subject: PublishSubject<Any> = PublishSubject.create()
    /**
     * Built lazily by ensureStub from the current channel and cleared by disconnectGrpc, so it
     * targets the channel that was live when it was made. While it is null, the calls written as
     * stub?.x(...) send nothing.
     */
    private var stub: UserServiceGrpc.UserStub? = null
    /**
     * Holds the Disposable of the latest keep-alive round trip; each onHeartbeat overwrites it
     * with a new subscription.
     */
    private var subscription: Disposable? = null

    /**
     * Also needs a non-null stub, so right after a connect this stays false until some request has
     * run ensureStub.
     */
    override val isReady: Boolean
        get() = isConnected() && channel != null && stub != null

    /**
     * Runs one keep-alive request. A success ret code maps to true and a failed ret code to false,
     * because keepAlive emits false instead of an error; a transport error or a send that could
     * not start reaches the error handler and also reports false.
     */
    override fun onHeartbeat() {
        subscription = createKeepAlive()
            .subscribe({ connected -> updateConnectionState(connected) }) { updateConnectionState(false) }
    }

    /**
     * Reconnecting is just another keep-alive round trip through the heartbeat path. It is also the
     * first connect, which MessagingService.release makes at the start.
     */
    public override fun onReconnectTimeout() {
        onHeartbeat()
    }

    /**
     * Deferred: nothing is sent until the Single is subscribed, and each subscription sends a new
     * request. Every id must parse as a Long (see fetchUsers).
     */
    override fun getUsers(userIdList: List<String>): Single<List<UserProfile>> {
        return Single.create { source -> fetchUsers(userIdList, source) }
    }

    /**
     * Fire-and-forget: the outcome is only logged, and a transport error also goes to
     * onChannelError. When syncUserAct returns false, the request is dropped without a log here.
     */
    override fun reportUserView(userId: String) {
        val params = hashMapOf("pal" to userId)
        syncUserAct(ActionType.REPORT_VIEW, params, object : StreamObserver<ActionResponse> {
            override fun onNext(response: ActionResponse) {
                val ok = isSuccess(response.resp)
                if (ok) {
                    Logger.info(LogTags.tag(this) + " reportUserView success")
                } else {
                    Logger.info(LogTags.tag(this) + " reportUserView failed. error = " + response.resp.retCode)
                }
            }

            override fun onCompleted() {
            }

            override fun onError(t: Throwable) {
                Logger.info(LogTags.tag(this) + " reportUserView onError $t")
                onChannelError(false)
            }
        })
    }

    /**
     * Sends LIKE_PAL with the pal id and val=1. The Single yields the integer found in the
     * response's "a" extra, or 0 when that extra is absent.
     */
    override fun likePal(userId: String): Single<Int> {
        val params = hashMapOf("pal" to userId, "val" to "1")
        return Single.create { source -> likeUser(params, source) }
    }

    /**
     * The two blacklist syncs differ only in the BlacklistAction passed on. A null timestamp goes
     * out as an empty "tm" param.
     */
    override fun syncPalBlacklist(userId: String, timestamp: String?): Single<SyncBlacklist> {
        return syncBlacklistRequest(BlacklistAction.PAL_BLACKLIST_SYNC, timestamp)
    }

    override fun syncUserBlacklist(userId: String, timestamp: String?): Single<SyncBlacklist> {
        return syncBlacklistRequest(BlacklistAction.USER_BLACKLIST_SYNC, timestamp)
    }

    /**
     * Yields the string in the response's "a" extra, which the log names as the country code, or
     * an empty string when it is absent.
     */
    override fun updatePos(lat: String, lon: String): Single<String> {
        return Single.create { source -> updatePosition(lat, lon, source) }
    }

    /**
     * true sends ENABLE_LOCATION and false sends DELETE_LOCATION; a successful ret code emits true
     * for either action.
     */
    override fun enableGeoLocation(enabled: Boolean): Single<Boolean> {
        return Single.create { source -> setGeoLocationEnabled(enabled, source) }
    }

    override fun syncContacts(
        action: Int,
        lat: String,
        lon: String,
        enableLocation: Boolean,
        lastSyncTime: String
    ): Single<PalGroup> {
        // Issues a CONTACT_GET through sendRequest; emitContactsResult builds the PalGroup from
        // the response.
        return Single.create { source -> fetchContacts(source) }
    }

    /**
     * The page number and the search options go out as request params; hasMore in the result comes
     * from the server's "eof" param.
     */
    override fun getOnlineUsers(userType: UserType, options: SearchParams, page: Int): Single<PagedList> {
        return Single.create { source -> fetchOnlineUsers(userType, page, options, source) }
    }

    /**
     * Sends REQUEST_REJECT with no "pal" extra, unlike rejectPal, which sends the same op type
     * with one pal id.
     */
    override fun rejectRequests(): Single<Unit> {
        return Single.create { source -> rejectRequests(source) }
    }

    override fun rejectPal(palId: String): Single<Unit> {
        return Single.create { source -> rejectPal(palId, source) }
    }

    override fun acceptPal(palId: String): Single<Unit> {
        return Single.create { source -> acceptPal(palId, source) }
    }

    override fun deletePal(palId: String): Single<Unit> {
        return Single.create { source -> deleteContact(palId, source) }
    }

    /**
     * The custom description goes out as the "desc" extra, next to the pal id.
     */
    override fun updateContact(palId: String, customDesc: String): Single<Unit> {
        return Single.create { source -> updateContactCall(palId, customDesc, source) }
    }

    override fun disconnectGrpc() {
        // The stub is cleared after the base disconnect, so ensureStub builds a fresh stub on the
        // next channel instead of keeping one bound to the closed channel.
        super.disconnectGrpc()
        stub = null
    }

    /**
     * Leaves stub as it is when it already exists or when there is no channel yet.
     */
    private fun ensureStub() {
        if (stub == null) {
            val localChannel = channel
            if (localChannel != null) {
                stub = createStub(localChannel)
            }
        }
    }

    private fun createStub(channel: Channel): UserServiceGrpc.UserStub {
        return UserServiceGrpc.newStub(channel)
    }

    /**
     * Reached only through the Single from getUsers(List<String>). Each id is parsed with toLong,
     * so a non-numeric id throws inside the try and ends in NetworkException plus
     * onChannelError(false), as does any other exception while building the request.
     */
    private fun fetchUsers(userIds: List<String>, source: SingleEmitter<List<UserProfile>>) {
        try {
            // Connects only when there is no channel; a failed connect fails the Single with
            // NetworkException before any request is built.
            if (channel == null) {
                if (!connectGrpc()) {
                    source.onError(NetworkException())
                    return
                }
            }
            ensureStub()
            val builder = BlacklistIdsRequest.newBuilder()
            builder.setUser(buildMessageRequest()).setApp(buildBiStreamRequest())
            for (userId in userIds) {
                builder.addIds(userId.toLong())
            }
            val request = builder.build()
            // Logs the count and at most eight ids; for example, ids ["5","9"] log as
            // count=2,sample=[5,9].
            Logger.info(LogTags.tag(this) + " gRPC request func=getUsers api=getUsers ids=" + formatUserIds(userIds))
            stub?.getUsers(request, object : StreamObserver<BlacklistSyncResponse> {
                override fun onNext(response: BlacklistSyncResponse) {
                    // A non-null error from the ret code fails the Single and skips the profile
                    // conversion, so nothing reaches subject.
                    val errorResult = getResponseError(response.resp)
                    if (errorResult != null) {
                        Logger.info(LogTags.tag(this) + " getUsers error = " + response.resp.retCode)
                        source.onError(errorResult)
                        return
                    }
                    val users = ArrayList<UserProfile>()
                    for (userInfo in response.userlistList) {
                        users.add(ProtoConverters.toUserProfile(userInfo))
                    }
                    Logger.info(LogTags.tag(this) + " gRPC response func=getUsers ret=" + response.resp.retCode + " users=" + users.size)
                    // The Single completes before the profiles go to subject, so Single
                    // subscribers get the whole list before any subject subscriber sees an item.
                    source.onSuccess(users)
                    // Forward results to subscribers
                    for (profile in users) {
                        subject.onNext(profile)
                    }
                }

                override fun onCompleted() {
                }

                override fun onError(t: Throwable) {
                    // Status.fromThrowable yields the gRPC status code carried by the failure, or
                    // UNKNOWN for a throwable without one; it is used only for the log line.
                    val code = Status.fromThrowable(t).code
                    Logger.info(LogTags.tag(this) + " gRPC error func=getUsers code=" + code + " error=$t")
                    source.onError(t)
                    onChannelError(false)
                }
            })
        } catch (e: Exception) {
            Logger.error(e)
            source.onError(NetworkException())
            onChannelError(false)
        }
    }

    private fun likeUser(params: HashMap<String, String>, source: SingleEmitter<Int>) {
        // When syncUserAct returns false, nothing was sent and the observer will not settle the
        // Single, so it is failed here with NetworkException.
        if (!syncUserAct(ActionType.LIKE_PAL, params, object : StreamObserver<ActionResponse> {
                override fun onNext(response: ActionResponse) {
                    if (getResponseError(response.resp) != null) {
                        Logger.info(LogTags.tag(this) + " likeUser failed. error = " + response.resp.retCode)
                        val errorResult = getResponseError(response.resp)
                        if (errorResult != null) {
                            source.onError(errorResult)
                            return
                        }
                    }
                    Logger.info(LogTags.tag(this) + " likeUser success")
                    // Example: an extra a="3" emits 3; a response without an "a" extra emits 0.
                    val value = findParam(response.extrasList, "a")
                    source.onSuccess(if (value != null) value.toInt() else 0)
                }

                override fun onCompleted() {
                }

                override fun onError(t: Throwable) {
                    Logger.info(LogTags.tag(this) + " likeUser onError $t")
                    source.onError(t)
                    onChannelError(false)
                }
            })) {
            source.onError(NetworkException())
        }
    }

    private fun syncBlacklist(timestamp: String?, action: BlacklistAction, source: SingleEmitter<SyncBlacklist>) {
        val params = HashMap<String, String>()
        // The "tm" param is sent even when the timestamp is null, with an empty value; the
        // response's own "tm" extra becomes result.tag.
        params["tm"] = timestamp ?: ""
        if (!syncBlacklistAct(action, params, object : StreamObserver<ReviewUsersResponse> {
            override fun onNext(response: ReviewUsersResponse) {
                val errorResult = getResponseError(response.resp)
                if (errorResult != null) {
                    source.onError(errorResult)
                    Logger.info(LogTags.tag(this) + " syncBlacklist failed. error = " + response.resp.retCode)
                    return
                }
                Logger.info(LogTags.tag(this) + " syncBlacklist success")
                val result = SyncBlacklist()
                // findParam returns a nullable value, so tag is null when the response has no "tm"
                // extra.
                result.tag = findParam(response.extrasList, "tm")
                // Added and removed ids are converted with toString and kept as separate lists, in
                // response order.
                result.addedIds.addAll(response.addlistList.map { it.toString() })
                result.removedIds.addAll(response.dellistList.map { it.toString() })
                source.onSuccess(result)
            }

            override fun onCompleted() {
            }

            override fun onError(t: Throwable) {
                Logger.info(LogTags.tag(this) + " syncBlacklist onError $t")
                // Any transport error here reaches the Single as MissingTokenException, not as the
                // original throwable, which is only logged.
                source.onError(MissingTokenException())
                onChannelError(false)
            }
        })) {
            source.onError(NetworkException())
        }
    }

    /**
     * Uses the same getUsers RPC as fetchUsers, but the request carries the user type's act, a
     * "pg" int param and every search option as a string param, and no ids.
     */
    private fun fetchOnlineUsers(type: UserType, page: Int, searchParams: SearchParams, source: SingleEmitter<PagedList>) {
        try {
            if (channel == null) {
                if (!connectGrpc()) {
                    source.onError(NetworkException())
                    return
                }
            }
            ensureStub()
            val builder = BlacklistIdsRequest.newBuilder()
            builder.setUser(buildMessageRequest()).setApp(buildBiStreamRequest()).setAct(type.act)
            builder.addParams(newIntParam("pg", page))
            for ((key, value) in searchParams.toMap()) {
                builder.addParams(newStringParam(key, value))
            }
            val request = builder.build()
            stub?.getUsers(request, object : StreamObserver<BlacklistSyncResponse> {
                override fun onNext(response: BlacklistSyncResponse) {
                    if (getResponseError(response.resp) != null) {
                        Logger.info(LogTags.tag(this) + " getOnlineUsers error = " + response.resp.retCode)
                        val errorResult = getResponseError(response.resp)
                        if (errorResult != null) {
                            source.onError(errorResult)
                            return
                        }
                    }
                    Logger.info(LogTags.tag(this) + " getOnlineUsers $type success")
                    val result = PagedList()
                    // hasMore is false only when "eof" is exactly "1"; a missing "eof" (null) or
                    // any other value gives true.
                    result.hasMore = "1" != findParam(response.paramsList, "eof")
                    val profiles = ArrayList<UserProfile>()
                    for (userInfo in response.userlistList) {
                        profiles.add(ProtoConverters.toUserProfile(userInfo))
                    }
                    // page repeats the requested page; nothing in the response sets it.
                    result.page = page
                    result.totalSize = type.act
                    result.items.addAll(profiles)
                    source.onSuccess(result)
                }

                override fun onCompleted() {
                }

                override fun onError(t: Throwable) {
                    Logger.info(LogTags.tag(this) + " getOnlineUsers onError $t")
                    source.onError(t)
                    onChannelError(false)
                }
            })
        } catch (e: Exception) {
            Logger.error(e)
            source.onError(NetworkException())
        }
    }

    private fun rejectRequests(source: SingleEmitter<Unit>) {
        val params = emptyMap<String, String>()
        // The contact operations below share one shape: sendRequest with a ContactOpType and
        // string extras, an emit function that settles the Single from the Result, and an empty
        // finish callback.
        sendRequest(ContactOpType.REQUEST_REJECT, params, { result -> emitRejectResult(source, result) }, { onRejectFinished() })
    }

    /**
     * With sendRequest as the caller, a successful Result holds the ContactsResponse from onNext,
     * so only the first branch runs; a failed Result has no value, so only the throwable branch
     * runs, logging the cause and failing with NetworkException.
     */
    private fun emitRejectResult(source: SingleEmitter<Unit>, result: Result<Any>) {
        val response = result.getOrNull()
        if (result.isSuccess) {
            if (response is ContactsResponse) {
                if (response.resp.retCode == RetCode.ST_SUCCESS) {
                    RxExtensions.resumeSafely(source, Unit)
                } else {
                    // Any ret code other than ST_SUCCESS becomes an HttpException carrying the
                    // code's proto number.
                    source.onError(HttpException(response.resp.retCode.number))
                }
            } else {
                source.onError(UnexpectedResponseException())
            }
        }
        val throwable = result.exceptionOrNull()
        if (throwable != null) {
            Logger.error(throwable)
            source.onError(NetworkException())
        }
    }

    private fun onRejectFinished() {
    }

    private fun rejectPal(palId: String, source: SingleEmitter<Unit>) {
        // Uses the same op type as rejectRequests; the request differs only by the "pal" extra.
        val params = mapOf("pal" to palId)
        sendRequest(ContactOpType.REQUEST_REJECT, params, { result -> emitPalRejectResult(source, result) }, { onPalRejectFinished() })
    }

    private fun emitPalRejectResult(source: SingleEmitter<Unit>, result: Result<Any>) {
        val response = result.getOrNull()
        if (result.isSuccess) {
            if (response is ContactsResponse) {
                if (response.resp.retCode == RetCode.ST_SUCCESS) {
                    RxExtensions.resumeSafely(source, Unit)
                } else {
                    source.onError(HttpException(response.resp.retCode.number))
                }
            } else {
                source.onError(UnexpectedResponseException())
            }
        }
        val throwable = result.exceptionOrNull()
        if (throwable != null) {
            Logger.error(throwable)
            source.onError(NetworkException())
        }
    }

    private fun onPalRejectFinished() {
    }

    private fun acceptPal(palId: String, source: SingleEmitter<Unit>) {
        val params = mapOf("pal" to palId)
        sendRequest(ContactOpType.REQUEST_ACCEPT, params, { result -> emitAcceptResult(source, result) }, { onAcceptFinished() })
    }

    private fun emitAcceptResult(source: SingleEmitter<Unit>, result: Result<Any>) {
        val response = result.getOrNull()
        if (result.isSuccess) {
            if (response is ContactsResponse) {
                // Example: ST_ERR_PRIVILEGE with message "x" fails with
                // InvalidInputException("x"); with a null or empty message it fails with
                // AuthFailedException; every other non-success code becomes HttpException.
                when (response.resp.retCode) {
                    RetCode.ST_SUCCESS -> RxExtensions.resumeSafely(source, Unit)
                    RetCode.ST_ERR_PRIVILEGE -> {
                        val message = response.resp.message
                        if (!message.isNullOrEmpty()) {
                            source.onError(InvalidInputException(message))
                        } else {
                            source.onError(AuthFailedException())
                        }
                    }
                    else -> source.onError(HttpException(response.resp.retCode.number))
                }
            } else {
                source.onError(UnexpectedResponseException())
            }
        }
        val throwable = result.exceptionOrNull()
        if (throwable != null) {
            Logger.error(throwable)
            source.onError(NetworkException())
        }
    }

    private fun onAcceptFinished() {
    }

    private fun deleteContact(palId: String, source: SingleEmitter<Unit>) {
        val params = mapOf("pal" to palId)
        // CONTACT_DEL for one pal; emitContactDelResult applies the same ret-code mapping as the
        // reject paths.
        sendRequest(ContactOpType.CONTACT_DEL, params, { result -> emitContactDelResult(source, result) }, { onContactDelFinished() })
    }

    private fun emitContactDelResult(source: SingleEmitter<Unit>, result: Result<Any>) {
        val response = result.getOrNull()
        if (result.isSuccess) {
            if (response is ContactsResponse) {
                if (response.resp.retCode == RetCode.ST_SUCCESS) {
                    RxExtensions.resumeSafely(source, Unit)
                } else {
                    source.onError(HttpException(response.resp.retCode.number))
                }
            } else {
                source.onError(UnexpectedResponseException())
            }
        }
        val throwable = result.exceptionOrNull()
        if (throwable != null) {
            Logger.error(throwable)
            source.onError(NetworkException())
        }
    }

    private fun onContactDelFinished() {
    }

    private fun updateContactCall(palId: String, note: String, source: SingleEmitter<Unit>) {
        val params = mapOf("pal" to palId, "desc" to note)
        // CONTACT_UPDATE with the pal id and the note as "desc"; the Single carries no value
        // beyond success.
        sendRequest(ContactOpType.CONTACT_UPDATE, params, { result -> emitContactUpdateResult(source, result) }, { onContactUpdateFinished() })
    }

    private fun emitContactUpdateResult(source: SingleEmitter<Unit>, result: Result<Any>) {
        val response = result.getOrNull()
        if (result.isSuccess) {
            if (response is ContactsResponse) {
                if (response.resp.retCode == RetCode.ST_SUCCESS) {
                    RxExtensions.resumeSafely(source, Unit)
                } else {
                    source.onError(HttpException(response.resp.retCode.number))
                }
            } else {
                source.onError(UnexpectedResponseException())
            }
        }
        val throwable = result.exceptionOrNull()
        if (throwable != null) {
            Logger.error(throwable)
            source.onError(NetworkException())
        }
    }

    private fun onContactUpdateFinished() {
    }

    private fun fetchContacts(source: SingleEmitter<PalGroup>) {
        // CONTACT_GET sends no extras; the whole contact list arrives in one response.
        sendRequest(ContactOpType.CONTACT_GET, emptyMap(), { result -> emitContactsResult(source, result) }, { onContactsFinished() })
    }

    private fun emitContactsResult(source: SingleEmitter<PalGroup>, result: Result<Any>) {
        val response = result.getOrNull()
        if (result.isSuccess) {
            if (response is ContactsResponse) {
                if (response.resp.retCode == RetCode.ST_SUCCESS) {
                    val group = PalGroup()
                    // Each contact becomes a Pal whose id is the numeric palId as a string; the
                    // list keeps the response's order.
                    group.items.addAll(response.contactsList.map { contact ->
                        val pal = Pal(contact.palId.toString())
                        pal.active = contact.palActive
                        pal.label = contact.palLastlogin
                        // updateTime is taken as seconds and multiplied by 1000 for Date, so 60
                        // gives 60000 ms; a new formatter is created for each contact.
                        pal.time = serverTimeFormat().format(java.util.Date(contact.updateTime * 1000))
                        pal.note = contact.customDesc.toString()
                        pal
                    })
                    group.enabled = true
                    RxExtensions.resumeSafely(source, group)
                } else {
                    source.onError(HttpException(response.resp.retCode.number))
                }
            } else {
                source.onError(UnexpectedResponseException())
            }
        }
        val throwable = result.exceptionOrNull()
        if (throwable != null) {
            Logger.error(throwable)
            source.onError(NetworkException())
        }
    }

    private fun onContactsFinished() {
    }

    private fun setGeoLocationEnabled(enabled: Boolean, source: SingleEmitter<Boolean>) {
        val action = if (enabled) ActionType.ENABLE_LOCATION else ActionType.DELETE_LOCATION
        // An empty param map is sent; the action type alone carries the choice.
        val params = HashMap<String, String>()
        if (!syncUserAct(action, params, object : StreamObserver<ActionResponse> {
            override fun onNext(response: ActionResponse) {
                val errorResult = getResponseError(response.resp)
                if (errorResult != null) {
                    source.onError(errorResult)
                    Logger.info(LogTags.tag(this) + " setUserGeoLocationEnable failed. error = " + response.resp.retCode)
                } else {
                    source.onSuccess(true)
                }
            }

            override fun onCompleted() {
            }

            override fun onError(t: Throwable) {
                Logger.info(LogTags.tag(this) + " setUserGeoLocationEnable onError $t")
                // Transport errors reach the Single as MissingTokenException, and the original
                // throwable is only logged.
                source.onError(MissingTokenException())
                onChannelError(false)
            }
        })) {
            source.onError(NetworkException())
        }
    }

    /**
     * When no connection can be made or building the request throws, onReceive gets a
     * NetworkException failure and onFinish runs.
     */
    fun sendRequest(
        act: ContactOpType,
        params: Map<String, String>,
        onReceive: (Result<Any>) -> Unit,
        onFinish: () -> Unit
    ) {
        // On the normal path a response is passed on as Result.success before onFinish runs from
        // onCompleted; a stream error is passed on as Result.failure holding the original
        // throwable, followed by onFinish.
        try {
            if (channel == null) {
                if (!connectGrpc()) {
                    onReceive(Result.failure(NetworkException()))
                    onFinish()
                    return
                }
            }
            ensureStub()
            val builder = UserActivity.newBuilder()
            builder.setUser(buildMessageRequest())
            builder.setApp(buildBiStreamRequest())
            builder.setAct(act)
            // One string extra per map entry; for example, mapOf("pal" to "7") adds the single
            // extra pal=7, and an empty map adds none.
            for ((key, value) in params) {
                builder.addExtras(newStringParam(key, value))
            }
            val request = builder.build()
            stub?.syncUserContact(request, object : StreamObserver<ContactsResponse> {
                override fun onNext(value: ContactsResponse?) {
                    // A null response is skipped, so onReceive is not called for it.
                    if (value != null) {
                        onReceive(Result.success(value))
                    }
                }

                override fun onCompleted() {
                    onFinish()
                }

                override fun onError(t: Throwable) {
                    onReceive(Result.failure(t))
                    onFinish()
                }
            })
        } catch (e: Exception) {
            Logger.error(e)
            onReceive(Result.failure(NetworkException()))
            onFinish()
        }
    }

    private fun updatePosition(lat: String, lon: String, source: SingleEmitter<String>) {
        val params = hashMapOf("lat" to lat, "lon" to lon)
        if (!syncUserAct(ActionType.UPDATE_POS, params, object : StreamObserver<ActionResponse> {
            override fun onNext(response: ActionResponse) {
                val errorResult = getResponseError(response.resp)
                if (errorResult != null) {
                    source.onError(errorResult)
                    Logger.info(LogTags.tag(this) + " reportUserPos failed. error = " + response.resp.retCode)
                    return
                }
                val extras = response.extrasList
                val countryCode = findParam(extras, "a")
                // A missing "a" extra becomes an empty string, so subscribers never receive null.
                source.onSuccess(if (countryCode != null) countryCode else "")
                Logger.info(LogTags.tag(this) + " reportUserPos success. countryCode = " + countryCode)
            }

            override fun onCompleted() {
            }

            override fun onError(t: Throwable) {
                Logger.info(LogTags.tag(this) + " setUserGeoLocationEnable onError $t")
                source.onError(MissingTokenException())
                onChannelError(false)
            }
        })) {
            source.onError(NetworkException())
        }
    }

    private fun keepAlive(source: SingleEmitter<Boolean>) {
        val params = HashMap<String, String>()
        // Emits true or false from the ret code; only a transport error, or a send that could not
        // start, fails the Single.
        if (!syncUserAct(ActionType.USER_KEEP_ALIVE, params, object : StreamObserver<ActionResponse> {
            override fun onNext(response: ActionResponse) {
                val ok = isSuccess(response.resp)
                if (ok) {
                    source.onSuccess(true)
                } else {
                    Logger.info(LogTags.tag(this) + " keepAlive failed. error = " + response.resp.retCode)
                    source.onSuccess(false)
                }
            }

            override fun onCompleted() {
            }

            override fun onError(t: Throwable) {
                Logger.info(LogTags.tag(this) + " keepAlive onError $t")
                source.onError(t)
                onChannelError(false)
            }
        })) {
            source.onError(NetworkException())
        }
    }

    private fun syncBlacklistRequest(action: BlacklistAction, timestamp: String?): Single<SyncBlacklist> {
        // The Single is deferred, so each subscription sends its own blacklist request.
        return Single.create { source -> syncBlacklist(timestamp, action, source) }
    }

    private fun syncBlacklistAct(
        action: BlacklistAction,
        params: HashMap<String, String>,
        onResponse: StreamObserver<ReviewUsersResponse>
    ): Boolean {
        // Returns false when connecting fails or building the request throws, and the caller then
        // fails its own emitter; true means the request was passed to the stub, and the observer
        // then decides the outcome.
        try {
            if (channel == null) {
                if (!connectGrpc()) {
                    return false
                }
            }
            ensureStub()
            val builder = ParamsActionRequest.newBuilder()
            builder.setUser(buildMessageRequest()).setApp(buildBiStreamRequest()).setAct(action)
            for ((key, value) in params) {
                builder.addParams(newStringParam(key, value))
            }
            val request = builder.build()
            // resolveCallerName puts the requesting method into the log line, for example
            // func=syncBlacklist, with params shown through formatParams.
            Logger.info(LogTags.tag(this) + " gRPC request func=" + resolveCallerName() + " api=syncBlacklistAct act=" + action + " params=" + formatParams(params))
            stub?.syncUserBlacklist(request, onResponse)
            return true
        } catch (e: Exception) {
            Logger.error(e)
            return false
        }
    }

    fun syncUserAct(
        action: ActionType,
        params: HashMap<String, String>,
        onResponse: StreamObserver<ActionResponse>
    ): Boolean {
        // Same contract as syncBlacklistAct, but builds an ActionRequest2 and sends the params as
        // extras rather than params.
        try {
            if (channel == null) {
                if (!connectGrpc()) {
                    return false
                }
            }
            ensureStub()
            val builder = ActionRequest2.newBuilder()
            builder.setUser(buildMessageRequest()).setApp(buildBiStreamRequest()).setAct(action)
            for ((key, value) in params) {
                builder.addExtras(newStringParam(key, value))
            }
            val request = builder.build()
            // For example, updatePos logs func=updatePosition api=syncUserAct act=UPDATE_POS
            // params={lat=..., lon=...}, with the key order following the HashMap.
            Logger.info(LogTags.tag(this) + " gRPC request func=" + resolveCallerName() + " api=syncUserAct act=" + action + " params=" + formatParams(params))
            stub?.syncUserAct(request, onResponse)
            return true
        } catch (e: Exception) {
            Logger.error(e)
            return false
        }
    }

    /**
     * The older screens' user request: the users with these ids, the raw response to observer.
     * False when no connection could be had.
     */
    fun getUsers(userIds: List<Long>, observer: StreamObserver<BlacklistSyncResponse>): Boolean {
        try {
            if (channel == null) {
                if (!connectGrpc()) {
                    return false
                }
            }
            ensureStub()
            val builder = BlacklistIdsRequest.newBuilder()
            builder.setUser(buildMessageRequest()).setApp(buildBiStreamRequest())
            for (userId in userIds) {
                builder.addIds(userId)
            }
            // A missing stub returns false here, so the caller knows nothing was sent.
            val s = stub ?: return false
            s.getUsers(builder.build(), observer)
            return true
        } catch (e: Exception) {
            Logger.error(e)
            return false
        }
    }

    private fun createKeepAlive(): Single<Boolean> {
        return Single.create { source -> keepAlive(source) }
    }

    private fun formatParams(params: Map<String, String>): String {
        // Shows at most six entries, each value cut to 32 characters. Example: eight entries give
        // "{k1=v1, k2=v2, k3=v3, k4=v4, k5=v5, k6=v6,...}", and {lat=1} stays "{lat=1}".
        if (params.isEmpty()) return "{}"
        val items = params.entries.take(6).map { entry ->
            val value = entry.value.take(32)
            entry.key + "=" + value
        }
        val suffix = if (params.size > 6) ",...}" else "}"
        return items.joinToString(prefix = "{", postfix = suffix)
    }

    private fun formatUserIds(ids: List<String>): String {
        // Only the first eight ids are listed, but count is the full size: twenty ids log count=20
        // with eight in the sample.
        val sample = ids.take(8).joinToString(",")
        return "count=" + ids.size + ",sample=[" + sample + "]"
    }

    // Name of the first method of this class on the stack that is not one of the request helpers
    private fun resolveCallerName(): String {
        // Frames are matched on this exact class name, so frames whose class name differs, such as
        // those of nested or anonymous classes, are passed over.
        val className = LazyDefaults::class.java.name
        val skipped = setOf("resolveCallerName", "syncUserAct", "syncBlacklistAct")
        // stackTrace lists frames innermost first, so the first match is the nearest caller;
        // reportUserView → syncUserAct → resolveCallerName yields "reportUserView". If no frame
        // matches, "unknown" is returned.
        val frame = Throwable()
            .stackTrace
            .firstOrNull { it.className == className && !skipped.contains(it.methodName) }
        return frame?.methodName ?: "unknown"
    }

    /** The server's time form ("yyyy-MM-dd HH:mm:ss", Sydney time) that Pal.time reads. */
    private fun serverTimeFormat() = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
        .apply { timeZone = java.util.TimeZone.getTimeZone("Australia/Sydney") }
}
