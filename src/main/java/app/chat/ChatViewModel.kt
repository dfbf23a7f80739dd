/*
 * Drives a one-to-one chat screen on top of the audio-capable base view model. It keeps an
 * in-memory list of ChatSession objects, one per pal ID, and one of them is current; screen state
 * is exposed through StateFlows. Reactive subjects from the message data source are subscribed
 * once at construction and observed on the main thread, where they merge messages into sessions,
 * track image-permission changes and add inline notices. Opening a session adds it and selects it
 * if none is current; switching resets per-thread analytics, restarts the five-second clock
 * refresh and fetches pal settings. History loading pages through remote messages, saves them,
 * then rebuilds the list from the local repository.
 */
package app.chat

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import analytics.AnalyticsManager
import appdata.PurchaseManager
import app.badge.BadgeDataSource
import app.blog5.MessageType
import app.chat.model.ChatListItem
import app.chat.model.ChatSession
import app.chat.model.ContentType
import app.chat.model.PalMessage
import app.chat.model.MessageEvent
import app.chat.model.MessageStatus
import app.chat4.MessageDataSource
import app.session.SessionManager2
import app.user.UserDataSource
import app.util.Logger
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Constructor parameters without val go to AudioChatViewModel; members such as queue,
 * sessionManager, userDataSource, messageDataSource, inputText and touchLastUpdate come from that
 * base type.
 */
