/*
 * Keeps one streaming sync call open to the radio service and sends playlist and radio info
 * changes over it as SyncRadioRequest messages, each carrying a signed auth block and client info.
 * startPlayback runs on the main thread, builds the stub, opens the call and stores its request
 * observer in streamRef; sendRequest, and through it the flush methods, can write only while that
 * reference holds an observer. The id sets record which additions and deletions are still pending
 * and which were already sent, and cancelPending folds the sent ones back so the next flush sends
 * them again. The companion builds one-shot fetch requests and maps RadioInfo2 records to
 * CatalogEntry.
 */
package unnamed

import android.content.res.Resources
import android.os.Looper
import com.valsania.englishradio.EnglishRadioApp
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.atomic.AtomicReference

class GrpcSyncRadioClient(
    app: EnglishRadioApp,
    radioRepository: RadioRepository2,
): AbstractPlaybackController((app), radioRepository), RadioSyncApi {
    companion object {
        const val INITIAL_COUNT: Int = 0

        /**
         * RadioRssRequest takes its arguments in a different order from this signature (userId,
         * typeId, key, ch, extra, flag, fmt, entries), so keep the mapping in step when adding
         * parameters.
         */
        @JvmStatic
        fun buildFetchRequest(
            client: GrpcSyncRadioClient,
            typeId: String,
            flag: Boolean,
            entries: List<String>,
            fmt: String,
            key: String? = null,
            userId: Long? = null,
            ch: List<String> = emptyList(),
            extra: Map<String, String> = emptyMap()
        ): Single<Any> {
            val subscribeTask = RadioRssRequest(client, userId, typeId, key, ch, extra, flag, fmt, entries)
            return (singleFrom(subscribeTask, 2))
        }

        @JvmStatic
        fun buildActionRequest(
            client: GrpcSyncRadioClient,
            path: String,
            flag: Boolean = false,
            entry: String = "",
            fmt: String = ""
        ): Single<Any> {
            // entry is always wrapped as a one-element list, so even the default sends one entry.
            val source = buildFetchRequest(client, path, flag, listOf(entry), fmt)
            val parser = ForYouPageParser(path, 2)
            return (singleOperator(source, parser, 1))
        }

        @JvmStatic
        fun buildTimedRequest(
            client: GrpcSyncRadioClient,
            typeId: String,
            userId: Long,
            extra: String? = null,
            fmt: String = ""
        ): Single<Any> {
            // A null extra becomes an empty entry list, flag is fixed at false and key at null,
            // while userId is passed through.
            val source = buildFetchRequest(client, typeId, false, listOfNotNull(extra), fmt, null, userId)
            val parser = RadioResponseParser(typeId, 3)
            return (singleOperator(source, parser, 1))
        }

        @JvmStatic
        fun fetchWithClass(
            client: GrpcSyncRadioClient,
            typeId: String,
            cls: Class<*>,
            allowed: List<String> = emptyList()
        ): Single<Any> {
            return (client.startSubscribe(typeId, cls, allowed, ""))
        }

        @JvmStatic
        fun toTrack(
            info: RadioInfo2,
            baseUrl: String
        ): CatalogEntry {
            val entry = CatalogEntry(info.getId().toString())
            entry.setTitle(info.getTitle())
            entry.setProgram(info.getProgram())
            entry.setLang(info.getLang())
            entry.setCountry(info.getCountry())
            entry.setGenre(info.getGenre())
            entry.setUrl(info.getUrl())
            entry.setPort(info.getPort())
            entry.setFormat(info.getFormat())
            entry.setCid(info.getCid().toString())
            entry.setSid(info.getSid().toString())
            // Image and icon paths go through resolveUrl, so relative paths gain the base host
            // while absolute ones stay as given.
            entry.setImageUrl(resolveUrl(baseUrl, info.getImageUrl()))
            entry.setIconUrl(resolveUrl(baseUrl, info.getIconUrl()))
            // Server flags map to true only when exactly 1; a view template id of 1 selects HTML
            // and anything else selects NATIVE.
            entry.setNFlag(info.getNFlag() == 1)
            entry.setHFlag(info.getHFlag() == 1)
            entry.setUpdateTime(info.getUpdateTime())
            entry.setViewTmplId(if (info.getViewTmplId() == 1) (ViewTemplate.HTML) else (ViewTemplate.NATIVE))
            val podcastValue = info.getPodcastFlag()
            // Podcast flags 0, 1 and 2 map to NONE, MIXED and PODCAST_ONLY; any other value, such
            // as 3 or -1, maps to UNKNOWN.
            val podcastMode =
                if (podcastValue == 0) {
                    (PodcastMode.NONE)
                } else if (podcastValue == 1) {
                    (PodcastMode.MIXED)
                } else if (podcastValue == 2) {
                    (PodcastMode.PODCAST_ONLY)
                } else {
                    (PodcastMode.UNKNOWN)
                }
            entry.setPodcastFlag(podcastMode)
            entry.setAvgRate(info.getAvgRate())
            entry.setRateCnt(info.getRateCnt())
            entry.setCommentCnt(info.getCommentCnt())
            entry.setUserRating(info.getUserRating().toString())
            return entry
        }

        @JvmStatic
        fun resolveUrl(
            baseHost: String?,
            path: String
        ): String {
            if (path.isBlank() || path.startsWith("http")) {
                return path
            }
            if (baseHost == null) {
                return path
            }
            val sb = StringBuilder()
            sb.append("http://")
            sb.append(baseHost)
            sb.append(path)
            return sb.toString()
        }
    }
    val timeoutMillis: Int = 120000
    /**
     * Replaced with a fresh AtomicReference on each connect and set to null in cancelPending;
     * sendRequest drops requests while the field or its content is null.
     */
    var streamRef: AtomicReference<bx7?>? = null
    var channelHolder: GrpcRadioServiceStub? = null
    /**
     * Set when a connect attempt starts and cleared in cancelPending or when isReady() fails, so a
     * second startPlayback during an attempt returns early.
     */
    @Volatile
    var connecting: Boolean = false

    val requestQueue: rj6 = rj6()
    val responseQueue: rj6 = rj6()
    var subscription: f45? = null
    /**
     * Ids waiting for the next ACT_PLAYLIST_ADD; flushPendingChanges moves them into sentAddIds,
     * and cancelPending refills this set from the sent sets.
     */
    val pendingAddIds = HashSet<String>()
    val sentAddIds = HashSet<String>()
    /**
     * Ids waiting for ACT_PLAYLIST_DEL, moved into sentDeleteIds on flush. Both delete sets also
     * filter applyTracks and are subtracted from pendingAddIds in cancelPending.
     */
    val pendingDeleteIds = HashSet<String>()
    val sentTrackIds = HashSet<String>()
    val sentDeleteIds = HashSet<String>()
    val pendingInfoIds = LinkedHashSet<Long>()

    init {
        Logger3.tag(this)
    }

    override fun requestPlaylist(
        index: Int,
        query: String
    ): Single<Any> {
        val execute = RadioSearchTask(this, query, index, 1)
        return (singleFrom(execute, 2))
    }

    override fun startPlayback() {
        // Off the main thread, the work is reposted through runOnMainThread with SyncTask, so the
        // rest of this method runs on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnMainThread(SyncTask(this, 0))
            return
        }

        if (loading || connecting) {
            return
        }
        connecting = true
        // A new stub is built whenever the repository has a channel. Otherwise the previous
        // channelHolder is reused, and if there is none the method returns.
        if (isReady()) {
            val channel = repository.channel as vt4?
            if (channel != null) {
                val options = ur0.h.d(o11.b, n11.ASYNC)
                channelHolder = GrpcRadioServiceStub(channel, options)
            }
            val stub = channelHolder
            if (stub == null) {
                return
            }
            Logger3.tag(this)
            val reqId = requestCounter.incrementAndGet()
            streamRef = AtomicReference()
            val responseObserver = ReactiveSubscriber(this, reqId, 1)
            val grpcChannel = stub.b as ca7
            var method = GrpcRadioServiceMethods.syncRadioMethod
            // The method descriptor is built once and cached in GrpcRadioServiceMethods. The code
            // checks the cache, locks on that class and checks again, so concurrent callers build
            // it only once.
            if (method == null) {
                synchronized(GrpcRadioServiceMethods::class.java) {
                    method = GrpcRadioServiceMethods.syncRadioMethod
                    if (method == null) {
                        val sp = jq1.h()
                        sp.d = (xc5.BIDI_STREAMING)
                        sp.e = jq1.b(("com.valsania.app.grpc.GrpcRadioService"), ("GrpcSyncRadio"))
                        sp.a = true
                        val requestDefault = SyncRadioRequest.getDefaultInstance()
                        val registry = ni6.a
                        sp.b = mi6(requestDefault)
                        val responseDefault = SyncRadioResponse.getDefaultInstance()
                        sp.c = mi6(responseDefault)
                        method = sp.a()
                        GrpcRadioServiceMethods.syncRadioMethod = method
                    }
                }
            }
            val call = grpcChannel.u(method, stub.c as ur0)
            val callsLogger = o11.a
            val requestObserver = l11(call, true)
            val listener = m11(responseObserver, requestObserver)
            call.L(listener, kc5())
            call.I(1)
            // The request observer must be stored before sendPlaylistSync, because sendRequest
            // reads streamRef and would drop the initial sync if it were still empty.
            streamRef?.set(requestObserver)
            sendPlaylistSync()
            return
        }
        connecting = false
    }

    override fun stopPlayback() {
        if (!isReady3()) {
            return
        }
        sendPlaylistSync()
    }

    override fun cancelPending() {
        // getAndSet takes the old observer and empties the reference in one step, before the field
        // itself is set to null, so sendRequest after this point finds nothing to write to.
        val andSet: bx7? = streamRef?.getAndSet(null)

        streamRef = null
        super.cancelPending()
        channelHolder = null
        connecting = false
        subscription?.d()
        subscription = null
        // Sent additions and received tracks become pending again, minus anything queued or sent
        // for deletion. For example, sentAddIds {1,2}, sentTrackIds {3} and sentDeleteIds {2}
        // leave pendingAddIds holding 1 and 3.
        pendingAddIds.addAll(sentTrackIds)
        pendingAddIds.addAll(sentAddIds)
        pendingAddIds.removeAll(pendingDeleteIds)
        pendingAddIds.removeAll(sentDeleteIds)
        sentTrackIds.clear()
        sentAddIds.clear()
        sentDeleteIds.clear()
        // The old observer is told the stream ended, with a status built from the message below;
        // any Exception from that call is discarded so teardown completes.
        try {
            andSet?.a(uv7(qv7.f.g("Stream replaced or closed")))
        } catch (e: Exception) {
        }
    }

    fun flushRadioInfo() {
        if (!isReady3()) {
            return
        }
        // ids is the pendingInfoIds set itself, so clearing it after the request is built empties
        // the queue. All queued ids go out in one ACT_RADIOINFO_GET request, in insertion order.
        val ids = pendingInfoIds
        if (ids.isEmpty()) {
            return
        }
        val request = SyncRadioRequest.newBuilder().apply {
            setAuth(buildSignedRequest())
            setClientInfo(buildRequestInfo())
            setAction(SyncAction.ACT_RADIOINFO_GET)
            l()
            (b as SyncRadioRequest).addAllRadioIds(ids)
        }.j() as SyncRadioRequest
        ids.clear()
        sendRequest(request)
    }

    fun getLastSyncTime(): Long {
        val fromProto = buildSignedRequest()
        val sessionToken = fromProto.getSessionToken()
        // Returns 0 when the signed request has an empty session token; otherwise returns its sync
        // time.
        if (sessionToken.isEmpty()){
            return 0L
        }
        val ts = fromProto.getSyncTime()
        return ts
    }

    fun applyTracks(response: SyncRadioResponse) {
        for (info in response.getRadioInfoList()) {
            val radioId = info.getRadioId().toString()
            // Ids that are queued or already sent for deletion are skipped, so a deleted id
            // produces no RadioAirInfo.
            if (pendingDeleteIds.contains(radioId)) {
                continue
            }
            if (sentDeleteIds.contains(radioId)) {
                continue
            }
            val airInfo = RadioAirInfo(radioId)
            val ttl = info.getRefreshSeconds()
            // A refresh value of zero or less falls back to 120, so 0 gives "120" and 30 gives
            // "30".
            val safeTtl = if (ttl > 0) ttl else 120
            airInfo.setAirSubTitle(info.getAirSubTitle())
            airInfo.setAirTitle(StringUtils.pickText(info.getAirTitle(), info.getAirTitleLocal()))
            airInfo.setAirDescription(StringUtils.pickText(info.getAirDescription(), info.getAirDescriptionLocal()))
            airInfo.setAirTime(StringUtils.pickText(info.getAirTime(), info.getAirTimeLocal()))
            airInfo.setRefreshTime(safeTtl.toString())
            airInfo.setImageUrl(info.getImageUrl())
            sentTrackIds.add(radioId)

            Logger3.tag(this)
            airInfo.toString()
            requestQueue.d(airInfo)
        }
    }

    fun buildLocaleKey(): String {
        val info = buildRequestInfo()
        val appName = info.getAppName()
        val appVersion = info.getAppVersion()
        val language = info.getLanguage()
        // Country comes from the first entry of the system locale list, not from client info; the
        // parts are joined with |, so A, B, C and D give A|B|C|D.
        val country = Resources.getSystem().configuration.locales.get(0).country
        val parts = arrayOf(appName, appVersion, language, country)
        return parts.joinToString("|")
    }

    fun startSubscribe(
        path: String,
        decoder: Class<*>,
        allowed: List<String>,
        fmt: String
    ): Single<Any> {
        val source = buildFetchRequest(this, path, false, allowed, fmt, null, null)
        val callback = DispatchingCallback(decoder, 26)
        return singleOperator(source, callback, 1)
    }

    fun sendPlaylistSync() {
        val request = SyncRadioRequest.newBuilder().apply {
            setAuth(buildSignedRequest())
            setClientInfo(buildRequestInfo())
            setAction(SyncAction.ACT_PLAYLIST_ADD)
        }.j() as SyncRadioRequest
        sendRequest(request)
    }

    fun queueTrackIds(list: List<String>) {
        val ids = ArrayList<Long>()
        for (text in list) {
            // Non-numeric entries are dropped, so [12, x, 7] gives [12, 7]; if none parse, nothing
            // is posted.
            val id = text.toLongOrNull()
            if (id != null) {
                ids.add(id)
            }
        }
        if (ids.isEmpty()) {
            return
        }
        runOnMainThread(SwitchedAction(5, this, ids))
    }

    fun sendRequest(request: SyncRadioRequest) {
        // Does nothing when there is no stream reference or it holds no observer; otherwise the
        // write is posted to the main thread.
        val observer = streamRef?.get() ?: return
        runOnMainThread(SwitchDispatchLambda(3, this, observer, request))
    }

    fun isReady3(): Boolean {
        return loading && (repository.channel != null) && (channelHolder != null)
    }

    fun flushPendingChanges() {
        if (!isReady3()) {
            return
        }

        val addIds = pendingAddIds
        // Adds are sent before deletes, each as its own request. sentAddIds is cleared first, so
        // it holds only the latest add batch.
        if (addIds.isNotEmpty()) {
            val builder = SyncRadioRequest.newBuilder().apply {
                setAuth(buildSignedRequest())
                setClientInfo(buildRequestInfo())
                setAction(SyncAction.ACT_PLAYLIST_ADD)
            }
            val sentIds = sentAddIds
            sentIds.clear()
            for (s in addIds) {
                // toLong throws NumberFormatException for an id that is not a number.
                val id = s.toLong()
                builder.l()
                (builder.b as SyncRadioRequest).addRadioIds(id)
                sentIds.add(s)
            }
            addIds.clear()
            sendRequest(builder.j() as SyncRadioRequest)
        }
        val delIds = pendingDeleteIds
        if (delIds.isNotEmpty()) {
            val builder = SyncRadioRequest.newBuilder().apply {
                setAuth(buildSignedRequest())
                setClientInfo(buildRequestInfo())
                setAction(SyncAction.ACT_PLAYLIST_DEL)
            }
            for (s in delIds) {
                val id = s.toLong()
                builder.l()
                (builder.b as SyncRadioRequest).addRadioIds(id)
                // sentDeleteIds is not cleared here; it grows until cancelPending clears it.
                sentDeleteIds.add(s)
            }
            delIds.clear()
            sendRequest(builder.j() as SyncRadioRequest)
        }
    }
}
