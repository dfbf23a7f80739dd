/*
 * Keeps radio data in sync with a gRPC radio service through one long-lived bidirectional stream,
 * plus separate one-shot calls for station RSS pages and For You library requests.
 * onReconnectTimeout opens the stream and sends an empty playlist add. The first reply marks the
 * connection live, flushes queued subscription changes and requests a station-info sync from the
 * stored tm value. Each later reply is routed by its act: playlist data goes out as RadioProgram
 * on rssRelay, and station data goes out as RadioItem on radioRelay. Subscriptions move through
 * five id sets, shared by the public add and remove calls, the one-second debounced flush and the
 * stream callbacks.
 */
package app.auth

import io.grpc.ManagedChannel
import io.grpc.stub.StreamObserver
import io.reactivex.rxjava3.core.SingleEmitter as Emitter
import io.reactivex.rxjava3.core.Single
import provider.RadioSource
import android.content.Context
import app.messaging.DelayedTask
import app.messaging.GrpcConnectionBase
import io.reactivex.rxjava3.subjects.PublishSubject as Subject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import app.net.AuthFailedException
import app.net.MissingTokenException
import prefs.PrefKey
import prefs.SharedPrefsSettings
import app.blog.section.ListItem as RadioItem
import app.blog.section.RadioRss as RadioPage
import app.blog.section.RadioProgram
import app.util.DateFormatUtils
import app.util.LogTags
import app.util.Logger
import app.proto.ActType
import app.proto.Response2
import app.proto.RadioServiceMethods
import app.proto.SyncResponse
import app.proto.UserAction
import app.blog.content.RssInfo
import app.blog.content.RssPodcast
import app.blog.content.RssSection

/**
 * Overrides GrpcConnectionBase hooks (onHeartbeat, onReconnectTimeout, disconnectGrpc, isReady)
 * and uses its channel, connection state and request builders.
 */
class RadioService(context: Context): GrpcConnectionBase(context), RadioSource {

    companion object {
        /** The extra that names a For You request's action, and that holds its reply. */
        const val FOR_YOU_KEY = "er_for_you_v1"
    }

    /**
     * Settles the Single of one fetchRadioRss call from the first reply. A null reply or a
     * transport error fails the emitter and reports onChannelError(false), while a reply carrying
     * a server error only fails the emitter.
     */
    private inner class RadioRssObserver(private val emitter: Emitter<RadioPage>,
                                         private val radioId: String): StreamObserver<SyncResponse> {

        override fun onNext(response: SyncResponse?) {
            if (response != null) {
                val resp = response.resp
                val error = this@RadioService.getResponseError(resp)
                if (error != null) emitter.onError(error) else emitter.onSuccess(buildRss(radioId, response))
            } else {
                emitter.onError(AuthFailedException())
                onChannelError(false)
            }
        }
        /**
         * Nothing to do here: the Single is already settled by onNext or onError.
         */
        override fun onCompleted() {}
        override fun onError(t: Throwable) {
            emitter.onError(t)
            onChannelError(false)
        }
    }

    /**
     * Set in onReconnectTimeout and cleared in disconnectGrpc. isReady needs it to be non-null.
     */
    private var stub: RadioServiceMethods.RadioStub? = null
    /**
     * A fresh reference is made on each connect and filled only after openSyncRadioStream returns.
     * Until then stream is null, and every stream?.onNext send is skipped.
     */
    private var streamRef: AtomicReference<StreamObserver<UserAction>>? = null
    /**
     * Non-null while a debounced flush is waiting. scheduleFlush checks it so that calls made
     * close together share one flush.
     */
    private var reconnectTimer: DelayedTask? = null

    /**
     * Ids waiting for the next ACT_PLAYLIST_ADD.
     */
    private val pendingAddIds   = HashSet<String>()
    /**
     * Ids sent in the latest add that the server has not yet confirmed. onPlaylistAdded clears it.
     */
    private val addedIds        = HashSet<String>()
    /**
     * Ids waiting for the next ACT_PLAYLIST_DEL.
     */
    private val pendingRemoveIds = HashSet<String>()
    /**
     * Ids whose playlist data has already been emitted on rssRelay.
     */
    private val loadedIds       = HashSet<String>()
    /**
     * Ids sent in the latest delete that the server has not yet confirmed. onPlaylistDeleted
     * clears it.
     */
    private val removedIds      = HashSet<String>()

