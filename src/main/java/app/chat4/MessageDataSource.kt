package app.chat4

import app.badge.BadgeDataSource
import app.blog2.BlogDataSource
import app.blog5.MessageType
import prefs.SharedPrefsSettings
import app.chat.model.ChatNotification as AssistantMessage
import app.chat.model.ChatMessage
import app.chat.model.ChatMessageBatch
import app.chat.model.ContactPermissionSetting
import app.chat.model.MessageStatus
import app.chat.model.PalPermissionRequest
import app.chat.model.PalPermissionResponse
import app.repository.AssistRepository
import app.chat.repository.ChatRepository
import app.report.data.MessageData as HistoryMessage
import app.messaging.MessagingService
import app.net.HttpException
import app.repository.ChatApi
import app.repository.RestProvider
import app.session.SessionManager2
import app.util.DateFormatUtils
import app.util.FileUtil
import app.util.LogTags
import app.util.Logger
import com.valsania.englishradio.EnglishRadioApp
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max
import app.chat.model.PalMessage
import app.net.ImageResult
import app.net.UploadResult
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class MessageDataSource(
    private val sessionMgr: SessionManager2,
    private val grpcMgr: MessagingService,
    private val restProvider: RestProvider,
    private val chatRepo: ChatRepository,
    private val assistRepo: AssistRepository,
    private val badgeSource: BadgeDataSource,
    private val blogSource: BlogDataSource
) {
    companion object

    private var lastSyncTime = 0L
    private var disconnectTask: Disposable? = null
    private var delayedTimer: Disposable? = null
    private var loggedIn = false
    private var lifecycleObserver: LifecycleEventObserver? = null

    private var debounceRunnable: Runnable? = null

    private var maxSeq = 0L
    private var loggedInUserId: String? = null
    private var palStatusListener: ((String, Boolean) -> Unit)? = null

    private val lastMsgIdSubject: Subject<String> = PublishSubject.create()
    private val unused2: Subject<Any> = PublishSubject.create()
    private val insertedSubject: Subject<PalMessage> = PublishSubject.create()
    private val updatedSubject: Subject<PalMessage> = PublishSubject.create()
    private val errorSubject: Subject<Throwable> = PublishSubject.create()
    private val failedSubject: Subject<String> = PublishSubject.create()
    private val assistantMessagesSubject: Subject<List<AssistantMessage>> = PublishSubject.create()
    private val stickerLoadedSubject: Subject<String> = PublishSubject.create()
    private val palMapSubject: Subject<Map<String, String>> = PublishSubject.create()
    private val chatEventSubject: Subject<ContactPermissionSetting> = PublishSubject.create()
    private val palStatusSubject: Subject<PalPermissionRequest> = PublishSubject.create()
    private val statusSubject: Subject<PalPermissionResponse> = PublishSubject.create()
    private val disconnectSubject: Subject<Unit> = PublishSubject.create()
    private val resyncSubject: Subject<Unit> = PublishSubject.create()
    private val readStatusSubject: Subject<ChatMessage> = PublishSubject.create()
    private val reconnectSubject: Subject<Unit> = PublishSubject.create()
    private val batchSubject: Subject<ChatMessageBatch> = PublishSubject.create()
    private val disposables = CompositeDisposable()
    private val localIdCounter = AtomicLong(0L)
    private val sendSeq = AtomicLong(0L)
    private val syncingFlag = AtomicBoolean(false)
    private val loadingMore = AtomicBoolean(false)
    private val palNames = mutableMapOf<String, String>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val pendingDownloads = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()
    private val stickerUrls = java.util.concurrent.ConcurrentHashMap<String, String>()
    private val pendingStickers = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()
    private val keyValueStore = SharedPrefsSettings(EnglishRadioApp.instance())

    private fun userId(): String {
        return sessionMgr.getSession().userId
    }

    private fun isLoggedIn(): Boolean {
        return sessionMgr.isLoggedIn()
    }

    fun getActiveApi(): ChatApi {
        return if (grpcMgr.isReady()) {
            grpcMgr.client()
        } else {
            restProvider
        }
    }

    fun getLastMsgIdSubject(): Subject<String> = lastMsgIdSubject

    fun getPalMapSubject(): Subject<Map<String, String>> = palMapSubject

    fun getChatEventSubject(): Subject<ContactPermissionSetting> = chatEventSubject

    fun getPalStatusSubject(): Subject<PalPermissionRequest> = palStatusSubject

    fun getStatusSubject(): Subject<PalPermissionResponse> = statusSubject

    fun getErrorSubject(): Subject<Throwable> = errorSubject

    fun getReconnectSubject(): Subject<Unit> = reconnectSubject

    fun getDisconnectSubject(): Subject<Unit> = disconnectSubject

    fun getReadStatusSubject(): Subject<ChatMessage> = readStatusSubject

    fun getResyncSubject(): Subject<Unit> = resyncSubject

    fun getBatchSubject(): Subject<ChatMessageBatch> = batchSubject

    fun getInsertedSubject(): Subject<PalMessage> = insertedSubject

    fun getUpdatedSubject(): Subject<PalMessage> = updatedSubject

    fun getFailedSubject(): Subject<String> = failedSubject

    fun getAssistantMessagesSubject(): Subject<List<AssistantMessage>> = assistantMessagesSubject

    fun getStickerLoadedSubject(): Subject<String> = stickerLoadedSubject

    fun getChatRepository(): ChatRepository = chatRepo

    fun getCachedPalName(streamID: String): String? {
        synchronized(palNames) {
            val name = palNames[streamID]
            // Names that are blank or only whitespace count as missing.
            if (name != null && name.trim().isNotEmpty()) {
                return name.trim()
            }
        }
        return null
    }

    private fun clearPalCache() {
        synchronized(palNames) {
            palNames.clear()
        }
    }

    private fun storePalNames(map: Map<String, String>) {
        synchronized(palNames) {
            for ((key, value) in map) {
                val trimmed = value.trim()
                // Blank names are skipped, so an existing name is never replaced by an empty one.
                if (trimmed.isNotEmpty()) {
                    palNames[key] = trimmed
                }
            }
        }
    }

    private fun getStickerCacheKey(hashCode: String): String {
        return "sticker_url_$hashCode"
    }

    fun getStickerUrl(stickerId: String): String? {
        val id = stickerId.trim()
        if (id.isEmpty()) return null
        stickerUrls[id]?.let { return it }
        // The memory cache is checked first, then the persistent store. Blank stored values are
        // ignored.
        keyValueStore[getStickerCacheKey(id)]?.takeIf { it.isNotBlank() }?.let {
            stickerUrls[id] = it
            return it
        }
        // On a cache miss this returns null at once. The URL arrives later, announced through
        // stickerLoadedSubject.
        fetchStickerUrl(id)
        return null
    }

    fun updatePermission(streamID: String, status: String) {
        getActiveApi().requestPermission(streamID, status)
    }

    fun fetchPalDetail(streamID: String) = restProvider.palDetail(streamID)
        .observeOn(AndroidSchedulers.mainThread())

    fun fetchPalInfo(streamID: String) = restProvider.palInfo(streamID)
        .observeOn(AndroidSchedulers.mainThread())

    fun fetchPalConfig(streamID: String, pageSize: Boolean) = getActiveApi().updatePermission(streamID, pageSize)
        .observeOn(AndroidSchedulers.mainThread())

    fun fetchAllPals() = restProvider.palCategories()
        .observeOn(AndroidSchedulers.mainThread())

    fun fetchCategory(categoryName: String): Completable {
        return restProvider.updateCategory(categoryName)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchStickerCategory(streamID: String, pageSize: Int) = restProvider.stickers(streamID, pageSize)
        .observeOn(AndroidSchedulers.mainThread())

    fun searchStickers(keywords: String, streamID: String, pageSize: Int) =
        restProvider.searchStickers(keywords, streamID, pageSize)
            .observeOn(AndroidSchedulers.mainThread())

    fun deleteRemoteRecord(streamID: String): Completable {
        return restProvider.deleteRecord(streamID)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // The local record is removed only after the remote delete completes.
                deleteLocal(streamID)
            }
    }

    private fun deleteLocal(streamID: String) {
        Single.fromCallable {
            chatRepo.deleteRecord(userId(), streamID)
        }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Logger.error(it) })
    }

    private fun readLocalMessages(streamID: String?, pageSize: Int): List<AssistantMessage> {
        return assistRepo.load(userId(), streamID, pageSize)
    }

    fun fetchLocalMessages(streamID: String?, pageSize: Int): Single<List<AssistantMessage>> {
        if (!isLoggedIn()) return Single.just(emptyList())
        return Single.fromCallable {
            readLocalMessages(streamID, pageSize)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchLatestForPal(streamID: String, prefer: Boolean) {
        if (!isLoggedIn()) return
        fetchPalMessages(streamID, prefer, sendSeq.incrementAndGet(), 0)
    }

    private fun syncMessagesNow() {
        if (!isLoggedIn()) return
        // The REST fallback sync runs only while the realtime channel is down.
        if (grpcMgr.isReady()) return
        loadMore(true)
    }

    /**
     * force always resets the client and connects. Otherwise nothing happens while connected, and
     * connects are throttled to one per 2000 ms; for example, a call 1500 ms after the last one is
     * ignored.
     */
    private fun requestSync(force: Boolean) {
        // Needs both a live session and a confirmed login (loggedIn), so nothing connects between
        // sign-in and loginConfirmed.
        if (!isLoggedIn() || !loggedIn) return
        if (force) {
            grpcMgr.client().disconnect()
        } else if (grpcMgr.isReady()) {
            return
        }
        val now = System.currentTimeMillis()
        if (force || now - lastSyncTime >= 2000L) {
            lastSyncTime = now
            grpcMgr.client().ensureConnected()
        }
    }

    fun connectIfNeeded() {
        requestSync(false)
    }

    private fun loadMore(force: Boolean) {
        if (!isLoggedIn()) return
        // Only one page load runs at a time. The flag is cleared in doFinally on success or error.
        if (!loadingMore.compareAndSet(false, true)) return
        val page = max(maxSeq, 0L)
        // Message pages come over REST, whichever channel is connected.
        disposables.add(
            restProvider.fetchMessages(page.toInt())
                .doFinally { loadingMore.set(false) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isNotEmpty()) {
                        persistIncoming(response)
                    }
                }, { Logger.error(it) })
        )
    }

    private fun persistIncoming(messages: List<PalMessage>) {
        for (msg in messages) {
            val msgId = msg.remoteRecId
            if (msgId == null) continue
            val seq = msgId.toLongOrNull()
            if (seq == null) continue
            // Skip a message only when its numeric id is at or below the highest sequence seen and
            // it is already stored, so older ids missing from storage are still filled in. Ids
            // that are null or not numeric are dropped.
            if (seq <= maxSeq && chatRepo.hasMessage(userId(), seq.toString())) continue
            // Store the id in normalised numeric form, so "0042" is saved as "42" and matches
            // later hasMessage lookups.
            msg.remoteRecId = seq.toString()
            val streamID = msg.palId
            val message = describeMessage(msg)
            // maxSeq moves forward right away, before the asynchronous write, so later messages in
            // the same list and the loadMore that follows compare against the new value.
            maxSeq = max(maxSeq, seq)
            advanceSeq(seq)
            disposables.add(
                Single.fromCallable {
                    persistSentMessage(msg, streamID, message)
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        insertedSubject.onNext(msg)
                        lastMsgIdSubject.onNext(streamID)
                        onMessageSaved(msg)
                    }, { Logger.error(it) })
            )
        }
    }

    private fun onMessageSaved(msg: PalMessage) {
        if (msg.contentType != MessageType.VIDEO) return
        if (msg.senderId == userId()) return
        val localPath = msg.localPath
        // Only videos from other users are downloaded, only from http or https URLs, and only when
        // no local copy exists.
        if (!localPath.isNullOrBlank() && File(localPath).exists()) return
        val videoUrl = msg.content.trim()
        if (!videoUrl.startsWith("http://") && !videoUrl.startsWith("https://")) return
        // Keyed by localId, so one message never has two downloads running.
        if (!pendingDownloads.add(msg.uniqId)) return
        disposables.add(
            Maybe.fromCallable {
                downloadVideo(videoUrl, msg)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { pendingDownloads.remove(msg.uniqId) }
                .subscribe({ updatedMsg ->
                    updatedSubject.onNext(updatedMsg)
                }, { Logger.error(it) })
        )
    }

    private fun downloadVideo(videoUrl: String, msg: PalMessage): PalMessage? {
        val file = downloadMedia(videoUrl, msg.uniqId) ?: return null
        // A missing thumbnail still keeps the download. The thumb path is then set to null.
        val thumbFile = extractVideoThumbnail(file, msg.uniqId)
        msg.localPath = file.absolutePath
        msg.previewUrl = thumbFile?.absolutePath
        chatRepo.updateMessage(userId(), msg)
        return msg
    }

    private fun downloadMedia(urlText: String, localId: String): File? {
        val connection = try {
            URL(urlText).openConnection() as? HttpURLConnection
        } catch (e: Exception) {
            Logger.error(e)
            null
        } ?: return null

        return try {
            // Redirects are followed. Connect times out at 15 s and read at 30 s, and any status
            // outside 200..299 returns null.
            connection.instanceFollowRedirects = true
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            connection.requestMethod = "GET"
            connection.connect()
            val code = connection.responseCode
            if (code !in 200..299) {
                connection.disconnect()
                return null
            }
            val baseDir = File(EnglishRadioApp.instance().cacheDir, "chat_video")
            baseDir.mkdirs()
            val extension = extractExtension(urlText)
            // localId plus the current time keeps repeated downloads of one message from
            // overwriting each other.
            val outputFile = File(baseDir, "chat_video_${localId}_${System.currentTimeMillis()}$extension")
            connection.inputStream.use { input ->
                FileOutputStream(outputFile).use { output ->
                    input.copyTo(output)
                }
            }
            // An empty or missing file is deleted and treated as a failed download.
            if (outputFile.exists() && outputFile.length() > 0) {
                connection.disconnect()
                outputFile
            } else {
                outputFile.delete()
                connection.disconnect()
                null
            }
        } catch (e: Exception) {
            Logger.error(e)
            null
        } finally {
            connection.disconnect()
        }
    }

    private fun extractExtension(url: String): String {
        val lastSegment = Uri.parse(url).lastPathSegment ?: return ".mp4"
        val dotIndex = lastSegment.lastIndexOf('.')
        // A dot at the start or end of the last segment gives ".mp4". For "clip.MOV" the result is
        // ".mov", and for "v.M-P4" it is ".mp4" once characters that are not letters or digits are
        // dropped. The extension is capped at 8 characters.
        if (dotIndex <= 0 || dotIndex >= lastSegment.length - 1) return ".mp4"
        val ext = lastSegment.substring(dotIndex + 1)
            .lowercase(Locale.US)
            .filter { it.isLetterOrDigit() }
            .take(8)
        return if (ext.isBlank()) ".mp4" else ".$ext"
    }

    private fun extractVideoThumbnail(videoFile: File, localId: String): File? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(videoFile.absolutePath)
            // The nearest sync frame at time 0 is tried first, then the retriever's default frame.
            // With neither, no thumbnail is made.
            val bitmap = retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                ?: retriever.frameAtTime
                ?: return null
            val baseDir = File(EnglishRadioApp.instance().cacheDir, "chat_video_thumb")
            baseDir.mkdirs()
            val thumbFile = File(baseDir, "chat_video_thumb_${localId}_${System.currentTimeMillis()}.jpg")
            FileOutputStream(thumbFile).use { output ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output)
            }
            bitmap.recycle()
            thumbFile
        } catch (e: Exception) {
            Logger.error(e)
            null
        } finally {
            try {
                // Release errors are swallowed so they never hide the thumbnail result.
                retriever.release()
            } catch (_: Exception) {
            }
        }
    }

    fun saveMessages(msgList: List<HistoryMessage>): Completable {
        // userId is read on the calling thread before the switch to io, so the import goes to the
        // account that was active when it was called.
        val userId = userId()
        return Completable.fromAction {
            importMessages(msgList, userId)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun importMessages(msgList: List<HistoryMessage>, userId: String) {
        var latest: PalMessage? = null
        var latestId = Long.MIN_VALUE
        for (item in msgList) {
            // Ids that are not numeric are still inserted but can never become the preview
            // message.
            val msg = item.buildMessage(userId, false) ?: continue
            val msgId = msg.remoteRecId ?: continue
            if (!chatRepo.hasMessage(userId, msgId)) {
                chatRepo.insertMessage(userId, msg)
            }
            val seq = msgId.toLongOrNull()
            if (seq != null && seq > latestId) {
                latest = msg
                latestId = seq
            }
        }
        if (latest != null) {
            val conversation = chatRepo.conversation(userId, latest.palId)
            val conversationId = conversation?.lastMsgId()?.toLongOrNull() ?: 0L
            // Only move the conversation preview forward when the imported message is newer.
            if (latestId > conversationId) {
                val preview = describeMessage(latest)
                chatRepo.updateConversation(userId, latest.palId, preview, latest.remoteRecId, 0, latest.secondaryText)
            }
        }
    }

    fun deleteMessages(recIds: Set<Int>): Completable {
        // A logged-out state or an empty id set completes without touching storage.
        if (isLoggedIn() && recIds.isNotEmpty()) {
            return Completable.fromAction {
                assistRepo.delete(userId(), recIds)
                updateSessionSummary(userId())
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    clearUnreadAndBadge()
                }
        }
        return Completable.complete()
    }

    fun advanceSeq(msgId: Long) {
        // The counter only grows and ends at least one past the given id. With the counter at 5,
        // msgId 9 makes it 10, and msgId 3 leaves it at 5.
        localIdCounter.updateAndGet { current -> max(current, msgId + 1L) }
    }

    private fun advanceSeqFromString(id: String?) {
        if (id == null) return
        val val2 = id.toLongOrNull() ?: return
        advanceSeq(val2)
    }

    private fun handleSendFailure(msg: PalMessage, error: Throwable) {
        msg.markFailed()
        updateMessage(msg)
        // Error code 5 goes to failedSubject with the pal id and not to errorSubject.
        if (error is HttpException && error.code == 5) {
            failedSubject.onNext(msg.palId)
            return
        }
        errorSubject.onNext(error)
    }

    private fun handleAssistantMessages(messages: List<AssistantMessage>) {
        if (!isLoggedIn() || messages.isEmpty()) return
        // The account is captured before the switch to io, so a logout during the write cannot
        // redirect it to another user.
        val userId = userId()
        disposables.add(
            Single.fromCallable {
                savePendingMessages(messages, this, userId)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    assistantMessagesSubject.onNext(messages)
                    lastMsgIdSubject.onNext("0")
                    updateBadgeNow()
                }, { Logger.error(it) })
        )
    }

    private fun savePendingMessages(messages: List<AssistantMessage>, dataSource: MessageDataSource, userId: String) {
        for (msg in messages) {
            msg.isOwner = true
            dataSource.assistRepo.save(userId, msg)
        }
        dataSource.updateSessionSummary(userId)
    }

    private fun syncCounts() {
        if (!isLoggedIn()) {
            // When logged out, all sequence state goes back to zero so the next account starts
            // clean.
            maxSeq = 0L
            localIdCounter.set(0L)
            grpcMgr.client().setSyncCursor(0UL, 0UL)
            return
        }
        val userId = userId()
        disposables.add(
            Single.fromCallable {
                countUnread(userId)
            }
                .subscribeOn(Schedulers.io())
                .flatMap { (localSeq, assistSeq) ->
                    restProvider.requestMessageCenter(0)
                        .doOnSuccess { wrapper ->
                            processBatch(wrapper)
                            if (wrapper.messages.isNotEmpty()) {
                                handleAssistantMessages(wrapper.messages)
                            }
                        }
                        .map { Pair(localSeq, assistSeq) }
                        .onErrorReturn { Pair(localSeq, assistSeq) }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pair ->
                    updateBadge(pair)
                }, { error ->
                    Logger.error(error)
                    requestSync(false)
                })
        )
    }

    private fun countUnread(userId: String): Pair<Long, Long> {
        // Both values are clamped at zero before they are passed on as unsigned sync state.
        val unread = chatRepo.maxMessageId(userId).coerceAtLeast(0L)
        val record = assistRepo.latest(userId)
        val maxSeq = record?.id?.toLong() ?: 0L
        return Pair(unread, maxSeq.coerceAtLeast(0L))
    }

    private fun updateBadge(pair: Pair<Long, Long>) {
        val (unread, maxSeq) = pair
        // maxSeq and the local counter are overwritten, not merged, with the stored maximum: a
        // stored maximum of 120 gives maxSeq 120 and a next local sequence of 121.
        this.maxSeq = unread
        localIdCounter.set(1L + unread)
        grpcMgr.client().setSyncCursor(unread.toULong(), maxSeq.toULong())
        requestSync(false)
    }

    fun clearLocalAndUnread(): Completable {
        if (!isLoggedIn()) return Completable.complete()
        return Completable.fromAction {
            clearLocalMessages()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                clearUnreadAndBadge()
            }
    }

    private fun clearLocalMessages() {
        assistRepo.clear(userId())
        updateSessionSummary(userId())
    }

    private fun clearUnreadAndBadge() {
        lastMsgIdSubject.onNext("0")
        updateBadgeNow()
    }

    private fun updateBadgeNow() {
        if (!isLoggedIn()) {
            badgeSource.setUnreadCount(0)
            return
        }
        val userId = userId()
        disposables.add(
            Single.fromCallable {
                chatRepo.unreadCount(userId)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ count ->
                    if (!isLoggedIn()) return@subscribe
                    badgeSource.setUnreadCount(count)
                }, { Logger.error(it) })
        )
    }

    private fun updateSessionSummary(streamID: String) {
        val unread = assistRepo.unreadCount(streamID)
        val latest = assistRepo.latest(streamID)
        // Conversation row "0" holds the summary for assistant messages, matching the "0" emitted
        // on lastMsgIdSubject.
        val chatMessage = chatRepo.conversation(streamID, "0")
        val latestContent = latest?.label
        // The latest assistant content wins when it is not blank. Otherwise the existing preview
        // is kept, or an empty string when there is none.
        val content = if (!latestContent.isNullOrBlank()) latestContent else chatMessage?.lastMessage() ?: ""
        val msgId = latest?.id?.toString() ?: chatMessage?.lastMsgId()
        val time = chatMessage?.lastTime()
        chatRepo.replaceConversation(streamID, "0", content, msgId, unread, time)
    }

    private fun saveAndUpdateMessage(msg: PalMessage) {
        chatRepo.insertMessage(userId(), msg)
        val preview = describeMessage(msg)
        chatRepo.updateConversation(userId(), msg.palId, preview, msg.remoteRecId, 0, msg.secondaryText)
    }

    private fun updateMessage(msg: PalMessage) {
        Single.fromCallable {
            chatRepo.updateMessage(userId(), msg)
        }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Logger.error(it) })
        // Observers are told at once and do not wait for the storage write, which may still be
        // running.
        updatedSubject.onNext(msg)
        lastMsgIdSubject.onNext(msg.palId)
    }

    fun deleteMessage(msg: PalMessage) {
        if (!isLoggedIn()) return
        Single.fromCallable {
            chatRepo.deleteMessage(userId(), msg.uniqId)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                lastMsgIdSubject.onNext(msg.palId)
            }, { error ->
                errorSubject.onNext(error)
            })
    }

    private fun persistSentMessage(msg: PalMessage, streamID: String, message: String) {
        chatRepo.insertMessage(userId(), msg)
        val sender = msg.remoteRecId
        chatRepo.updateConversation(userId(), streamID, message, sender, 1, msg.secondaryText)
    }

    private fun describeMessage(msg: PalMessage): String {
        return when (msg.contentType) {
            MessageType.TEXT -> msg.content
            MessageType.GIF -> "[Sticker]"
            MessageType.IMAGE -> "[Image]"
            MessageType.VOICE -> "[Voice]"
            MessageType.VIDEO -> "[Video]"
            MessageType.URL -> "[Link]"
            MessageType.HTML -> "[HTML]"
        }
    }

    fun sendMessage(msg: PalMessage) {
        msg.sendStatus = MessageStatus.SENDING
        updatedSubject.onNext(msg)
        when (msg.contentType) {
            MessageType.TEXT -> sendText(msg, false)
            MessageType.GIF -> sendGif(msg, false)
            MessageType.IMAGE -> {
                    val path = msg.localPath
                    val file = if (path != null) File(path) else null
                    if (file != null && file.exists()) {
                        uploadImage(msg, file)
                    } else {
                        msg.markFailed()
                        updatedSubject.onNext(msg)
                    }
                }
            MessageType.VOICE -> {
                    val path = msg.localPath
                    val file = if (path != null) File(path) else null
                    val dur = msg.extra?.toString()?.toIntOrNull() ?: 0
                    if (file != null && file.exists()) {
                        uploadVoice(msg, file, dur)
                    } else {
                        msg.markFailed()
                        updatedSubject.onNext(msg)
                    }
                }
            MessageType.VIDEO -> {
                    val path = msg.localPath
                    val file = if (path != null) File(path) else null
                    val dur = msg.extra?.toString()?.toIntOrNull() ?: 0
                    if (file != null && file.exists()) {
                        uploadVideo(msg, file, dur)
                    } else {
                        msg.markFailed()
                        updatedSubject.onNext(msg)
                    }
                }
            else -> {
                msg.markFailed()
                updatedSubject.onNext(msg)
            }
        }
    }

    fun enqueueMessage(msg: PalMessage) {
        Single.fromCallable {
            saveAndUpdateMessage(msg)
        }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Logger.error(it) })
        // The message is shown before its insert completes. A failed insert is only logged.
        insertedSubject.onNext(msg)
        lastMsgIdSubject.onNext(msg.palId)
    }

    private fun sendText(msg: PalMessage, forceRest: Boolean) {
        val api = if (forceRest) restProvider else getActiveApi()
        disposables.add(
            api.sendMessage(msg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    advanceSeqFromString(result.remoteRecId)
                    updateMessage(result)
                }, { e ->
                    if (!forceRest) {
                        sendText(msg, true)
                    } else {
                        handleSendFailure(msg, e)
                    }
                })
        )
    }

    private fun sendGif(msg: PalMessage, forceRest: Boolean) {
        val api = if (forceRest) restProvider else getActiveApi()
        disposables.add(
            api.sendMessage(msg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ gifMsg ->
                    advanceSeqFromString(gifMsg.remoteRecId)
                    updateMessage(gifMsg)
                }, { e ->
                    if (!forceRest) {
                        sendGif(msg, true)
                    } else {
                        handleSendFailure(msg, e)
                    }
                })
        )
    }

    /**
     * Media uploads use REST only and have no fallback retry.
     */
    private fun uploadImage(msg: PalMessage, file: File) {
        disposables.add(
            restProvider.uploadImage(msg.receiverId, msg.uniqId, file)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SendResultHandler(msg, this), { e -> handleSendFailure(msg, e) })
        )
    }

    private fun uploadVideo(msg: PalMessage, file: File, duration: Int) {
        disposables.add(
            restProvider.uploadVideo(msg.receiverId, msg.uniqId, file, duration)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReplyResultHandler(msg, this), { e -> handleSendFailure(msg, e) })
        )
    }

    private fun uploadVoice(msg: PalMessage, file: File, duration: Int) {
        disposables.add(
            restProvider.uploadVoice(msg.receiverId, msg.uniqId, file, duration)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReplyResultHandlerI(msg, this), { e -> handleSendFailure(msg, e) })
        )
    }

    fun sendText(streamID: String, content: String) {
        val msg = createMessage(streamID, MessageType.TEXT, content, null)
        enqueueMessage(msg)
        sendText(msg, false)
    }

    fun sendGifMessage(streamID: String, mediaUrl: String, stickerUrl: String?) {
        val msg = createMessage(streamID, MessageType.GIF, mediaUrl, null)
        msg.previewUrl = stickerUrl
        enqueueMessage(msg)
        sendGif(msg, false)
    }

    fun sendImage(streamID: String, file: File) {
        val msg = createMessage(streamID, MessageType.IMAGE, "", null)
        msg.localPath = file.absolutePath
        val cacheDir = EnglishRadioApp.instance().cacheDir
        val previewFile = FileUtil.createThumbnail(file, cacheDir, msg.uniqId)
        msg.previewUrl = previewFile?.absolutePath
        enqueueMessage(msg)
        disposables.add(
            restProvider.uploadImage(streamID, msg.uniqId, file)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SendResultHandlerK(msg, this), { e -> handleSendFailure(msg, e) })
        )
    }

    fun sendVideo(streamID: String, file: File, durationSec: Int) {
        val msg = createMessage(streamID, MessageType.VIDEO, "", durationSec.toString())
        msg.localPath = file.absolutePath
        val thumbFile = extractVideoThumbnail(file, msg.uniqId)
        msg.previewUrl = thumbFile?.absolutePath
        enqueueMessage(msg)
        disposables.add(
            restProvider.uploadVideo(streamID, msg.uniqId, file, durationSec)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReplyResultHandlerQ(msg, this), { e -> handleSendFailure(msg, e) })
        )
    }

    fun sendVoice(streamID: String, file: File, durationSec: Int) {
        val msg = createMessage(streamID, MessageType.VOICE, "", durationSec.toString())
        msg.localPath = file.absolutePath
        enqueueMessage(msg)
        disposables.add(
            restProvider.uploadVoice(streamID, msg.uniqId, file, durationSec)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReplyResultHandlerS(msg, this), { e -> handleSendFailure(msg, e) })
        )
    }

    private fun createMessage(streamID: String, type: MessageType, message: String, extra: String?): PalMessage {
        // The local sequence serves as a provisional id until the server result replaces the
        // message through updateMessage.
        val seq = localIdCounter.getAndIncrement()
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        // The timestamp is written in this fixed zone, not the device zone, then parsed back by
        // DateFormatUtils.
        formatter.timeZone = TimeZone.getTimeZone("Australia/Sydney")
        val createdAt = formatter.format(Date())
        val localId = UUID.randomUUID().toString()
        return PalMessage(localId, userId(), streamID, seq.toString(), userId(), streamID, type, message, null, null, false, true, false, null, createdAt, DateFormatUtils.toLocalDate(createdAt), MessageStatus.SENDING)
            .apply { this.extra = extra }
    }

    private fun fetchStickerUrl(stickerId: String) {
        // The pending set allows one request per sticker id at a time. The id is removed on
        // success and on error so a later call can retry.
        if (!pendingStickers.add(stickerId)) return
        disposables.add(
            restProvider.stickerUrl(stickerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ url ->
                    pendingStickers.remove(stickerId)
                    // A blank URL is neither cached nor persisted, so the next getStickerUrl tries
                    // again.
                    if (url.isBlank()) return@subscribe
                    stickerUrls[stickerId] = url
                    keyValueStore[getStickerCacheKey(stickerId)] = url
                    stickerLoadedSubject.onNext(stickerId)
                }, { error ->
                    pendingStickers.remove(stickerId)
                    Logger.error(error)
                })
        )
    }

    fun setAssistantListener(listener: ((String, Boolean) -> Unit)?) {
        palStatusListener = listener
    }

    private fun stopDelayedTimer() {
        delayedTimer?.dispose()
        delayedTimer = null
    }

    private fun stopPeriodicTimer() {
        disconnectTask?.dispose()
        disconnectTask = null
    }

    private fun clearDelayedTimer() {
        delayedTimer = null
    }

    private fun scheduleHeartbeat() {
        if (!isLoggedIn()) return
        // At most one pending 3-second timer exists. doOnDispose clears the reference so a later
        // call can arm it again.
        if (delayedTimer?.isDisposed == false) return
        delayedTimer = Observable.timer(3L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnDispose { clearDelayedTimer() }
            .subscribe({
                clearDelayedTimer()
                syncMessagesNow()
                if (isLoggedIn() && !grpcMgr.isReady()) {
                    scheduleHeartbeat()
                }
            }, { Logger.error(it) })
        delayedTimer?.let { disposables.add(it) }
    }

    private fun schedulePeriodicBadge() {
        if (!isLoggedIn()) return
        if (disconnectTask?.isDisposed == false) return
        // pullUpdates runs every 60 s, the first time 60 s after scheduling. ON_STOP leaves this
        // timer running.
        disconnectTask = Observable.interval(60L, 60L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                pullUpdates()
            }, { Logger.error(it) })
        disconnectTask?.let { disposables.add(it) }
    }

    /**
     * Calls within 2000 ms of each other collapse into one refresh, run 2000 ms after the last
     * call.
     */
    private fun debounceSync() {
        val runnable = debounceRunnable
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable)
        }
        debounceRunnable = Runnable {
            refreshBlogStatus()
        }
        val debounce = debounceRunnable
        if (debounce != null) {
            mainHandler.postDelayed(debounce, 2000L)
        }
    }

    private fun refreshBlogStatus() {
        updateBlogStatus(true)
        updateBlogStatus(false)
    }

    private fun updateBlogStatus(isComment: Boolean) {
        disposables.add(
            blogSource.refresh(isComment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                })
        )
    }

    fun initialize() {
        syncCounts()
        subscribeCallbacks()
        subscribeRealtimeFeeds()
        subscribeSessionEvents()
        registerLifecycle()
        Logger.info(LogTags.tag(this) + " MessageDataSource initialized")
    }

    private fun subscribeCallbacks() {
        val api = grpcMgr.client()
        api.setChatMessageListener { responses ->
            persistIncoming(responses)
            // After pushed messages are stored, pull over REST from the now-advanced maxSeq to
            // pick up anything the push skipped.
            loadMore(true)
        }
        api.setPermissionUpdateListener { streamID, flag ->
            palStatusListener?.invoke(streamID, flag)
        }
        api.setSessionExpiredListener {
            errorSubject.onNext(Exception("Session error"))
        }
    }

    private fun subscribeRealtimeFeeds() {
        val api = grpcMgr.client()
        disposables.add(
            api.getUserCountrySubject()
                .subscribe { map ->
                    storePalNames(map)
                    palMapSubject.onNext(map)
                }
        )
        disposables.add(
            api.getPermissionSubject()
                .subscribe { event ->
                    chatEventSubject.onNext(event)
                }
        )
        disposables.add(
            api.getTransferSubject()
                .subscribe { request ->
                    palStatusSubject.onNext(request)
                }
        )
        disposables.add(
            api.getReplySubject()
                .subscribe { response ->
                    statusSubject.onNext(response)
                }
        )
        disposables.add(
            api.getAssistantMsgsSubject()
                .subscribe { response ->
                    handleAssistantMessages(response)
                }
        )
        disposables.add(
            api.getConnectionState().skip(1).filter { it }
                .subscribe {
                    pullUpdates()
                    reconnectSubject.onNext(Unit)
                }
        )
        disposables.add(
            api.getConnectionState().skip(1).filter { !it }
                .subscribe {
                    disconnectSubject.onNext(Unit)
                }
        )
        disposables.add(
            api.getChatMessageSubject()
                .subscribe { status ->
                    readStatusSubject.onNext(status)
                }
        )
        disposables.add(
            api.getExtrasSubject()
                .subscribe { batch ->
                    processBatch(batch)
                    batchSubject.onNext(batch)
                }
        )
    }

    private fun subscribeSessionEvents() {
        disposables.add(
            sessionMgr.getLoginEventSubject()
                .subscribe {
                    if (!isLoggedIn()) return@subscribe
                    // When a different account confirms login, the client is reset so the previous
                    // user's session is not reused.
                    if (loggedInUserId != null && loggedInUserId != userId()) {
                        grpcMgr.client().disconnect()
                    }
                    loggedInUserId = userId()
                    loggedIn = true
                    Logger.info(LogTags.tag(this) + " login confirmed by SessionMgr, start message realtime")
                    syncCounts()
                    updateBadgeNow()
                    pullUpdates()
                    debounceSync()
                    syncMessagesNow()
                    schedulePeriodicBadge()
                    scheduleHeartbeat()
                }
        )
        disposables.add(
            sessionMgr.getLoggedInSubject()
                .subscribe { loggedInNow ->
                    if (!loggedInNow) {
                        grpcMgr.disconnect()
                        loggedInUserId = null
                        loggedIn = false
                        grpcMgr.client().disconnect()
                        badgeSource.reset()
                        val debounce = debounceRunnable
                        if (debounce != null) {
                            mainHandler.removeCallbacks(debounce)
                        }
                        debounceRunnable = null
                        clearPalCache()
                        stopPeriodicTimer()
                        stopDelayedTimer()
                        return@subscribe
                    }
                    // Login without confirmation only logs; connecting waits for loginConfirmed.
                    if (!loggedIn) {
                        Logger.info(LogTags.tag(this) + " wait login confirmation from SessionMgr before message connect")
                    }
                }
        )
        disposables.add(
            grpcMgr.client().getConnectionState()
                .subscribe { isConnected ->
                    if (isConnected && isLoggedIn()) {
                        pullUpdates()
                        stopDelayedTimer()
                    } else if (isLoggedIn()) {
                        scheduleHeartbeat()
                    }
                }
        )
        disposables.add(
            lastMsgIdSubject.subscribe {
                updateBadgeNow()
            }
        )
    }

    private fun registerLifecycle() {
        // Registering twice is a no-op.
        if (lifecycleObserver != null) return
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START && isLoggedIn()) {
                // The client resumes only after login is confirmed, but updates and the REST sync
                // still run.
                if (loggedIn) {
                    grpcMgr.client().ensureConnected()
                } else {
                    Logger.info(LogTags.tag(this) + " skip msg onAppEnterForeground: login not confirmed")
                }
                pullUpdates()
                syncMessagesNow()
                scheduleHeartbeat()
            } else if (event == Lifecycle.Event.ON_STOP) {
                stopDelayedTimer()
            }
        }
        lifecycleObserver = observer
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
    }

    fun openConversation(palId: String) {
        if (!isLoggedIn() || palId.isBlank()) return
        Single.fromCallable {
            // A new empty conversation is created only if none exists. Observers are notified only
            // when one was created.
            val exists = chatRepo.hasConversation(userId(), palId)
            if (!exists) {
                chatRepo.createConversation(userId(), palId, "", null, 0)
            }
            !exists
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ created ->
                if (created) {
                    lastMsgIdSubject.onNext(palId)
                }
            }, { Logger.error(it) })
    }

    fun resolvePalName(streamID: String): Single<String> {
        val cached = getCachedPalName(streamID)
        if (cached != null && cached.isNotBlank()) {
            return Single.just(cached)
                .observeOn(AndroidSchedulers.mainThread())
        }
        return getActiveApi().getUserCountry(streamID)
            .doOnSuccess { name -> storePalNames(mapOf(streamID to name)) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun processBatch(wrapper: ChatMessageBatch) {
        if (!isLoggedIn()) return
        // count is the pending friend requests of the message center.
        badgeSource.setFriendRequestBadge(wrapper.count)
        // The blog statuses are refreshed only when the batch reports new moment messages.
        if (wrapper.pageSize > 0) {
            updateBlogStatus(true)
            updateBlogStatus(false)
        }
    }

    fun fetchPalHistory(streamID: String, pageSize: Int, flag: Boolean, timeStamp: String?) =
        restProvider.chatHistory(streamID, pageSize, flag, timeStamp)
            .observeOn(AndroidSchedulers.mainThread())

    // Waits for the realtime channel, retrying up to three times; a newer request cancels older ones.
    private fun fetchPalMessages(streamID: String, status: Boolean, requestId: Long, retryCount: Int) {
        // A newer fetchLatestForPal call bumps sendSeq, so retries still queued for an older
        // request stop here.
        if (requestId != sendSeq.get()) return
        if (grpcMgr.isReady()) {
            grpcMgr.client().sendChatMessageSync()
            return
        }
        if (retryCount == 0) {
            grpcMgr.client().ensureConnected()
        }
        // Checks run at about 0, 250, 500 and 750 ms. connect() is called only on the first pass,
        // and after the fourth check the request is dropped without notice.
        if (retryCount < 3) {
            mainHandler.postDelayed({
                fetchPalMessages(streamID, status, requestId, retryCount + 1)
            }, 250L)
        }
    }

    private fun pullUpdates() {
        if (!isLoggedIn()) return
        // Update pulls never overlap. An overlapping call is dropped, not queued.
        if (!syncingFlag.compareAndSet(false, true)) return
        // With no profile or settings, the pull starts from version 0.
        disposables.add(
            fetchMessagesFrom(0)
                .doFinally { syncingFlag.set(false) }
                .subscribe({
                }, { Logger.error(it) })
        )
    }

    fun fetchMessagesFrom(page: Int): Single<ChatMessageBatch> {
        return getActiveApi().requestMessageCenter(page)
            .doOnSuccess { wrapper ->
                processBatch(wrapper)
                if (wrapper.messages.isNotEmpty()) {
                    handleAssistantMessages(wrapper.messages)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Publishes a single-entry map from userId to the trimmed country name.
     */
    class CountryNameHandler(
        private val userId: String,
        private val dataSource: MessageDataSource,
    ) : Consumer<String> {
        override fun accept(countryName: String) {
            val trimmedName = countryName.trim()
            // Blank or whitespace-only names are dropped, so neither the cache nor palMapSubject
            // gets an empty entry.
            if (!trimmedName.isEmpty()) {
                val result: Map<String, String> = mapOf(this.userId to trimmedName)
                // The name is cached before it is emitted, so subscribers reacting to
                // palMapSubject can already find it in the cache.
                dataSource.storePalNames(result)
                dataSource.palMapSubject.onNext(result)
            }
        }
    }

    object IntegerNoOpHandler : Consumer<Int> {
        override fun accept(discarded: Int) {
            // No operation - value is discarded
        }
    }

    object ErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.error(error)
        }
    }

    object MessageNoOpHandler : Consumer<ChatMessageBatch> {
        override fun accept(message: ChatMessageBatch) {
            // No operation - message is discarded
        }
    }

    class WrapperHandler(private val dataSource: MessageDataSource) :
        Consumer<ChatMessageBatch> {
        override fun accept(wrapper: ChatMessageBatch) {
            // The batch is applied even when it holds no messages; only the pending-list send is
            // skipped for an empty list.
            this.dataSource.processBatch(wrapper)
            val messages = wrapper.messages
            if (!messages.isEmpty()) {
                this.dataSource.handleAssistantMessages(messages)
            }
        }
    }

    class MaxTimestampMapper(
        private val floor: Long,
        private val key: Long,
    ) : Function<ChatMessageBatch, Pair<Long, Long>> {
        /**
         * The second value never drops below floor. With floor 100, a batch timestamp of 90 gives
         * (key, 100) and a timestamp of 120 gives (key, 120).
         */
        override fun apply(wrapper: ChatMessageBatch): Pair<Long, Long> =
            Pair(this.key, max(this.floor, wrapper.timestamp))
    }

    /**
     * Drives an image message through upload. Each progress event re-emits the same message object
     * on sentSubject, and Uploaded finalizes it.
     */
    class SendResultHandler(
        private val message: PalMessage,
        private val dataSource: MessageDataSource,
    ) : Consumer<ImageResult> {
        override fun accept(response: ImageResult) {
            when (response) {
                is ImageResult.Progress -> {
                    // Progress sets duration to total divided by current, so total 200 with
                    // current 50 gives 4.0. A current of zero or less divides by 1 instead, so
                    // duration equals total and stays finite rather than becoming Infinity or NaN.
                    val denom = if (response.current > 0) response.current else 1L
                    this.message.duration = response.total.toDouble() / denom
                    this.dataSource.updatedSubject.onNext(this.message)
                }

                is ImageResult.Uploaded -> {
                    this.message.content = response.imageMetaData.imageUrl
                    // A non-blank error text already on the message wins. The server's text is
                    // copied only when the local one is null or blank.
                    if (this.message.errorMessage.isNullOrBlank()) {
                        this.message.errorMessage = response.imageMetaData.thumbUrl
                    }
                    this.message.markSuccess(response.imageMetaData.imageId)
                    // Completion pins duration to exactly 1.0, whatever the last progress ratio
                    // was.
                    this.message.duration = 1.0
                    // Runs after markSuccess, so the sequence advances from remoteRecId as that
                    // call leaves it. notifySentOf comes last, so listeners only see the message
                    // once it is complete.
                    this.dataSource.advanceSeqFromString(this.message.remoteRecId)
                    this.dataSource.updateMessage(this.message)
                }
            }
        }
    }

    object ErrorLoggerD : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            Logger.error(it)
        }
    }

    /**
     * Drives a file message through upload. Unlike the image handlers, Uploaded does not copy any
     * error text from the server result.
     */
    class ReplyResultHandler(
        private val message: PalMessage,
        private val dataSource: MessageDataSource,
    ) : Consumer<UploadResult> {
        override fun accept(response: UploadResult) {
            when (response) {
                is UploadResult.Progress -> {
                    // Same ratio as image progress: total over current, with a current of zero or
                    // less treated as 1.
                    val denom = if (response.current > 0) response.current else 1L
                    this.message.duration = response.total.toDouble() / denom
                    this.dataSource.updatedSubject.onNext(this.message)
                }

                is UploadResult.Uploaded -> {
                    this.message.content = response.fileInfo.url
                    this.message.markSuccess(response.fileInfo.id)
                    this.message.duration = 1.0
                    this.dataSource.advanceSeqFromString(this.message.remoteRecId)
                    this.dataSource.updateMessage(this.message)
                }
            }
        }
    }

    object ErrorLoggerJ0 : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.error(error)
        }
    }

    class SendFailureHandler(
        private val message: PalMessage,
        private val dataSource: MessageDataSource,
    ) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            // The failed state is published on the sent stream before the error reaches
            // errorSubject, so sent-message listeners see the failure first.
            this.message.markFailed()
            this.dataSource.updateMessage(this.message)
            this.dataSource.errorSubject.onNext(error)
        }
    }

    class SendResultHandlerK(
        private val message: PalMessage,
        private val dataSource: MessageDataSource,
    ) : Consumer<ImageResult> {
        override fun accept(response: ImageResult) {
            when (response) {
                is ImageResult.Progress -> {
                    // Total over current, with a current of zero or less treated as 1 to keep the
                    // ratio finite.
                    val denom = if (response.current > 0) response.current else 1L
                    this.message.duration = response.total.toDouble() / denom
                    this.dataSource.updatedSubject.onNext(this.message)
                }

                is ImageResult.Uploaded -> {
                    this.message.content = response.imageMetaData.imageUrl
                    // Existing non-blank error text is kept; the server's text only fills a null
                    // or blank one.
                    if (this.message.errorMessage.isNullOrBlank()) {
                        this.message.errorMessage = response.imageMetaData.thumbUrl
                    }
                    this.message.markSuccess(response.imageMetaData.imageId)
                    this.message.duration = 1.0
                    this.dataSource.advanceSeqFromString(this.message.remoteRecId)
                    this.dataSource.updateMessage(this.message)
                }
            }
        }
    }

    class SendFailureHandlerJ(
        private val message: PalMessage,
        private val dataSource: MessageDataSource,
    ) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            this.message.markFailed()
            this.dataSource.updateMessage(this.message)
            this.dataSource.errorSubject.onNext(error)
        }
    }

    object ErrorLoggerJ : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            Logger.error(it)
        }
    }

    class ReplyResultHandlerI(
        private val message: PalMessage,
        private val dataSource: MessageDataSource,
    ) : Consumer<UploadResult> {
        override fun accept(response: UploadResult) {
            when (response) {
                is UploadResult.Progress -> {
                    // Total over current, with a current of zero or less treated as 1 to keep the
                    // ratio finite.
                    val denom = if (response.current > 0) response.current else 1L
                    this.message.duration = response.total.toDouble() / denom
                    this.dataSource.updatedSubject.onNext(this.message)
                }

                is UploadResult.Uploaded -> {
                    this.message.content = response.fileInfo.url
                    this.message.markSuccess(response.fileInfo.id)
                    this.message.duration = 1.0
                    this.dataSource.advanceSeqFromString(this.message.remoteRecId)
                    this.dataSource.updateMessage(this.message)
                }
            }
        }
    }

    object ErrorLoggerN0 : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.error(error)
        }
    }

    class SendFailureHandlerL(
        private val message: PalMessage,
        private val dataSource: MessageDataSource,
    ) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            this.message.markFailed()
            this.dataSource.updateMessage(this.message)
            this.dataSource.errorSubject.onNext(error)
        }
    }

    object ErrorLoggerO : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            Logger.error(it)
        }
    }

    object UnitNoOpHandlerN : Consumer<Unit> {
        override fun accept(discarded: Unit) {
            // No operation - value is discarded
        }
    }

    class ReplyResultHandlerQ(
        private val message: PalMessage,
        private val dataSource: MessageDataSource,
    ) : Consumer<UploadResult> {
        override fun accept(response: UploadResult) {
            when (response) {
                is UploadResult.Progress -> {
                    // Total over current, with a current of zero or less treated as 1 to keep the
                    // ratio finite.
                    val denom = if (response.current > 0) response.current else 1L
                    this.message.duration = response.total.toDouble() / denom
                    this.dataSource.updatedSubject.onNext(this.message)
                }

                is UploadResult.Uploaded -> {
                    this.message.content = response.fileInfo.url
                    this.message.markSuccess(response.fileInfo.id)
                    this.message.duration = 1.0
                    this.dataSource.advanceSeqFromString(this.message.remoteRecId)
                    this.dataSource.updateMessage(this.message)
                }
            }
        }
    }

    class ReplyResultHandlerS(
        private val message: PalMessage,
        private val dataSource: MessageDataSource,
    ) : Consumer<UploadResult> {
        override fun accept(response: UploadResult) {
            when (response) {
                is UploadResult.Progress -> {
                    // Total over current, with a current of zero or less treated as 1 to keep the
                    // ratio finite.
                    val denom = if (response.current > 0) response.current else 1L
                    this.message.duration = response.total.toDouble() / denom
                    this.dataSource.updatedSubject.onNext(this.message)
                }

                is UploadResult.Uploaded -> {
                    this.message.content = response.fileInfo.url
                    this.message.markSuccess(response.fileInfo.id)
                    this.message.duration = 1.0
                    this.dataSource.advanceSeqFromString(this.message.remoteRecId)
                    this.dataSource.updateMessage(this.message)
                }
            }
        }
    }

    object ErrorLoggerS : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.error(error)
        }
    }

    class SendFailureHandlerT(
        private val message: PalMessage,
        private val dataSource: MessageDataSource,
    ) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            this.message.markFailed()
            this.dataSource.updateMessage(this.message)
            this.dataSource.errorSubject.onNext(error)
        }
    }

    object ErrorLoggerQ : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            Logger.error(it)
        }
    }

    object UnitNoOpHandlerP : Consumer<Unit> {
        override fun accept(discarded: Unit) {
            // No operation - value is discarded
        }
    }

    object UnitNoOpHandlerT : Consumer<Unit> {
        override fun accept(discarded: Unit) {
            // No operation - value is discarded
        }
    }

    object ErrorLoggerM : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.error(error)
        }
    }

    object ErrorLoggerW : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.error(error)
        }
    }

    class SentMessageHandler(
        private val message: PalMessage,
        private val dataSource: MessageDataSource,
    ) : Consumer<PalMessage> {
        override fun accept(sentMsg: PalMessage) {
            // The sent message keeps its own non-blank error text. Otherwise the text from the
            // message that was sent is carried over.
            if (sentMsg.errorMessage.isNullOrBlank()) {
                sentMsg.errorMessage = this.message.errorMessage
            }
            this.dataSource.advanceSeqFromString(sentMsg.remoteRecId)
            this.dataSource.updateMessage(sentMsg)
        }
    }

    object ErrorLoggerU : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            Logger.error(it)
        }
    }

    class RetryOnErrorHandlerP(
        private val retryAllowed: Boolean,
        private val dataSource: MessageDataSource,
        private val message: PalMessage,
    ) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            // First failure sends again once; a failure of that second attempt marks the message failed
            if (!this.retryAllowed) {
                this.dataSource.sendGif(
                    this.message,
                    true,
                )
            } else {
                // A failure of the second attempt ends the message. The failed state is published
                // before the error is pushed.
                this.message.markFailed()
                this.dataSource.updateMessage(this.message)
                this.dataSource.errorSubject.onNext(it)
            }
        }
    }

    class RetryOnErrorHandler(
        private val retryAllowed: Boolean,
        private val dataSource: MessageDataSource,
        private val message: PalMessage,
    ) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            // First failure sends again once; a failure of that second attempt marks the message failed
            if (!this.retryAllowed) {
                // Passing true makes this resend the last attempt: a handler built with that flag
                // marks the message failed instead of sending again.
                this.dataSource.sendText(
                    this.message,
                    true,
                )
            } else {
                this.message.markFailed()
                this.dataSource.updateMessage(this.message)
                this.dataSource.errorSubject.onNext(it)
            }
        }
    }

    object ErrorLoggerY : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.error(error)
        }
    }

    object ErrorLoggerL0 : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.error(error)
        }
    }
}
