/*
 * Implements the account, pal and blacklist APIs on top of the playback controller base, turning
 * each call into an asynchronous source. Most methods wrap a task object in a CallableSource.
 * Login, link and registration calls build a string map, which can carry a hashed password and a
 * digest signature, and pass it through postRequest. Reports and logs are built as signed requests
 * and submitted on the RemoteChannel kept in connection, which is created lazily from the
 * repository model. The variant value decides how connection and eventSource are set up, refreshed
 * and torn down across init, stopPlayback and cancelPending.
 */
package unnamed

import com.valsania.englishradio.EnglishRadioApp
import java.util.TimeZone

/**
 * The constructor's variant value drives several methods: init treats only 1 specially, while
 * stopPlayback and cancelPending treat 0 specially and give every other value the same path.
 */
class UserAccountService(
    application: EnglishRadioApp,
    radioRepository: RadioRepository2,
    val variant: Int,
) : AbstractPlaybackController(application, radioRepository),
    AccountApi,
    PalApi,
    BlacklistApi {

    // Holds the remote channel.
    var connection: Any? = null
    // Holds the refresh subscription outside variant 0.
    private var refreshSubscription: Subscription? = null
    /**
     * Starts as an EventQueue for every variant except 1, where it stays null until
     * ensureEventSource fills it; cancelPending clears it only outside variant 0.
     */
    var eventSource: Any? = null

    init {
        when (variant) {
            1 -> {}
            else -> eventSource = EventQueue()
        }
    }

    companion object {
        // Builds a short summary of the first entries; the result is not used.
        @JvmStatic
        fun logMapSummary(map: HashMap<*, *>) {
            // An empty map produces nothing, not even "{}".
            if (map.isEmpty()) {
                return
            }
            // Only the first six entries in HashMap iteration order are formatted; with eight
            // entries the text ends with ",...}" after six items, with exactly six it ends with
            // "}".
            map.entries.take(6).joinToString(
                prefix = "{",
                postfix = if (map.size > 6) ",...}" else "}",
                transform = EntryFormatter(6),
            )
        }

        // Finds the first frame of this class outside the helper methods.
        @JvmStatic
        fun resolveCallerName() {
            val name = UserAccountService::class.java.name
            // These helper names are skipped so the frame found is the one that called into them;
            // frames of lambdas or nested classes carry a different class name and never match.
            val skipped = setOf("resolveCallerName", "syncUserAct", "syncBlacklistAct")
            val stackTrace = Throwable().stackTrace
            // If no frame qualifies, element is null and no name results.
            val element = stackTrace.firstOrNull { it.className == name && !skipped.contains(it.methodName) }
            element?.methodName
        }
    }

    /**
     * Like the other sync and fetch methods, this only wraps a task in a CallableSource; the work
     * itself lives in the task object.
     */
    override fun syncUserList(accounts: List<*>): CallableSource {
        return CallableSource(CaseDispatcher(21, this, accounts), 2)
    }

    override fun syncUserProfile(userId: String?, originatingUid: String?): AsyncSource {
        return CallableSource(PairedRequestTask(userId, originatingUid, this, 1), 2)
    }

    override fun syncSettings(flag: Boolean): AsyncSource {
        return CallableSource(SettingsTask(flag, this), 2)
    }

    override fun syncUserBlacklist(memberId: String?, accessHash: String?): AsyncSource {
        // Only accessHash reaches the task; this shares RequestDispatcher with syncPalBlacklist
        // and differs only in the SyncAction.
        return CallableSource(RequestDispatcher(accessHash, this, SyncAction.USER_BLACKLIST_SYNC), 2)
    }

    override fun loadUserProfile(userId: String, token: String): MappedSource {
        // Runs the same first step as loadPalUser, then chains UserFollowUp, which receives both
        // userId and token.
        return CallableSource(CaseDispatcher(17, this, userId), 2).then(UserFollowUp(14, this, userId, token))
    }

    override fun reportView(palId: String?) {
        val map = hashMapOf("pal" to palId)
        // The boolean from sendReport is not passed on, so the caller cannot tell whether a report
        // was built.
        sendReport(ReportAction.REPORT_VIEW, map, ServiceCallback(this, 3))
    }

    override fun registerOAuthAccount(form: FileStore, profile: OAuthProfile?): AsyncSource {
        // Missing profile fields become empty strings, so the signature and the map never get a
        // null from the profile.
        val provider = profile?.provider ?: ""
        val providerToken = profile?.providerToken ?: ""
        val uid = profile?.uid ?: ""
        val name = profile?.name ?: ""
        val phone = profile?.phone ?: ""
        val image = profile?.imageUrl ?: ""
        val tz = TimeZone.getDefault().id

        // These casts throw if the form holds a value of another type, and gender must be
        // non-null.
        val gender = form.gender as Gender
        val nickname = form.nickname as String?
        val sex = AppUrls.genderCode(gender).toString()
        // A missing birth field is sent as "0".
        val birthYear = (form.birthYear as Int?)?.toString() ?: "0"
        val birthMonth = (form.birthMonth as Int?)?.toString() ?: "0"
        val birthDay = (form.birthDay as Int?)?.toString() ?: "0"
        val email = form.email as String?
        val hashedPassword = Sha256Util.hashPassword(form.password as String?)

        // The signed text is hashedPassword, nickname, sex, birthYear, birthMonth, birthDay,
        // provider, providerToken, uid, name, email, phone and image, joined in that order, so
        // reordering or changing any field changes keySig. A null nickname or email is appended by
        // StringBuilder as the text "null", but stays null in the map.
        val sb = StringBuilder()
        sb.append(hashedPassword)
        sb.append(nickname)
        sb.append(sex)
        sb.append(birthYear)
        sb.append(birthMonth)
        TextAppend.appendAll(sb, birthDay, provider, providerToken, uid)
        val keySig = Sha256Util.digest(sb.append(name).append(email).append(phone).append(image).toString())

        // The map carries the signed values plus om, pid, osv and tz, which are not part of the
        // signature.
        val map = HashMap<String, String?>()
        map["uid"] = uid
        map["email"] = email
        map["om"] = LoginMethods.ordinalOf(profile?.loginMethod).toString()
        map["prvd"] = provider
        map["tk"] = providerToken
        map["nm"] = name
        map["phone"] = phone
        map["img"] = image
        map["pid"] = authSettings.productId
        map["osv"] = authSettings.osVersion
        map["tz"] = tz
        map["pwd"] = hashedPassword
        map["nick_nm"] = nickname
        map["sex"] = sex
        map["birth_day"] = birthDay
        map["birth_month"] = birthMonth
        map["birth_year"] = birthYear
        map["key"] = keySig

        val request = postRequest(LoginMode.OAUTH_NEW_ACCOUNT, map)
        // The hashed password and email are handed to the result mapping along with the request.
        return MappedSource(request, ApiProvider(22, hashedPassword, email), 1)
    }

    /**
     * Both branches just run stopPlayback, which holds the variant-specific behaviour.
     */
    override fun startPlayback() {
        when (variant) {
            0 -> stopPlayback()
            else -> stopPlayback()
        }
    }

    override fun stopPlayback() {
        when (variant) {
            0 -> {
                // The subscription handle is not stored here, so cancelPending has nothing to
                // dispose for variant 0.
                CallableSource(SessionTask(this, 1), 2)
                    .subscribe(RefreshSuccessHandler(this, 29), RefreshErrorHandler(this, 27))
            }
            else -> {
                // The previous subscription is disposed before a new one is stored, so
                // refreshSubscription holds at most one refresh subscription at a time.
                val current = refreshSubscription
                if (current != null) {
                    Subscriptions.dispose(current)
                }
                refreshSubscription = CallableSource(RefreshTask(this, 8), 2)
                    .subscribe(SyncSuccessHandler(this, 27), SyncErrorHandler(this, 28)) as Subscription
            }
        }
    }

    override fun syncPalBlacklist(memberId: String?, accessHash: String?): AsyncSource {
        return CallableSource(RequestDispatcher(accessHash, this, SyncAction.PAL_BLACKLIST_SYNC), 2)
    }

    override fun fetchPalStatus(palId: String?): AsyncSource {
        return CallableSource(PalRequestTask(palId, this, 1), 2)
    }

    override fun cancelPending() {
        when (variant) {
            0 -> {
                // Variant 0 clears connection after the base cancel. The other variants dispose
                // any held subscription first, so dropping the reference does not leave it
                // running, then cancel the base and drop eventSource.
                super.cancelPending()
                connection = null
            }
            else -> {
                val current = refreshSubscription
                if (current != null) {
                    Subscriptions.dispose(current)
                }
                refreshSubscription = null
                connection = null
                super.cancelPending()
                eventSource = null
            }
        }
    }

    override fun requestVerification(type: Int, flag: Boolean, value1: String?, value2: String?, value3: String?): AsyncSource {
        return CallableSource(SessionTask(this, 0), 2)
    }

    fun ensureEventSource() {
        // A channel is created only when none exists and the repository has a ChannelHost model;
        // without a model eventSource is left as it is.
        if (eventSource as RemoteChannel? == null) {
            val channel = repository.model as ChannelHost?
            if (channel != null) {
                val options = CallSettings.DEFAULT.withOption(CallTypes.STUB_TYPE, StubKind.ASYNC)
                eventSource = RemoteChannel(channel, options)
            }
        }
    }

    override fun fetchPalInfo(palId: String?): AsyncSource {
        return CallableSource(PalRequestTask(palId, this, 0), 2)
    }

    fun ensureConnection() {
        // Called before every report and log send, so the channel is built on first use and reused
        // afterwards.
        if (connection as RemoteChannel? == null) {
            val channel = repository.model as ChannelHost?
            if (channel != null) {
                val options = CallSettings.DEFAULT.withOption(CallTypes.STUB_TYPE, StubKind.ASYNC)
                connection = RemoteChannel(channel, options)
            }
        }
    }

    override fun validatePal(palId: String?): AsyncSource {
        // The "val" entry is always "1".
        val map = hashMapOf("pal" to palId, "val" to "1")
        return CallableSource(CaseDispatcher(20, this, map), 2)
    }

    override fun loadPalUser(userId: String, token: String): MappedSource {
        return CallableSource(CaseDispatcher(17, this, userId), 2).then(PalFollowUp(15, this, userId, token))
    }

    /**
     * All login, link and registration calls go through here with a LoginMode and a string map.
     */
    fun postRequest(mode: LoginMode, map: HashMap<String, String?>): CallableSource {
        return CallableSource(RequestDispatcher(8, this, mode, map), 2)
    }

    override fun fetchUserAct(memberId: String?, accessHash: String?): AsyncSource {
        return CallableSource(PairedRequestTask(memberId, accessHash, this, 0), 2)
    }

    fun sendReport(action: ReportAction, map: HashMap<String, String?>, callback: ResultCallback): Boolean {
        try {
            // Proceeds when a ChannelHost model exists or the base reports ready; otherwise
            // nothing is built and false is returned.
            if (repository.model as ChannelHost? != null || isReady()) {
                ensureConnection()
                val builder = ReportRequest.newBuilder()
                val header = buildSignedRequest()
                // Each setter on builder.instance is preceded by copyOnWrite, the protobuf-lite
                // builder step that gives the builder its own copy of the message before it is
                // changed.
                builder.copyOnWrite()
                (builder.instance as ReportRequest).setHeader(header)
                val client = getLauncherCount()
                builder.copyOnWrite()
                (builder.instance as ReportRequest).setClient(client)
                builder.copyOnWrite()
                (builder.instance as ReportRequest).setAction(action)
                // One param is added per map entry; HashMap has no fixed order, so param order can
                // differ between calls.
                for (entry in map.entries) {
                    val param = AbstractPlaybackController.createKeyValueRequest(entry.key, entry.value)
                    builder.copyOnWrite()
                    (builder.instance as ReportRequest).addParam(param)
                }
                val request = builder.build() as ReportRequest
                LogTags.tagOf(this)
                resolveCallerName()
                logMapSummary(map)
                action.toString()
                val channel = connection as RemoteChannel?
                channel?.submitReport(request, callback)
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Builds a LogRequest the same way sendReport builds its request and hands both callbacks to
     * the channel inside a LogCallback. When the precondition fails, neither callback is invoked
     * here; when a step throws, onFailure is invoked.
     */
    fun sendLog(action: LogAction, map: Map<String, String?>, onSuccess: Function1<*, *>, onFailure: Function0<*>) {
        try {
            if (repository.model as ChannelHost? != null || isReady()) {
                ensureConnection()
                val builder = LogRequest.newBuilder()
                val header = buildSignedRequest()
                builder.copyOnWrite()
                (builder.instance as LogRequest).setHeader(header)
                val client = getLauncherCount()
                builder.copyOnWrite()
                (builder.instance as LogRequest).setClient(client)
                builder.copyOnWrite()
                (builder.instance as LogRequest).setAction(action)
                for (entry in map.entries) {
                    val param = AbstractPlaybackController.createKeyValueRequest(entry.key, entry.value)
                    builder.copyOnWrite()
                    (builder.instance as LogRequest).addParam(param)
                }
                val request = builder.build() as LogRequest
                val channel = connection as RemoteChannel?
                channel?.submitLog(request, LogCallback(onFailure, onSuccess))
            }
        } catch (e: Exception) {
            onFailure.invoke()
        }
    }

    override fun logout(): AsyncSource {
        return CallableSource(SessionTask(this, 2), 2)
    }

    override fun linkOAuthAccount(linkId: String?, profile: OAuthProfile): AsyncSource {
        val provider = profile.provider ?: ""
        val providerToken = profile.providerToken ?: ""
        val uid = profile.uid ?: ""
        val name = profile.name ?: ""
        val email = profile.email ?: ""
        val phone = profile.phone ?: ""
        val image = profile.imageUrl ?: ""
        val tz = TimeZone.getDefault().id

        // The link signature covers linkId, provider, providerToken, uid, name, email, phone and
        // image in that order; the session token is sent but not signed.
        val keySig = RuntimeUtil.keyDigest(
            TextJoin.builderOf(linkId, provider, providerToken, uid, name).append(email).append(phone).append(image).toString()
        )

        val map = HashMap<String, String?>()
        map["linkid"] = linkId
        map["uid"] = uid
        map["email"] = email
        map["om"] = LoginMethods.ordinalOf(profile.loginMethod).toString()
        map["prvd"] = provider
        map["tk"] = providerToken
        map["nm"] = name
        map["phone"] = phone
        map["img"] = image
        map["key"] = keySig
        map["pid"] = authSettings.productId
        map["osv"] = authSettings.osVersion
        map["tz"] = tz
        map["token"] = profile.sessionToken ?: ""
        return postRequest(LoginMode.OAUTH_LINK_ACCOUNT, map)
    }

    override fun loginOAuth(profile: OAuthProfile): AsyncSource {
        val provider = profile.provider ?: ""
        val providerToken = profile.providerToken ?: ""
        val uid = profile.uid ?: ""
        val name = profile.name ?: ""
        val email = profile.email ?: ""
        val phone = profile.phone ?: ""
        val image = profile.imageUrl ?: ""
        val tz = TimeZone.getDefault().id

        // Signs the same fields as linkOAuthAccount without linkId, but uses Sha256Util.digest
        // instead of RuntimeUtil.keyDigest.
        val keySig = Sha256Util.digest(
            TextJoin.builderOf(provider, providerToken, uid, name, email).append(phone).append(image).toString()
        )

        val map = HashMap<String, String?>()
        map["uid"] = uid
        map["email"] = email
        map["om"] = LoginMethods.ordinalOf(profile.loginMethod).toString()
        map["prvd"] = provider
        map["tk"] = providerToken
        map["nm"] = name
        map["phone"] = phone
        map["img"] = image
        map["key"] = keySig
        map["pid"] = authSettings.productId
        map["osv"] = authSettings.osVersion
        map["tz"] = tz
        map["token"] = profile.sessionToken ?: ""
        return postRequest(LoginMode.OAUTH_LOGIN, map)
    }

    override fun uploadFile(file: UploadSource, listener: UploadListener, flags: Int): AsyncSource {
        return CallableSource(UploadTask(this, file, flags, listener), 2)
    }

    override fun fetchPalProfile(palId: String?): AsyncSource {
        return CallableSource(PalRequestTask(palId, this, 2), 2)
    }

    override fun loginUser(password: String, username: String, salt: String): AsyncSource {
        // Hashes in two stages: with salt "s" and password "p", hash1 is hashPassword("ps") and rs
        // is saltedDigest("s" + hash1). The plain password never goes into the map.
        val hash1 = Sha256Util.hashPassword(password + salt)
        val hash2 = RuntimeUtil.saltedDigest(StringBuilder(salt).append(hash1).toString())
        val map = MapFactory.hashMapWith("unm", username)
        map["pid"] = authSettings.productId
        map["osv"] = authSettings.osVersion
        map["tz"] = TimeZone.getDefault().id
        map["rs"] = hash2
        return postRequest(LoginMode.USER_LOGIN, map)
    }
}