    /**
     * Passed to scheduleHeartbeat on every stream reply; 120000 ms is two minutes.
     */
    private var timeoutMs       = 120000
    private val prefs           = SharedPrefsSettings(context)

    val rssRelay: Subject<RadioProgram> = Subject.create()
    val radioRelay: Subject<RadioItem> = Subject.create()

    init { Logger.info("${LogTags.tag(this)} service created") }

    /** Programme-on-air updates of the stations asked for. */
    fun getUnreadUpdates(): Subject<RadioProgram> = rssRelay

    /** Station updates. */
    fun getBadgeUpdates(): Subject<RadioItem> = radioRelay

    fun release() = disconnect()

    /**
     * Persisted in prefs, and empty when never set. It is sent as the tm extra of each sync and
     * replaced by the tm value the server returns.
     */
    private var syncTime: String
        get() = prefs[PrefKey.RADIO_INFO_SYNC_TM.key()] ?: ""
        set(value) { prefs.setString(PrefKey.RADIO_INFO_SYNC_TM.key(), value) }

    private val stream: StreamObserver<UserAction>?
        get() = streamRef?.get()

    /**
     * Sends an add with no ids over the stream. The same message is also the first one sent after
     * the stream opens.
     */
    override fun onHeartbeat() { sendEmptyPlaylistAdd() }

    /**
     * If there is no channel and connectGrpc fails, the Single fails at once with
     * MissingTokenException. Otherwise the request goes through the shared stub, or through a new
     * stub built on the channel, and RadioRssObserver settles the result.
     */
    override fun fetchRadioRss(radioId: String, pageId: Int, withEpisodes: Boolean): Single<RadioPage> {
        return Single.create { emitter ->
            try {
                Logger.info("${LogTags.tag(this)} getRadioRss $radioId, pageId = $pageId")
                if (getChannel() == null && !connectGrpc()) {
                    emitter.onError(MissingTokenException())
                    return@create
                }
                val requestBuilder = UserAction.newBuilder()
                requestBuilder.setUser(buildMessageRequest())
                        .setApp(buildBiStreamRequest())
                        .setAct(ActType.ACT_RADIORSS_GET)
                // Extras: "a" is the station id and "pg" is the page number. "ep"=0 is added only
                // when episodes are not wanted.
                requestBuilder.addExtras(newStringParam("a", radioId))
                requestBuilder.addExtras(newIntParam("pg", pageId))
                if (!withEpisodes) requestBuilder.addExtras(newStringParam("ep", "0"))
                (stub ?: getChannel()?.let { createStub(it) })?.syncRadio(requestBuilder.build(), RadioRssObserver(emitter, radioId))
            } catch (e: Exception) {
                Logger.error(e)
                // Every exception reaches the caller as MissingTokenException and is also reported
                // as a channel error.
                emitter.onError(MissingTokenException())
                onChannelError(false)
            }
        }
    }

    /**
     * Cancels any queued removal of the id first. The id is then ignored if it is already queued,
     * in flight or loaded, so adding "7" twice queues it once. When the connection is not ready,
     * the id waits until the first stream reply calls flushPending.
     */
    fun addRadioId(radioId: String) {
        pendingRemoveIds.remove(radioId)
        if (pendingAddIds.contains(radioId) || addedIds.contains(radioId) || loadedIds.contains(radioId)) return
        pendingAddIds.add(radioId)
        if (isReady()) scheduleFlush()
    }

    /**
     * Does not touch pendingAddIds. An id queued for both add and remove is sent in flushAdds and
     * then in flushRemoves in the same flush.
     */
    fun removeRadioId(radioId: String) {
        if (removedIds.contains(radioId) || pendingRemoveIds.contains(radioId)) return
        pendingRemoveIds.add(radioId)
        if (isReady()) scheduleFlush()
    }

    /**
     * Each id must parse as a Long. The server's ACT_RADIOINFO_GET reply comes back on the stream
     * and goes out through onRadioListUpdated to radioRelay.
     */
    fun requestRadioInfo(radioIds: List<String>) {
        if (radioIds.isEmpty()) return
        val builder = UserAction.newBuilder()
                .setUser(buildMessageRequest())
                .setApp(buildBiStreamRequest())
                .setAct(ActType.ACT_RADIOINFO_GET)
        radioIds.forEach { builder.addRadioId(it.toLong()) }
        stream?.onNext(builder.build())
    }