class ChatViewModel(
    sessionMgr: SessionManager2,
    userDataSource: UserDataSource,
    messageDataSource: MessageDataSource,
    private val badgeDataSource: BadgeDataSource,
    private val appDataSource: PurchaseManager,
) : AudioChatViewModel(sessionMgr, userDataSource, messageDataSource) {

    /**
     * Holds at most one entry per pal, because openSession returns early when the pal ID is
     * already present and msgSession returns the first match.
     */
    private val sessions = mutableListOf<ChatSession>()

    /**
     * Null until the first openSession, and most actions return early while it is null;
     * resetCurrentSession empties it but leaves it set.
     */
    private var currentSession: ChatSession? = null
    /**
     * A plain field, not a flow: setInputEnabled sets it, and reset or a switch to a different pal
     * clears it, so callers must poll isInputEnabled.
     */
    private var inputEnabled = false
    /**
     * Changed only by the listener attached in openSession, and only for the current pal;
     * switchToSession clears it.
     */
    private val remoteTyping = MutableStateFlow(false)
    /**
     * Pal's local clock text written by refreshLocalTime; null whenever the pal's time zone is
     * missing or rejected.
     */
    private val localTime = MutableStateFlow<String?>(null)
    private val countryName = MutableStateFlow<String?>(null)
    /**
     * isEvening and isNight are never both true, because refreshLocalTime forces evening off when
     * night is on.
     */
    private val isEvening = MutableStateFlow(false)
    private val isNight = MutableStateFlow(false)
    private val unreadCount = MutableStateFlow(0)
    private val historyLoading = MutableStateFlow(false)
    /**
     * Fraction of the expected message total loaded so far, written by fetchMessagePage and set to
     * 1.0 when the reload pass ends.
     */
    private val historyLoadProgress = MutableStateFlow(0.0)
    /**
     * Incremented after every completed reload pass in fetchMessagePage, so observers can react to
     * each finished history load.
     */
    private val retryCount = MutableStateFlow(0)
    /**
     * Rows requested per local repository read in syncSessionMessages, where a shorter result
     * marks history complete; fetchMessagePage has its own pageSize parameter that shadows this
     * field.
     */
    private val pageSize = 50

    /**
     * Timed tasks for the typing timeout and the clock refresh run on the main looper, the same
     * thread the Rx subscribers observe on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * True between sending a typing indicator and either sending a stop or the 4 second timeout;
     * it keeps onTextSubmitted from sending one indicator per keystroke.
     */
    private var typingSignalSent = false

    /**
     * Kept so the pending runnable can be removed from mainHandler later; cancelTypingTimeout and
     * stopPeriodicRefresh null them out.
     */
    private var clearTypingTask: Runnable? = null
    private var periodicRefreshTask: Runnable? = null

    // Named apart from getPromptPrefs() on the JVM, where both getters would clash.
    @get:JvmName("promptPrefsLazy")
    private val promptPrefs by lazy {
        // Created on first access; it stores the per-pal image prompt times so the cooldown
        // outlasts this view model.
        EnglishRadioApp.getInstance().getSharedPreferences("chat_prompt_prefs", Context.MODE_PRIVATE)
    }
    /**
     * In-memory copy of the cooldown times, filled from promptPrefs on first lookup of each pal.
     */
    private val lastImagePromptTimes = mutableMapOf<String, Long>()

    /**
     * Guard flags that make chat_start and chat_3_messages fire at most once per thread session;
     * resetThreadState clears them.
     */
    private var chatStartLogged = false
    private var chat3MessagesLogged = false

    /**
     * Random ID for the current viewing of a thread, renewed by resetThreadState on a switch to
     * another pal; it is part of every analytics key string.
     */
    private var threadSessionId: String = UUID.randomUUID().toString()
    /**
     * Counts distinct successful sends by the user in this thread session; sentMessageIds stops
     * repeated update events for one message from counting twice.
     */
    private var messageCount: Int = 0
    private val sentMessageIds = mutableSetOf<String>()

    init {
        // Subscribing in init means events are handled from construction, before any session
        // exists; events for pals without a session are dropped by the msgSession lookups.
        subscribeToEvents()
    }

    private fun subscribeToEvents() {
        queue.add(
            messageDataSource.getInsertedSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { msg ->
                    val convo = msgSession(msg.palId) ?: return@subscribe
                    convo.upsertMessage(msg)
                    touchLastUpdate()
                    // Only inserts recompute the unread total; the update subscriber below does
                    // not.
                    refreshUnreadCount()
                }
        )
        queue.add(
            messageDataSource.getUpdatedSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { msg ->
                    val convo = msgSession(msg.palId) ?: return@subscribe
                    convo.upsertMessage(msg)
                    // A send becomes SUCCESS through an update, so sent-message analytics run
                    // here; trackMessageSentEvent filters out every other message.
                    trackMessageSentEvent(msg)
                    touchLastUpdate()
                }
        )
        // The flag is only stored on the session; remoteTyping changes only through the listener
        // set in openSession.
        messageDataSource.setAssistantListener { palId, typing ->
            msgSession(palId)?.typing = typing
        }
        queue.add(
            messageDataSource.getChatEventSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { status ->
                    val convo = msgSession(status.palId) ?: return@subscribe
                    // The old value is read before it is overwritten so a real change can be
                    // detected; muted holds the owner-side image-receive flag.
                    val oldAllow = convo.muted
                    convo.muted = status.ownerImageReceiveAllowed
                    convo.palImageReceiveEnabled = status.palImageReceiveAllowed
                    if (convo.palId == currentSession?.palId && isImageSettingAllowed()) {
                        // A null on either side means the state was unknown, so the first status
                        // after loading raises no notice; only a true/false change for the current
                        // pal with image verification on does.
                        if (oldAllow != null && status.ownerImageReceiveAllowed != null) {
                            if (oldAllow != status.ownerImageReceiveAllowed) {
                                onImagePermissionToggled(convo.palId, status.ownerImageReceiveAllowed == true)
                            }
                        }
                    }
                    touchLastUpdate()
                }
        )
        // For events addressed to this user, adds a tappable ALLOW_IMAGE request item in the
        // sender's thread.
        queue.add(
            messageDataSource.getPalStatusSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (event.receiverId == getUserId()) addImageMessageTo(event.senderId, event.permissionType)
                }
        )
        queue.add(
            messageDataSource.getStatusSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (event.receiverId == getUserId()) {
                        // Only IMAGE permission changes end up as a notice;
                        // addImagePermissionNotice drops every other content type.
                        addImagePermissionNotice(event.senderId, event.permissionType, event.granted)
                    }
                }
        )
        queue.add(
            messageDataSource.getErrorSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { error ->
                    val msg = error.message
                        ?: EnglishRadioApp.getInstance().getString(R.string.error_send_failed)
                    showMessage(msg)
                }
        )
        queue.add(
            messageDataSource.getFailedSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { palId ->
                    addImageReceivePrompt(palId)
                    requestImagePermission(palId)
                }
        )
        // Resync events, also emitted by resetCurrentSession after marking read, recompute the
        // unread total.
        queue.add(
            messageDataSource.getResyncSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { refreshUnreadCount() }
        )
        queue.add(
            messageDataSource.getReconnectSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { touchLastUpdate() }
        )
        queue.add(
            messageDataSource.getPalMapSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { countryNames ->
                    val session = currentSession ?: return@subscribe
                    val palId = session.palId ?: return@subscribe
                    val name = countryNames[palId]
                    if (!name.isNullOrBlank()) {
                        countryName.value = name.trim()
                    }
                }
        )
    }

    /**
     * Counts a message only when it belongs to the current pal, was sent by this user, has SUCCESS
     * status and has not been counted yet. Example: three distinct successful sends log chat_start
     * on the first and chat_3_messages on the third, and a fourth logs nothing.
     */
    fun trackMessageSentEvent(msg: PalMessage) {
        val session = currentSession ?: return
        if (session.palId != msg.palId) return
        if (msg.senderId != getUserId()) return
        if (msg.sendStatus != MessageStatus.SUCCESS) return
        if (sentMessageIds.contains(msg.uniqId)) return
        sentMessageIds.add(msg.uniqId)
        messageCount++
        if (!chatStartLogged) {
            chatStartLogged = true
            // The third argument is a key built from the event name, pal ID and threadSessionId;
            // the fourth names what triggered the event.
            AnalyticsManager.getInstance().logger.logEvent(
                "chat_start",
                mapOf(
                    "thread_type" to "direct",
                    "thread_id" to msg.palId,
                    "first_msg_type" to getMessageTypeName(msg),
                ),
                "chat_start|" + msg.palId + "|" + threadSessionId,
                "chat_message_send_success",
            )
        }
        if (messageCount >= 3 && !chat3MessagesLogged) {
            chat3MessagesLogged = true
            AnalyticsManager.getInstance().logger.logEvent(
                "chat_3_messages",
                mapOf(
                    "thread_type" to "direct",
                    "thread_id" to msg.palId,
                    "thread_session_id" to threadSessionId,
                ),
                "chat_3_messages|" + msg.palId + "|" + threadSessionId,
                "chat_message_send_success",
            )
        }
    }

    /**
     * Called from switchToSession only when the new pal differs from the previous one.
     */
    fun trackThreadView(session: ChatSession) {
        AnalyticsManager.getInstance().logger.logEvent(
            "chat_thread_view",
            mapOf(
                "thread_type" to "direct",
                "thread_id" to session.palId,
            ),
            "chat_thread_view|" + session.palId + "|" + threadSessionId,
            "chat_viewmodel_select_session",
        )
    }

    /**
     * Matches the ALLOW_IMAGE request items that addImageMessageTo inserts, so
     * onImagePermissionToggled can remove them.
     */
    private fun isImageEventMessage(msg: PalMessage): Boolean {
        val event = msg.msgType
        return event is ChatListItem.PermissionRequestItem &&
            event.action == MessageEvent.ALLOW_IMAGE
    }

    /**
     * Maps content type to an analytics label; GIF is reported as sticker and any unlisted type as
     * unknown.
     */
    fun getMessageTypeName(msg: PalMessage): String = when (msg.contentType) {
        MessageType.TEXT -> "text"
        MessageType.IMAGE -> "image"
        MessageType.VOICE -> "voice"
        MessageType.VIDEO -> "video"
        MessageType.GIF -> "sticker"
        else -> "unknown"
    }

    /**
     * toList returns a new list, so callers get a snapshot that later Rx updates to the session do
     * not change.
     */
    fun getSessionMessages(): List<PalMessage> = currentSession?.messages?.toList() ?: emptyList()

    fun getPalDisplayName(): String = currentSession?.let { resolvePalName(it.palId) } ?: ""

    fun getUserId(): String = sessionManager.getSession().userId

    fun getPromptPrefs(): SharedPreferences = promptPrefs

    fun getUnreadCount(): StateFlow<Int> = unreadCount

    fun getCountryNameFlow(): StateFlow<String?> = countryName
    fun getIsEvening(): StateFlow<Boolean> = isEvening
    fun getIsNight(): StateFlow<Boolean> = isNight

    fun getRemoteTyping(): StateFlow<Boolean> = remoteTyping

    fun getLocalTime(): StateFlow<String?> = localTime

    fun getHistoryProgress(): StateFlow<Double> = historyLoadProgress
    fun getHistoryLoading(): StateFlow<Boolean> = historyLoading

    fun getRetryCountFlow(): StateFlow<Int> = retryCount

    fun isInputEnabled(): Boolean = inputEnabled
    fun getCurrentSession(): ChatSession? = currentSession

    /**
     * Leaves out the open session's unread count and then adds the badge total. Example: sessions
     * A (3 unread, current), B (2) and C (1) with a badge total of 4 give 2 + 1 + 4 = 7.
     */
    override fun getUnreadTotal(): Int {
        val currentPalId = currentSession?.palId
        val sessionUnread = sessions
            .filter { it.palId != currentPalId }
            .fold(0) { acc, session -> acc + session.unreadCount }
        return sessionUnread + badgeDataSource.getBadgeCounts().value.total()
    }

    fun getPictureUrl(hashCode: String): String = messageDataSource.getStickerUrl(hashCode) ?: ""

    fun getUserNickname(userId: String): String = userDataSource.getUser(userId).nickName ?: ""

    /**
     * Reports true when there is no current session.
     */
    fun isSessionSilent(): Boolean = currentSession?.historyComplete ?: true

    /**
     * Returns false whenever the user settings or privacy config are missing.
     */
    fun isImageSettingAllowed(): Boolean {
        val setting = sessionManager.getLoginStore().getUserSettings()
        val config = setting?.privacyConfig ?: return false
        return config.isImageVerifyRequired()
    }

    /**
     * Evening covers hours 19 to 22 and night covers 23 to 6, so hours 7 to 18 are neither.
     */
    fun isEveningHour(hour: Int): Boolean = hour in 19..22

    fun isNightHour(hour: Int): Boolean = hour in 0..6 || hour >= 23

    fun isCurrentSessionMuted(): Boolean = currentSession?.muted == true

    fun isBlocked(): Boolean = currentSession?.let { blacklist().contains(it.palId) } ?: false

    // The pal goes on or off the user's local blacklist.
    fun toggleBlocked() {
        val palId = currentSession?.palId ?: return
        if (isBlocked()) blacklist().removeBlockedPal(getUserId(), palId) else blacklist().blockPal(getUserId(), palId)
        touchLastUpdate()
    }

    private fun blacklist() = EnglishRadioApp.getInstance().container.blacklistMgr

    // Allows the "pal can't receive images" prompt at most once every 10 minutes per pal
    fun isImagePromptCooldownOver(palId: String): Boolean {
        val timestamp = System.currentTimeMillis()
        val key = "pal_image_recv_prompt_$palId"
        // Memory is checked first, then preferences; a stored 0 counts as never prompted, which
        // makes the first check pass.
        val lastPrompt = lastImagePromptTimes[palId]
            ?: promptPrefs.getLong(key, 0L).takeIf { it > 0L }?.also { lastImagePromptTimes[palId] = it }
            ?: 0L
        return if (timestamp - lastPrompt >= 600000) {
            lastImagePromptTimes[palId] = timestamp
            promptPrefs.edit().putLong(key, timestamp).apply()
            true
        } else false
    }

    override fun onTextSubmitted(message: String) {
        val currentSession = currentSession
        if (currentSession != null) {
            // Empty input clears the draft to null instead of storing an empty string.
            currentSession.draft = (if (message.isEmpty()) null else message)
            currentSession.draftTime = System.currentTimeMillis()
            // The repository write runs on the IO scheduler, and failures are only logged.
            queue.add(
                Single.fromCallable {
                    messageDataSource.getChatRepository().updateDraft(getUserId(), currentSession.palId, currentSession.draft)
                }
                    .subscribeOn(Schedulers.io())
                    .subscribe(Consumer {}, Consumer { Logger.logError(it) })
            )
            // Clearing the input cancels the timeout and sends a stop only if a typing indicator
            // was sent.
            if (message.isEmpty()) {
                cancelTypingTimeout()
                if (typingSignalSent) {
                    messageDataSource.getActiveApi().sendTypingIndicator(currentSession.palId, false)
                    typingSignalSent = false
                }
            } else {
                messageDataSource.connectIfNeeded()
                // Only the first keystroke after a reset sends typing; the reset task clears the
                // flag after 4 seconds, so continued typing sends it again.
                if (!typingSignalSent) {
                    messageDataSource.getActiveApi().sendTypingIndicator(currentSession.palId, true)
                    typingSignalSent = true
                    scheduleTypingReset()
                }
            }
        }
    }

    /**
     * When nothing is pending it only clears the field.
     */
    fun cancelTypingTimeout() {
        clearTypingTask?.let { mainHandler.removeCallbacks(it) }
        clearTypingTask = null
    }

    fun resetHistoryLoading() {
        historyLoading.value = false
        historyLoadProgress.value = 0.0
    }

    fun setPresenceActive() {
        messageDataSource.connectIfNeeded()
    }

    fun setInputEnabled(enabled: Boolean) {
        inputEnabled = enabled
    }

    fun onVisibilityChanged(visible: Boolean) {
        // The clock refresh runs only while the screen is visible and a session is current; hiding
        // stops it.
        if (visible) {
            messageDataSource.connectIfNeeded()
            setPresenceActive()
            if (currentSession != null) {
                refreshLocalTime()
                startPeriodicRefresh()
            }
        } else {
            stopPeriodicRefresh()
        }
    }

    /**
     * Clears time and country state even without a session; for the current session it stops
     * playback, empties messages, zeroes unread count and the timestamps, and writes draft and
     * read state off the main thread. currentSession itself stays set.
     */
    fun resetCurrentSession() {
        stopPeriodicRefresh()
        clearTimeFields()
        countryName.value = null
        val session = currentSession ?: return
        stopPlayback()
        session.messages.clear()
        session.oldestTimestamp = 0L
        session.newestTimestamp = 0L
        // Once both writes finish, a resync event is emitted so the resync subscriber recomputes
        // the unread total.
        queue.add(
            Single.fromCallable {
                messageDataSource.getChatRepository().updateDraft(getUserId(), session.palId, session.draft)
                messageDataSource.getChatRepository().markAsRead(getUserId(), session.palId)
            }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { messageDataSource.getResyncSubject().onNext(Unit) },
                    Consumer { Logger.logError(it) }
                )
        )
        // Zeroed in memory at once, without waiting for markAsRead.
        session.unreadCount = 0
        inputEnabled = false
        cancelTypingTimeout()
        if (typingSignalSent) {
            messageDataSource.getActiveApi().sendTypingIndicator(session.palId, false)
            typingSignalSent = false
        }
        // A missing privacy config returns here and keeps the draft; when chat history is not
        // local, the draft is then cleared in the repository and in memory.
        val config = sessionManager.getLoginStore().getUserSettings()?.privacyConfig ?: return
        if (!config.isChatHistoryLocal()) {
            queue.add(
                Single.fromCallable { messageDataSource.getChatRepository().updateDraft(getUserId(), session.palId, null) }
                    .subscribeOn(Schedulers.io())
                    .subscribe(Consumer {}, Consumer { Logger.logError(it) })
            )
            session.draft = (null)
        }
    }

    fun clearTimeFields() {
        localTime.value = null
        isEvening.value = false
        isNight.value = false
    }

    /**
     * Only FAILED messages are handled: removed from the current session by uniq ID and then
     * deleted through the data source.
     */
    fun onMessageFailed(msg: PalMessage) {
        if (msg.sendStatus != MessageStatus.FAILED) return
        val currentSession = currentSession ?: return
        currentSession.removeByUniqId(msg.uniqId)
        touchLastUpdate()
        messageDataSource.deleteMessage(msg)
    }

    /**
     * Stops any earlier task first so only one loop runs; the runnable runs at once and then
     * reposts itself every 5 seconds.
     */
    fun startPeriodicRefresh() {
        stopPeriodicRefresh()
        val r = object : Runnable {
            override fun run() {
                refreshLocalTime()
                mainHandler.postDelayed(this, 5_000L)
            }
        }
        periodicRefreshTask = r
        mainHandler.post(r)
    }

    /**
     * The timeout only clears typingSignalSent and sends no stop indicator.
     */
    fun scheduleTypingReset() {
        cancelTypingTimeout()
        val timeoutRunnable = Runnable { typingSignalSent = false }
        clearTypingTask = timeoutRunnable
        mainHandler.postDelayed(timeoutRunnable, 4_000L)
    }

    fun stopPeriodicRefresh() {
        periodicRefreshTask?.let { mainHandler.removeCallbacks(it) }
        periodicRefreshTask = null
    }

    /**
     * First asks for the pal's total message count; zero or less ends loading with a
     * no-cloud-messages notice, otherwise paging starts with that total as the progress
     * denominator.
     */
    fun startHistoryLoad() {
        val session = currentSession ?: return
        historyLoadProgress.value = 0.0
        historyLoading.value = true
        queue.add(
            messageDataSource.fetchPalInfo(session.palId).subscribe(
                Consumer { total ->
                    if (total <= 0) {
                        historyLoading.value = false
                        val noCloud = EnglishRadioApp.getInstance().getString(R.string.no_cloud_messages)
                        addNoticeMessage(session.palId, noCloud)
                        return@Consumer
                    }
                    loadMessagesFromPage(total, session.palId)
                },
                Consumer {
                    historyLoading.value = false
                    historyLoadProgress.value = 0.0
                    Logger.logError(it)
                },
            )
        )
    }

    /**
     * Loads remote history page by page, saving each page before its result is handled; while
     * endOfFeed is false it asks for the next page and adds the page size to the running count
     * diff. A missing endOfFeed counts as the last page. Example: total 120 with pages of 50, 50
     * and 20 gives progress 50/120, 100/120, then 120/120.
     */
    fun fetchMessagePage(
        palId: String,
        offset: Int,
        reload: Boolean,
        lastId: String?,
        diff: Int,
        pageSize: Int,
    ) {
        queue.add(
            messageDataSource.fetchPalHistory(palId, offset, reload, lastId)
                .flatMap { resp ->
                    val messages = resp.recList ?: emptyList()
                    messageDataSource.saveMessages(messages).toSingle { resp }
                }
                .subscribe(
                    Consumer { resp ->
                        val loadedCount = diff + (resp.recList?.size ?: 0)
                        historyLoadProgress.value = if (pageSize > 0) loadedCount.toDouble() / pageSize else 1.0
                        val isLastPage = resp.endOfFeed ?: true
                        val cursor = resp.token
                        if (!isLastPage) {
                            // Uses the requested offset when the response has no pageId.
                            val nextPage = (resp.pageId ?: offset) + 1
                            fetchMessagePage(palId, nextPage, reload, cursor, loadedCount, pageSize)
                            return@Consumer
                        }
                        // After the normal pass, run one more pass with reload set before finishing
                        if (!reload) {
                            // The reload pass restarts at page 1 and keeps the cursor from the
                            // first pass, with the running count starting again from 0.
                            fetchMessagePage(palId, 1, true, cursor, 0, pageSize)
                            return@Consumer
                        }
                        // After the reload pass, the in-memory list is discarded and rebuilt from
                        // the local repository, so the screen shows what saveMessages stored.
                        historyLoadProgress.value = 1.0
                        historyLoading.value = false
                        val session = msgSession(palId) ?: return@Consumer
                        session.messages.clear()
                        // Resetting the timestamps makes syncSessionMessages pass a null cursor,
                        // so it reads the first page again.
                        session.historyComplete = false
                        session.oldestTimestamp = 0L
                        session.newestTimestamp = 0L
                        syncSessionMessages(session) {
                            onSyncDone()
                            // Raised once per completed reload even when the sync only logged an
                            // error, because both of its branches call completed.
                            retryCount.value = retryCount.value + 1
                        }
                    },
                    Consumer {
                        // A failure on any page ends loading and resets progress, with no retry.
                        historyLoading.value = false
                        historyLoadProgress.value = 0.0
                        Logger.logError(it)
                    })
        )
    }

    fun loadMessagesFromPage(total: Int, palId: String) {
        // The total also serves as pageSize, the progress denominator.
        fetchMessagePage(palId, 1, false, null, 0, total)
    }

    /**
     * With image verification on, this flips the owner-side flag through fetchPalConfig; otherwise
     * grantImagePermission turns verification on first.
     */
    fun updateMuteState() {
        if (isImageSettingAllowed()) {
            if (isCurrentSessionMuted()) unmuteSession() else muteSession()
        } else {
            grantImagePermission()
        }
    }

    /**
     * unmuteSession passes false and muteSession passes true to fetchPalConfig; results are
     * ignored and only errors are logged.
     */
    fun unmuteSession() {
        val session = currentSession ?: return
        queue.add(
            messageDataSource.fetchPalConfig(session.palId, false)
                .subscribe(Consumer {}, Consumer { Logger.logError(it) })
        )
    }

    fun muteSession() {
        val session = currentSession ?: return
        queue.add(
            messageDataSource.fetchPalConfig(session.palId, true)
                .subscribe(Consumer {}, Consumer { Logger.logError(it) })
        )
    }

    /**
     * Re-sends the current privacy values with true in the fourth position; on success the local
     * config is set to require image verification and a notice goes to the current pal.
     */
    fun grantImagePermission() {
        val permission = sessionManager.getLoginStore().getUserSettings() ?: return
        val config = permission.privacyConfig ?: return
        queue.add(
            appDataSource.fetchItems(
                config.getOnlineMinutes(), config.isRecordClearRequired(), config.isAvatarRequired(), true,
                config.isPwdDlHistoryRequired(), config.isChatHistoryLocal(), config.isChatHistoryRemote(),
            ).subscribe(
                Consumer {
                    val setting = sessionManager.getLoginStore().getUserSettings()
                    setting?.privacyConfig?.setImageVerifyRequired(true)
                    val session = currentSession ?: return@Consumer
                    val palId = session.palId
                    val created = EnglishRadioApp.getInstance().getString(R.string.permission_created)
                    addNoticeMessage(palId, created)
                },
                Consumer { Logger.logError(it) },
            )
        )
    }

    fun refreshUnreadCount() {
        unreadCount.value = getUnreadTotal()
    }

    /**
     * Called on a switch to another pal so analytics counts start fresh for the new thread.
     */
    fun resetThreadState() {
        threadSessionId = UUID.randomUUID().toString()
        messageCount = 0
        chatStartLogged = false
        chat3MessagesLogged = false
        sentMessageIds.clear()
    }

    // An unknown ID makes TimeZone fall back to GMT; only accept GMT when it was asked for
    fun parseTimeZone(tz: String): TimeZone? {
        return try {
            val timeZone = TimeZone.getTimeZone(tz)
            if (timeZone.id != "GMT" ||
                tz.equals("GMT", ignoreCase = true) ||
                tz.startsWith("GMT", ignoreCase = true) ||
                tz.startsWith("UTC", ignoreCase = true)
            ) timeZone else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Empty hook run after the post-reload sync, before retryCount is raised.
     */
    fun onSyncDone() {}

    override fun resendMessage(msg: PalMessage) {
        messageDataSource.sendMessage(msg)
    }

    /**
     * Unknown pal IDs are ignored; openSession must have added the session first.
     */
    fun selectSession(palId: String) {
        val session = msgSession(palId) ?: return
        switchToSession(session)
    }

    /**
     * Reads the stored draft off the main thread; blank becomes null, and the input text is
     * replaced only if this session is still current when the read completes.
     */
    fun loadSessionRemark(session: ChatSession) {
        queue.add(
            Single.fromCallable {
                messageDataSource.getChatRepository().conversation(getUserId(), session.palId)?.draft() ?: ""
            }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { text ->
                        val remark = if (text.isBlank()) null else text
                        session.draft = (remark)
                        if (currentSession?.palId == session.palId) {
                            updateInputText(remark ?: "")
                        }
                    },
                    Consumer { Logger.logError(it) }
                )
        )
    }

    fun refreshUnreadCountForSession() {
        refreshUnreadCount()
    }

    /**
     * Shows the cached name at once, then replaces it with the resolved one if the pal is still
     * current; an empty result sets null, and errors are dropped silently.
     */
    fun loadCountryName(palId: String) {
        countryName.value = messageDataSource.getCachedPalName(palId)
        queue.add(
            messageDataSource.resolvePalName(palId).subscribe(
                Consumer {
                    if (currentSession?.palId == palId) {
                        val name = it.trim()
                        countryName.value = name.ifEmpty { null }
                    }
                },
                Consumer { }
            )
        )
    }

    fun addImageReceivePrompt(palId: String) {
        val prompt = EnglishRadioApp.getInstance()
            .getString(R.string.pal_image_receive_off_prompt, resolvePalName(palId))
        addNoticeMessage(palId, prompt)
    }

    /**
     * Any missing step (no session, no time zone, a blank or rejected zone) clears all three time
     * fields and returns. Example: Europe/Paris at 21:30 there gives isNight false and isEvening
     * true; at 23:10 it gives isNight true and isEvening false.
     */
    fun refreshLocalTime() {
        val session = currentSession ?: run {
            clearTimeFields()
            return
        }
        val timezone = session.palId?.let { palId ->
            userDataSource.getUser(palId).timezone
        } ?: run {
            clearTimeFields()
            return
        }
        val tz = if (timezone.isNullOrBlank()) {
            clearTimeFields()
            return
        } else {
            parseTimeZone(timezone.trim())
        } ?: run {
            clearTimeFields()
            return
        }
        val now = Date()
        val calendar = Calendar.getInstance(tz)
        calendar.time = now
        val hourOfDay = calendar.get(Calendar.HOUR_OF_DAY)
        // Formatted in the device locale but in the pal's time zone.
        val formatter = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
        formatter.timeZone = tz
        localTime.value = formatter.format(now)
        isNight.value = isNightHour(hourOfDay)
        isEvening.value = if (isNight.value) false else isEveningHour(hourOfDay)
    }

    fun addImageMessageTo(palId: String, contentType: ContentType) {
        // The request item is added only while the pal is current; otherwise the event is dropped.
        val session = msgSession(palId) ?: return
        if (session.palId == currentSession?.palId) {
            val text = EnglishRadioApp.getInstance()
                .getString(R.string.image_auto_receive_tap, resolvePalName(palId))
            val requestItem = ChatListItem.PermissionRequestItem(contentType, text, MessageEvent.ALLOW_IMAGE)
            val palMessage = PalMessage(requestItem)
            session.messages.add(palMessage)
            touchLastUpdate()
        }
    }

    fun addImagePermissionNotice(palId: String, contentType: ContentType, enabled: Boolean) {
        if (contentType != ContentType.IMAGE) return
        val name = resolvePalName(palId)
        val resId = if (enabled) R.string.image_permission_enabled_notice_on else R.string.image_permission_enabled_notice_off
        val notice = EnglishRadioApp.getInstance().getString(resId, name)
        addNoticeMessage(palId, notice)
    }

    /**
     * Only the in-memory list of the current session changes; notices for other pals are dropped.
     */
    fun addNoticeMessage(palId: String, message: String) {
        val session = msgSession(palId) ?: return
        if (session.palId == currentSession?.palId) {
            val item = ChatListItem.PromptItem(message)
            val palMessage = PalMessage(item)
            session.messages.add(palMessage)
            touchLastUpdate()
        }
    }

    fun onImagePermissionToggled(palId: String, enabled: Boolean) {
        val name = resolvePalName(palId)
        val session = msgSession(palId) ?: return
        if (session.palId == currentSession?.palId) {
            // Old ALLOW_IMAGE request items are removed before the notice so no outdated request
            // stays tappable.
            session.messages.removeAll { isImageEventMessage(it) }
            val resId = if (enabled) R.string.image_permission_open_notice else R.string.image_permission_off_notice
            val notice = EnglishRadioApp.getInstance().getString(resId, name)
            addNoticeMessage(palId, notice)
        }
    }

    /**
     * Sessions not in the list are ignored. A different pal resets thread state, logs a view,
     * disables input and tells the previous pal typing stopped; in all cases the draft goes into
     * the input, the clock and country name reload and pal settings are fetched.
     */
    fun switchToSession(session: ChatSession) {
        if (!sessions.contains(session)) return
        val previousSession = currentSession
        val isSameThread = previousSession?.palId == session.palId
        currentSession = session
        if (!isSameThread) {
            resetThreadState()
            trackThreadView(session)
        }
        userDataSource.requestUserFetch(session.palId)
        val remark = session.draft
        updateInputText(remark ?: "")
        remoteTyping.value = false
        typingSignalSent = false
        cancelTypingTimeout()
        if (previousSession != null && previousSession.palId != session.palId) {
            messageDataSource.getActiveApi().sendTypingIndicator(previousSession.palId, false)
        }
        refreshLocalTime()
        startPeriodicRefresh()
        loadCountryName(session.palId)
        queue.add(
            messageDataSource.fetchPalDetail(session.palId).subscribe(
                Consumer { setting ->
                    session.muted = setting.ownerImageReceiveAllowed
                    session.palImageReceiveEnabled = setting.palImageReceiveAllowed
                    // The can't-receive-images prompt appears only when the pal has image
                    // receiving off and the 10 minute cooldown has passed.
                    if (setting.palImageReceiveAllowed == false && isImagePromptCooldownOver(session.palId)) {
                        addImageReceivePrompt(session.palId)
                    }
                    touchLastUpdate()
                },
                Consumer { Logger.logError(it) }
            )
        )
        if (!isSameThread) inputEnabled = false
        touchLastUpdate()
    }

    override fun sendImage(imageFile: File) {
        val session = currentSession ?: return
        messageDataSource.sendImage(session.palId, imageFile)
    }

    /**
     * Duplicate pal IDs are ignored, and the first session opened becomes current.
     */
    fun openSession(palId: String) {
        for (session in sessions) {
            if (session.palId == palId) return
        }
        val newSession = ChatSession(palId)
        // Forwards typing only for the current pal, so background sessions never change the
        // indicator.
        newSession.listener = { palSessionId, typing ->
            if (palSessionId == currentSession?.palId) {
                remoteTyping.value = typing
            }
        }
        sessions.add(newSession)
        messageDataSource.openConversation(palId)
        loadSessionRemark(newSession)
        if (currentSession == null) switchToSession(newSession)
    }

    fun requestImagePermission(palId: String) {
        messageDataSource.updatePermission(palId, ContentType.IMAGE.code)
    }

    override fun sendSticker(hashCode: String, stickerUrl: String?) {
        val session = currentSession ?: return
        messageDataSource.sendGifMessage(session.palId, hashCode, stickerUrl)
    }

    /**
     * Input is trimmed and blank input sends nothing; after sending, the input clears and a stop
     * indicator is sent whether or not typing was sent.
     */
    override fun sendTextMessage() {
        val text = inputText.value.trim()
        if (text.isEmpty()) return
        val session = currentSession ?: return
        messageDataSource.sendText(session.palId, text)
        submitText("")
        cancelTypingTimeout()
        messageDataSource.getActiveApi().sendTypingIndicator(session.palId, false)
    }

    override fun sendVideo(videoFile: File, duration: Int) {
        val session = currentSession ?: return
        messageDataSource.sendVideo(session.palId, videoFile, duration)
    }

    override fun sendAudio(audioFile: File, duration: Int) {
        val session = currentSession ?: return
        messageDataSource.sendVoice(session.palId, audioFile, duration)
    }

    /**
     * Only the local read flag is set, and only once.
     */
    fun markMessageSeen(msg: PalMessage) {
        if (msg.read) return
        msg.read = true
        touchLastUpdate()
    }

    /**
     * Linear scan over sessions; null when the pal has no open session.
     */
    fun msgSession(palId: String): ChatSession? = sessions.firstOrNull { it.palId == palId }

    fun syncMessages(completed: Function0<Unit>) {
        val session = currentSession ?: return
        syncSessionMessages(session, completed)
    }

    /**
     * Reads up to pageSize rows from the local repository, passing oldestTimestamp as a string
     * once it is above 0 and null before that. Each row is prepended, and a short page marks
     * history complete; example: pageSize 50 with 32 rows returned sets historyComplete true.
     * completed runs after success and after an error.
     */
    private fun syncSessionMessages(session: ChatSession, completed: Function0<Unit>) {
        val palId = session.palId
        val lastUpdated = session.oldestTimestamp.takeIf { it > 0L }?.toString()
        queue.add(
            Single.fromCallable {
                messageDataSource.getChatRepository().loadMessages(
                    getUserId(),
                    palId, lastUpdated, pageSize,
                )
            }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { messages ->
                        for (message in messages) {
                            session.prependMessage(message)
                        }
                        session.historyComplete = messages.size < pageSize
                        touchLastUpdate()
                        completed.invoke()
                    },
                    Consumer {
                        Logger.logError(it)
                        completed.invoke()
                    },
                )
        )
    }

    companion object
}
