package unnamed

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

import java.text.DateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.TimeZone


class ChatViewModel(
    val args: ChatArgs,
    val chatStore: ChatStore,
    val repository: ChatRepository,
    val uiState: MainUiState,
    val config: ChatConfig
) : BaseViewModel() {

    var pageIndex = 0
    var hasMore = false
    var loadingMore = false
    var typingTimeout: DelayedAction? = null
    var pendingSelect: ScheduledTask? = null
    var typingSent = false
    var player: MediaPlayer? = null
    var selected: ChatImage? = null
    var needsScroll = false
    val messageType = MutableStates.create(MessageType.TEXT)
    val inputText = MutableStates.create("")
    val playingId = MutableStates.create(null)
    val volume = MutableStates.create(0.0f)
    val mainHandler = Handler(Looper.getMainLooper())
    val stopTask = ScheduledTask(this, 0)
    val sessions = ArrayList<ChatImage>()
    val isDraftVisible = MutableStates.create(false)
    val timeLabel = MutableStates.create(null)
    val subtitle = MutableStates.create(null)
    val isEvening = MutableStates.create(false)
    val isNight = MutableStates.create(false)
    val sessionCache = LinkedHashMap<String, ChatImage>()
    val lazyDefault = lazy(ValueFactory(21))
    val unreadTotal = MutableStates.create(0)
    var threadKey = TextKit.newId()
    val seenIds = LinkedHashSet<String>()
    val uiHandler = Handler(Looper.getMainLooper())

    init {
        val bag = disposables
        val repo = repository
        val onError = TopBarControls.errorHandler
        val onComplete = TopBarControls.emptyAction
        val sent = repo.sentSubject.subscribeOn(UiSchedulers.main()).subscribe(SentEventHandler(this, 0), onError, onComplete)
        bag.add(sent)
        val acked = repo.ackSubject.subscribeOn(UiSchedulers.main()).subscribe(AckEventHandler(this, 13), onError, onComplete)
        bag.add(acked)
        repo.callback = ViewModelCallback(this, 3)
        val pinned = repo.pinSubject.subscribeOn(UiSchedulers.main()).subscribe(PinEventHandler(this, 15), onError, onComplete)
        bag.add(pinned)
        val read = repo.readSubject.subscribeOn(UiSchedulers.main()).subscribe(ReadEventHandler(this, 11), onError, onComplete)
        bag.add(read)
        val edited = repo.editSubject.subscribeOn(UiSchedulers.main()).subscribe(EditEventHandler(this, 12), onError, onComplete)
        bag.add(edited)
        val synced = repo.syncSubject.subscribeOn(UiSchedulers.main()).subscribe(SyncEventHandler(this, 13), onError, onComplete)
        bag.add(synced)
        val errored = repo.errorSubject.subscribeOn(UiSchedulers.main()).subscribe(ErrorForwarder(this, 14), onError, onComplete)
        bag.add(errored)
        val expired = repo.expiredSubject.subscribeOn(UiSchedulers.main()).subscribe(ExpiredEventHandler(this, 1), onError, onComplete)
        bag.add(expired)
        val deleted = repo.deleteSubject.subscribeOn(UiSchedulers.main()).subscribe(DeleteEventHandler(this, 0), onError, onComplete)
        bag.add(deleted)
        val blocked = repo.blockSubject.subscribeOn(UiSchedulers.main()).subscribe(ChatEventHook(this), onError, onComplete)
        bag.add(blocked)
        val draftSub = (chatStore as RoomChat).updates.subscribeOn(UiSchedulers.main()).subscribe(ChatEventConsumer(this, 0), onError, onComplete)
        bag.add(draftSub)
    }

    val progressCount = MutableStates.create(0)
    val isBusy = MutableStates.create(false)
    val progress = MutableStates.create(0.0)

    fun hasLiveSessionFlag(): Boolean {
        val c = args.activeRoom.current as ChatTaskHolder?
        return c?.liveInfo()?.isLive ?: false
    }

    fun clearTimeZoneFlags() {
        timeLabel.set(null)
        isEvening.update(null, false)
        isNight.update(null, false)
    }

    fun updateTimeZone() {
        val s = selected ?: run {
            clearTimeZoneFlags()
            return
        }
        val rule = (chatStore as RoomChat).contact(s.id).timeZoneName()?.trim()
        val tz = if (!rule.isNullOrEmpty()) {
            try {
                val tz2 = TimeZone.getTimeZone(rule)
                if (tz2.id == "GMT" && !rule.equals("GMT", ignoreCase = true) && !rule.startsWith("GMT") && !rule.startsWith("UTC")) null else tz2
            } catch (e: Exception) {
                null
            }
        } else null
        if (tz == null) {
            clearTimeZoneFlags()
        } else {
            val now = Date()
            val cal = Calendar.getInstance(tz)
            cal.time = now
            // 11 = Calendar.HOUR_OF_DAY
            val h = cal.get(11)
            val df = DateFormat.getTimeInstance(3, Locale.getDefault())
            df.setTimeZone(tz)
            timeLabel.set(df.format(now))
            isNight.update(null, h >= 0 && h < 7 || h >= 23)
            isEvening.update(null, !(isNight.getValue() as Boolean) && h in 19..22)
        }
    }

    fun getCurrentUserId(): String {
        return args.currentUser.id
    }

    fun resolveName(id: String): String {
        val provider = args.activeRoom.current as ChatTaskHolder?
        val list: List<ChatMember>? = provider?.members()
        val member = list?.find { it.id == id }
        return if (member != null && !member.name.isNullOrBlank()) {
            member.name!!
        } else {
            (chatStore as RoomChat).contact(id).displayName() ?: id
        }
    }

    fun getMessages(): List<Any?> {
        return selected?.messages?.toList() ?: emptyList<Any?>()
    }

    fun findSession(id: String): ChatImage? {
        return sessions.firstOrNull { it.id == id }
    }

    fun fetchSessionStatus(onSuccess: () -> Unit) {
        val s = selected ?: return
        val id = s.id
        val version = s.version.takeIf { it > 0 }?.toString()
        val request = StatusRequest(0, this, id, version)

        val query = CallableResult(request, 5)
            .subscribeOn(WorkSchedulers.io)
            .observeOn(UiSchedulers.main())

        val disposable = query.subscribe(
            StatusResultHandler(8, s, this, onSuccess),
            ErrorForwarder(onSuccess, 13)
        )
        disposables.add(disposable)
    }

    fun addPendingMessage(id: String, text: String) {
        val s = findSession(id)
        if (s != null && s.id == selected?.id) {
            val msg = ChatMessage2(Prompt(text))
            s.messages.add(msg)
            notifyChanged()
        }
    }

    fun openSession(id: String) {
        val existing = sessions.find { it.id == id }
        if (existing != null) return

        val session = ChatImage(id).also { it.callback = ViewModelCallback(this, 2) }
        sessions.add(session)

        val local = repository
        if (local.isOnline() && id.isNotBlank()) {
            val history = ChatHistoryQuery(local, id, 4)
            CallableResult(history, 5)
                .subscribeOn(WorkSchedulers.io)
                .observeOn(UiSchedulers.main())
                .subscribe(SyncWorker(29, local, id), ErrorCallbacks.history)
        }

        val callback = SessionTask(this, session, 2)
        val sub = CallableResult(callback, 5)
            .subscribeOn(WorkSchedulers.io)
            .observeOn(UiSchedulers.main())
            .subscribe(BoundCallback(7, session, this), CompletionCallbacks.sessionLoad)
        disposables.add(sub)

        if (selected == null) {
            selectSession(session)
        }
    }

    fun selectSession(s: ChatImage) {
        if (!sessions.contains(s)) return
        val prev = selected
        val prevId = prev?.id
        val newId = s.id
        val changed = prevId != newId

        selected = s

        if (changed) {
            threadKey = TextKit.newId()
            pageIndex = 0
            hasMore = false
            loadingMore = false
            seenIds.clear()

            val analytics = AppServices.tracking
            val provider = TaggedDelegate.instance().tracker
            provider?.track(
                "chat_thread_view",
                mapOf("thread_type" to "direct", "thread_id" to newId),
                TextKit.concat("chat_thread_view|", newId, "|", threadKey),
                "chat_viewmodel_select_session"
            )
        }

        (chatStore as RoomChat).setActiveThread(newId)

        val text = s.draft ?: ""
        inputText.update(null, text)
        isDraftVisible.update(null, false)

        typingSent = false
        cancelTyping()

        val repo = repository
        if (prev != null && prev.id != newId) {
            repo.sendTyping(prev.id, false)
        }

        updateTimeZone()

        cancelPendingSelect()

        val task = ScheduledTask(this, 1)
        pendingSelect = task
        uiHandler.post(task)

        subtitle.set(repo.cachedSubtitle(newId))
        val sub = repo.cachedSubtitle(newId)

        val source = if (!sub.isNullOrBlank()) {
            AsyncResult.just(sub).observeOn(UiSchedulers.main())
        } else {
            RequestHandle(repo.userDirectory().fetchUser(newId), BoundCallback(28, newId, repo), 2)
                .observeOn(UiSchedulers.main())
        }

        val resolved = SubtitleHandler(7, this, newId)
        disposables.add(source.subscribe(resolved, ErrorCallbacks.subtitle))

        val database = repo.database
        val filter = ChatRecordFilter(newId, 18, false)
        val merged = database.query(filter)
            .map(ThreadResultMapper(9, database, newId))
            .observeOn(UiSchedulers.main())

        val callback = ThreadLoadHandler(8, s, this)
        disposables.add(merged.subscribe(callback, ThreadErrors.ignore))

        if (changed) {
            needsScroll = false
        }
        notifyChanged()
    }

    fun onInputChanged(text: String) {
        inputText.update(null, text)
        val s = selected ?: return
        val id = s.id
        s.draft = if (text.isEmpty()) null else text
        System.currentTimeMillis()

        val obs = CallableResult(SessionTask(this, s, 3), 5)
            .subscribeOn(WorkSchedulers.io)
            .subscribe(DraftSaveCallbacks.success, DraftSaveErrors.ignore)
        disposables.add(obs)

        val repo = repository
        if (text.isEmpty()) {
            cancelTyping()
            if (typingSent) {
                repo.sendTyping(id, false)
                typingSent = false
            }
        } else {
            repo.touchActivity()
            if (!typingSent) {
                repo.sendTyping(id, true)
                typingSent = true
                cancelTyping()
                val cancellable = DelayedAction(this, 16)
                typingTimeout = cancellable
                uiHandler.postDelayed(cancellable, 4000L)
            }
        }
    }

    fun retryRequest(
        id: String,
        seq: Int,
        previous: String,
        offset: Int,
        oldIndex: Int,
        takeTail: Boolean
    ) {
        val repo = repository
        val query = repo.database.query(ChatMessage2Request(id, seq, takeTail, previous))
            .map(GroupRequest(seq, 11))
            .observeOn(UiSchedulers.main())
            .map(ChatEventHook(this))
        val sub = query.subscribe(
            PageLoadHandler(offset, this, oldIndex, seq, id, takeTail),
            ChatEventConsumer(this, 1)
        )
        disposables.add(sub)
    }

    fun cancelTyping() {
        typingTimeout?.let { uiHandler.removeCallbacks(it) }
        typingTimeout = null
    }

    fun cancelPendingSelect() {
        pendingSelect?.let { uiHandler.removeCallbacks(it) }
        pendingSelect = null
    }

    fun releaseMediaPlayer() {
        mainHandler.removeCallbacks(stopTask)
        runCatching { player?.stop() }
        try {
            player?.release()
        } catch (e: Exception) {
            // intentionally ignored
        }
        player = null
        playingId.set(null)
        volume.update(null, 0f)
    }

    fun recomputeUnread() {
        for (item in sessions) {
            // comparison result is not used
            item.id == selected?.id
        }
        val counts = uiState.badges.value as BadgeCounts
        val sum = counts.groupUnread + counts.mentionUnread + counts.requestUnread + counts.systemUnread
        val total = counts.directUnread.coerceAtLeast(0) + sum
        unreadTotal.update(null, total)
    }
}