    /**
     * One request of the For You radio library (action "saved", "save_add", "history", "pins",
     * "pin_add" ...), sent as ACT_RADIORSS_GET with the action in the er_for_you_v1 extra on a call
     * of its own, with a six-second deadline. The reply carries its JSON under the same extra.
     * accountId, when given, must still be the signed-in user, or the request fails unsent.
     */
    fun forYouRequest(action: String, accountId: Long?, pinNode: String?, historyTargets: List<String>,
                      extraParams: Map<String, String>, episode: Boolean, cursor: String, ids: List<String>): Single<String> {
        return Single.create { emitter ->
            try {
                // Connects lazily, then reads the channel again, because connectGrpc returning
                // true is not taken as proof that a channel exists.
                if (getChannel() == null && !connectGrpc()) throw MissingTokenException()
                val channel = getChannel() ?: throw MissingTokenException()
                // A user id that does not parse as a number, or an empty session, also counts as a
                // changed account.
                if (accountId != null && (getUserId().toLongOrNull() != accountId || getSessionId().isEmpty())) {
                    throw IllegalStateException("Radio account changed")
                }
                val requestBuilder = UserAction.newBuilder()
                requestBuilder.setUser(buildMessageRequest())
                        .setApp(buildBiStreamRequest())
                        .setAct(ActType.ACT_RADIORSS_GET)
                requestBuilder.addExtras(newStringParam(FOR_YOU_KEY, action))
                if (pinNode != null) requestBuilder.addExtras(newStringParam("pin_node", pinNode))
                if (historyTargets.isNotEmpty()) requestBuilder.addExtras(newStringParam("history_targets", historyTargets.joinToString(",")))
                extraParams.forEach { (key, value) -> requestBuilder.addExtras(newStringParam(key, value)) }
                // The "kind" extra, episode or radio, is added only for these four actions.
                if (action in listOf("record", "history", "save_add", "save_remove")) {
                    requestBuilder.addExtras(newStringParam("kind", if (episode) "episode" else "radio"))
                }
                if (cursor.isNotEmpty()) requestBuilder.addExtras(newStringParam("cursor", cursor))
                // Ids that are not numbers are left out.
                ids.mapNotNull { it.toLongOrNull() }.forEach { requestBuilder.addRadioId(it) }
                // Uses its own stub, not the shared one, so the six-second deadline applies only
                // to this call. When the deadline passes, the Single fails through onError.
                createStub(channel).withDeadlineAfter(6, TimeUnit.SECONDS)
                    .syncRadio(requestBuilder.build(), object : StreamObserver<SyncResponse> {
                        override fun onNext(response: SyncResponse) {
                            val error = getResponseError(response.resp)
                            // findParam gives null when the reply has no er_for_you_v1 extra, and
                            // that case fails with "No <action> reply".
                            val json = findParam(response.getExtrasList(), FOR_YOU_KEY)
                            when {
                                error != null -> emitter.onError(error)
                                json == null -> emitter.onError(IllegalStateException("No $action reply"))
                                else -> emitter.onSuccess(json)
                            }
                        }
                        override fun onCompleted() {}
                        override fun onError(t: Throwable) { emitter.onError(t) }
                    })
            } catch (e: Exception) {
                Logger.error(e)
                // Unlike fetchRadioRss, the original exception reaches the caller unchanged and no
                // channel error is reported.
                emitter.onError(e)
            }
        }
    }

    /**
     * Does nothing if already connected or if connectGrpc fails. The connection is not marked live
     * here; that happens on the first reply.
     */
    override fun onReconnectTimeout() {
        if (isConnected() || !connectGrpc()) return
        getChannel()?.let { stub = createStub(it) }
        stub?.let { serviceStub ->
            Logger.info("${LogTags.tag(this)} Connecting gRPC Radio Service ...")
            streamRef = AtomicReference()
            val responseObserver = serviceStub.openSyncRadioStream(object : StreamObserver<SyncResponse> {
                override fun onNext(response: SyncResponse) {
                    // updateConnectionState(true) must come before flushPending, because
                    // flushPending goes through isReady, which requires isConnected.
                    if (!isConnected()) {
                        updateConnectionState(true)
                        flushPending()
                        sendSyncRequest()
                    }
                    val resp = response.resp
                    val respCode = resp.retCode
                    val act = response.act
                    // Every reply pushes the next heartbeat back by timeoutMs.
                    scheduleHeartbeat(timeoutMs)
                    if (respCode == Response2.RetCode.ST_SUCCESS) {
                        when (act) {
                            ActType.ACT_PLAYLIST_GET -> emitRssFeeds(response)
                            ActType.ACT_PLAYLIST_DEL -> onPlaylistDeleted(response)
                            ActType.ACT_PLAYLIST_ADD -> onPlaylistAdded(response)
                            ActType.ACT_RADIOINFO_GET  -> onRadioListUpdated(response)
                            ActType.ACT_RADIO_VISIT -> onRadioVisited(response)
                            ActType.ACT_RADIOINFO_SYNC -> onRadioInfoSync(response)
                            else -> {}
                        }
                    } else {
                        // This is the only error that gets a recovery: when a sync is rejected for
                        // its tm format, the stored tm is cleared and the sync is resent with an
                        // empty tm.
                        if (act == ActType.ACT_RADIOINFO_SYNC && respCode == Response2.RetCode.ST_ERR_PARAM &&
                                resp.message == "invalid tm format") {
                            syncTime = ""
                            sendSyncRequest()
                        }
                    }
                }
                override fun onCompleted() { onBiStreamComplete(false) }
                override fun onError(t: Throwable) {
                    // A broken stream leaves server-side playlist state unknown, so every id
                    // already loaded goes back into pendingAddIds to be re-added by flushPending
                    // after the next connect, along with the in-flight adds. Ids in an unconfirmed
                    // removal are left out, and the sets that track in-flight adds and removes are
                    // cleared.
                    pendingAddIds.addAll(loadedIds)
                    pendingAddIds.addAll(addedIds)
                    // For example, with loadedIds {1,2}, addedIds {3} and removedIds {2},
                    // pendingAddIds gains 1 and 3, and 2 is removed from it.
                    pendingAddIds.removeAll(removedIds)
                    loadedIds.clear()
                    addedIds.clear()
                    removedIds.clear()
                    onBiStreamError(t, false)
                }
            })
            // The stream reference is stored before the first send, because sendEmptyPlaylistAdd
            // reads it through stream.
            streamRef?.set(responseObserver as StreamObserver<UserAction>)
            sendEmptyPlaylistAdd()
        }
    }

    /**
     * Emits the synced stations and then stores the returned tm for the next sync. If the reply
     * has no tm, the old value is kept.
     */
    private fun onRadioInfoSync(response: SyncResponse) {
        emitRadios(response)
        val extrasList = response.extrasList
        val timeParam = findParam(extrasList, "tm")
        timeParam?.let { syncTime = it }
    }

    /**
     * A confirmed add clears the in-flight set before the playlist entries are emitted, and
     * emitting them marks those ids as loaded.
     */
    private fun onPlaylistAdded(response: SyncResponse) {
        addedIds.clear()
        emitRssFeeds(response)
    }

    /**
     * Clearing the stub makes isReady false until onReconnectTimeout creates a new one.
     */
    override fun disconnectGrpc() {
        super.disconnectGrpc()
        this.stub = null
    }

    /**
     * Confirms the last delete. Each listed station leaves loadedIds, so a later addRadioId for it
     * is no longer ignored.
     */
    private fun onPlaylistDeleted(response: SyncResponse) {
        removedIds.clear()
        for (nowPlaying in response.playlistsList) {
            loadedIds.remove(nowPlaying.radioId.toString())
        }
    }

    // -------------------------------------------------------------------------
    // Response handling
    // -------------------------------------------------------------------------
    private fun onRadioListUpdated(response: SyncResponse) { emitRadios(response) }
    /**
     * Visit replies are accepted but produce nothing.
     */
    private fun onRadioVisited(response: SyncResponse) {}

    /**
     * Builds one RadioProgram per playlist entry and records its id in loadedIds. A refreshSecs of
     * 0 or below becomes 120, so refreshTime is "120". The air fields are passed to firstNonEmpty
     * with song name, artist and memo as alternatives.
     */
    private fun emitRssFeeds(response: SyncResponse) {
        for (nowPlaying in response.playlistsList) {
            val radioId  = nowPlaying.radioId.toString()
            val playlist = RadioProgram(radioId)
            var refreshSecs = nowPlaying.refreshSecs
            if (refreshSecs <= 0) refreshSecs = 2 * 60
            playlist.airTime = nowPlaying.airTime
            playlist.airTitle = DateFormatUtils.firstNonEmpty(nowPlaying.airTitle, nowPlaying.songNm)
            playlist.airSubTitle = DateFormatUtils.firstNonEmpty(nowPlaying.airSubtitle, nowPlaying.artist)
            playlist.airDescription = DateFormatUtils.firstNonEmpty(nowPlaying.airDesc, nowPlaying.memo)
            playlist.refreshTime = refreshSecs.toString()
            playlist.imageUrl = nowPlaying.imageUrl
            loadedIds.add(radioId)
            Logger.info("${LogTags.tag(this)} Radio $radioId playlist $playlist")
            rssRelay.onNext(playlist)
        }
    }

    /**
     * Reads paging from the extras. Without them, page is 1, bucket is "0" and eof is true. eof is
     * true only for "1", and "pg" must parse as an Int.
     */
    private fun buildRss(radioId: String, response: SyncResponse): RadioPage {
        var page = 1
        var bucket = "0"
        var eof = true
        val extrasList = response.extrasList
        for (extra in extrasList) {
            when (extra.key) {
                "pg" -> page = extra.value.toInt()
                "eof" -> eof = extra.value == "1"
                "b" -> bucket = extra.value
            }
        }

        val rssList = response.rssList
        val rssInfoList = ArrayList<RssInfo>(rssList.size)
        for (rss in rssList) {
            val rssId = rss.rssId.toString()
            val name = rss.rssNm
            val imageUrl = rss.imageUrl
            val rssInfo = RssInfo(rssId, name, imageUrl)
            rssInfoList.add(rssInfo)
        }

        // Podcasts are grouped into sections by report date
        val sections = ArrayList<RssSection>()
        var section: RssSection? = null
        val podcastList = response.podcastsList
        for (recommendItem in podcastList) {
            val podcastId = recommendItem.recId.toString()
            val podcast = RssPodcast(podcastId)
            podcast.setTitle(recommendItem.title)
            podcast.setDescription(recommendItem.desc)
            podcast.setMediaUrl(recommendItem.url)
            podcast.setReportDate(recommendItem.reportDate)
            podcast.setRssId(recommendItem.rssId.toString())
            val date = podcast.getReportDate()
            // Only adjacent podcasts with the same report date share a section. Dates A, A, B, A
            // give three sections: A(2), B(1), A(1).
            if (section == null) {
                section = RssSection(date)
            } else if (section.getTitle() != date) {
                sections.add(section)
                section = RssSection(date)
            }
            section?.let { it.getPodcasts().add(podcast) }
        }
        // The last open section is added after the loop. An empty podcast list gives no sections.
        if (section != null) {
            sections.add(section)
        }
        val radioPage = RadioPage(radioId)
        radioPage.page = page
        radioPage.setEof(eof)
        radioPage.sections.addAll(sections)
        radioPage.rssList = rssInfoList
        radioPage.bucket = bucket
        return radioPage
    }

    /**
     * Builds one RadioItem per station and pushes each one to radioRelay. nFlag and hFlag are true
     * only for 1, viewTmplId 1 means HTML and any other value NATIVE, and podcastFlag 0, 1 and 2
     * map to NONE, MIXED and PODCAST_ONLY, with any other value UNKNOWN.
     */
    private fun emitRadios(response: SyncResponse) {
        val serverHost = getServerHost()
        for (radio in response.radiolistList) {
            val pubRadio = RadioItem(radio.radioId.toString())
            pubRadio.title = radio.title
            pubRadio.program = radio.program
            pubRadio.lang = radio.lang
            pubRadio.country = radio.country
            pubRadio.genre = radio.genre
            pubRadio.mediaUrl = radio.url
            pubRadio.port = radio.port
            pubRadio.format = radio.format
            pubRadio.setCid(radio.cid.toString())
            pubRadio.setSid(radio.sid.toString())
            pubRadio.imageUrl = resolveUrl(serverHost, radio.imageUrl)
            pubRadio.icon = resolveUrl(serverHost, radio.iconUrl)
            pubRadio.nFlag = radio.nFlag == 1
            pubRadio.hFlag = radio.hFlag == 1
            pubRadio.updateTime = radio.updateTime
            pubRadio.viewTemplate = if (radio.viewTmplId == 1) RadioItem.ViewTemplate.HTML else RadioItem.ViewTemplate.NATIVE
            pubRadio.type = when(radio.podcastFlag) {
                0 -> RadioItem.Type.NONE
                1 -> RadioItem.Type.MIXED
                2 -> RadioItem.Type.PODCAST_ONLY
                else -> RadioItem.Type.UNKNOWN
            }
            pubRadio.avgRate = radio.avgRate
            pubRadio.rateCnt = radio.rateCnt
            pubRadio.commentCnt = radio.commentCnt
            pubRadio.userRating = radio.userRating.toString()
            radioRelay.onNext(pubRadio)
        }
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------
    private fun createStub(channel: ManagedChannel): RadioServiceMethods.RadioStub {
        return RadioServiceMethods.newStub(channel)
    }

    /**
     * Contains only user, app and act, so it adds no stations.
     */
    private fun sendEmptyPlaylistAdd() {
        val requestBuilder = UserAction.newBuilder()
        requestBuilder.setUser(buildMessageRequest())
            .setApp(buildBiStreamRequest())
            .setAct(ActType.ACT_PLAYLIST_ADD)
        val userAction = requestBuilder.build()
        stream?.onNext(userAction)
    }

    /**
     * Sends the stored syncTime, which may be empty, as the tm extra.
     */
    private fun sendSyncRequest() {
        val userAction = UserAction.newBuilder()
            .setUser(buildMessageRequest())
            .setApp(buildBiStreamRequest())
            .setAct(ActType.ACT_RADIOINFO_SYNC)
            .addExtras(newStringParam("tm", syncTime))
            .build()
        stream?.let { it.onNext(userAction) }
    }

    private fun resolveUrl(serverHost: String?, url: String): String {
        if (url.isBlank() || url.startsWith("http")) return url
        val host = serverHost ?: return url
        return "http://${host}$url"
    }

    // -------------------------------------------------------------------------
    // Debounced write
    // -------------------------------------------------------------------------
    override fun isReady() = isConnected() && getChannel() != null && stub != null

    /**
     * The first call starts a one-second timer, and later calls return until it fires. When it
     * fires, the timer field is cleared before flushPending, so the next call starts a new timer.
     */
    private fun scheduleFlush() {
        if (reconnectTimer != null) return
        val timer = DelayedTask()
        reconnectTimer = timer
        timer.schedule(1000, false) {
            reconnectTimer?.cancel()
            reconnectTimer = null
            flushPending()
        }
    }

    /**
     * Readiness is checked again because the connection may drop during the delay. If it is not
     * ready, both pending sets are kept for the next connect.
     */
    private fun flushPending() {
        if (isReady()) {
            flushAdds()
            flushRemoves()
        }
    }

    /**
     * Moves every pending id into addedIds, replacing the previous in-flight set, and sends them
     * all in one ACT_PLAYLIST_ADD. Each id must parse as a Long.
     */
    private fun flushAdds() {
        if (pendingAddIds.isNotEmpty()) {
            val requestBuilder = UserAction.newBuilder()
                    .setUser(buildMessageRequest())
                    .setApp(buildBiStreamRequest())
                    .setAct(ActType.ACT_PLAYLIST_ADD)
            addedIds.clear()
            for (id in pendingAddIds) {
                requestBuilder.addRadioId(id.toLong())
                addedIds.add(id)
            }
            pendingAddIds.clear()
            val userAction = requestBuilder.build()
            stream?.onNext(userAction)
        }
    }

    /**
     * Does the same for removals: the ids move into removedIds and are sent as one
     * ACT_PLAYLIST_DEL, which onPlaylistDeleted confirms.
     */
    private fun flushRemoves() {
        if (!pendingRemoveIds.isEmpty()) {
            val requestBuilder = UserAction.newBuilder()
                    .setUser(buildMessageRequest())
                    .setApp(buildBiStreamRequest())
                    .setAct(ActType.ACT_PLAYLIST_DEL)
            removedIds.clear()
            for (id in pendingRemoveIds) {
                requestBuilder.addRadioId(id.toLong())
                removedIds.add(id)
            }
            pendingRemoveIds.clear()
            val userAction = requestBuilder.build()
            stream?.onNext(userAction)
        }
    }
}
