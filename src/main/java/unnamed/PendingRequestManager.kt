/*
 * Applies reaction and comment requests to a locally cached blog before the server answers, and
 * undoes them when a request ends. submitReaction and submitComment record a KeyHolder in
 * pendingByKey, which flushPending replays onto the blog held in blogInfos before the network call
 * is built from activeRepository. removePending takes an entry out, rolls its effect back from the
 * blog's likes, dislikes or comments and replays the requests still outstanding. handleFailure
 * keeps failed requests in pending, and every change to the cache is stored as a detached copy
 * through persistBlog, then announced through keyRemoved or pendingChanged.
 */
package unnamed

import com.valsania.englishradio.EnglishRadioApp

/**
 * Tracks reaction and comment requests that are applied to cached blogs
 * before the server has answered, and rolls them back when they end.
 */
class PendingRequestManager(
    val enabled: Boolean,
    val app: EnglishRadioApp,
    val appContext: AppContext,
    val schedulers: SchedulerProvider,
    val sessionRepository: SessionRepository,
    val dataStore: DataStore,
    val networkMonitor: NetworkMonitor,
    val analyticsTracker: AnalyticsTracker
) {

    /**
     * Requests that ended in failure, filled by handleFailure; entries of every blog share this
     * one list and are told apart by blogKey.
     */
    val pending = ArrayList<KeyHolder>()
    /**
     * Outstanding requests per blog key in submission order; a key is dropped once its list
     * becomes empty in removePending.
     */
    val pendingByKey = HashMap<String, MutableList<KeyHolder>>()
    /**
     * Cached blog snapshots keyed by blog id; flushPending and removePending look blogs up here
     * with the same key they use in pendingByKey, so nothing is applied to a blog that was never
     * persisted.
     */
    val blogInfos = HashMap<String, BlogInfoWrapper>()
    /**
     * Holds the subscriptions started by collectItems.
     */
    val disposables = SubscriptionBag()
    val stateStore = StateStore()

    val updates = SignalEvent<Unit>()
    /**
     * Emits the blog key after its cached copy changed, from removePending always and from
     * flushPending when asked.
     */
    val keyRemoved = SignalEvent<String>()
    /**
     * Emits true on every change to pending, including clearAll.
     */
    val pendingChanged = SignalEvent<Boolean>()

    val syncWorker = SyncWorker(this)

    /**
     * Chooses the optimistic state from the numeric type: 1 gives LikeReaction, -1 gives
     * ConnectingState, and any other value, such as 0 or 2, gives FailureState. The entry is
     * recorded and applied to the cached blog before the request is built, so the cache shows the
     * reaction while the call is in flight.
     */
    fun submitReaction(reactionType: Int, blogKey: String): RequestHandle {
        val state: ReactionState = when (reactionType) {
            -1 -> ConnectingState
            1 -> LikeReaction
            else -> FailureState
        }
        val stateBin = state::class.simpleName

        val pendingKey = KeyHolder(blogKey, state)
        addPending(blogKey, pendingKey)

        // The same reactionType and the enabled flag go to the repository unchanged.
        val request = activeRepository().react(blogKey, reactionType, enabled)
        val mapped = RequestHandle(
            request,
            MessagingHelper(reactionType, this, pendingKey, blogKey),
            2
        )
        // The request is wrapped twice, first with MessagingHelper and then with PendingCallback;
        // both get the same KeyHolder and blog key so either can reach this entry later.
        return RequestHandle(
            mapped,
            PendingCallback(reactionType, this, pendingKey, blogKey),
            0
        )
    }

    fun submitComment(
        blogKey: String,
        text: String?,
        targetId: String?,
        commentBinKey: String
    ): RequestHandle {
        // removePending later finds the optimistic comment by matching a cached comment's
        // requestId against this KeyHolder's id.
        val state = CommentReaction(commentBinKey, text, targetId)
        val pendingKey = KeyHolder(blogKey, state)
        addPending(blogKey, pendingKey)

        val request = activeRepository().postComment(blogKey, text, commentBinKey, enabled)
        // The callback gets everything needed to rebuild the comment, set field by field before it
        // is wrapped.
        val callback = RequestCallback(0)
        callback.manager = this
        callback.blogKey = blogKey
        callback.request = pendingKey
        callback.commentBinKey = commentBinKey
        callback.text = text
        callback.targetId = targetId
        val mapped = RequestHandle(request, callback, 2)
        return RequestHandle(
            mapped,
            MultiTypeHolder(5, this, pendingKey, blogKey),
            0
        )
    }

    /** Stores a detached copy of the blog, so later edits of [info] do not leak into the cache. */
    fun persistBlog(info: BlogInfoWrapper) {
        // Every call takes a new snapshot id, so two persists of the same blog give wrappers with
        // different ids.
        val snapshotId = SnapshotIds.create()
        val source = info.blog
        val blogCopy = BlogInfo(source.id, source.title, source.hidden)
        blogCopy.content = source.content
        blogCopy.summary = source.summary
        blogCopy.createdAt = source.createdAt
        blogCopy.owner = source.owner
        blogCopy.likeCount = source.likeCount
        blogCopy.dislikeCount = source.dislikeCount
        blogCopy.commentCount = source.commentCount
        blogCopy.viewCount = source.viewCount
        blogCopy.liked = source.liked
        blogCopy.disliked = source.disliked
        // Images are rebuilt one by one so the copy holds its own list and ImageInfo objects.
        blogCopy.images = ArrayList(
            source.images.map { image ->
                ImageInfo(image.url, image.width, image.height, image.thumbnailUrl, image.caption)
            }
        )

        val copy = BlogInfoWrapper(blogCopy, snapshotId)
        copy.likes = ArrayList(info.likes.map { BlogInfoWrapper.copyEntry(it) })
        copy.dislikes = ArrayList(info.dislikes.map { BlogInfoWrapper.copyEntry(it) })
        // Comments keep their status and requestId, which removePending relies on to find
        // optimistic comments.
        copy.comments = ArrayList(
            info.comments.map { comment ->
                val commentCopy = CommentInfo(comment.author, comment.id, comment.blogId, comment.content)
                commentCopy.replyToId = comment.replyToId
                commentCopy.replyToName = comment.replyToName
                commentCopy.createdAt = comment.createdAt
                commentCopy.likeCount = comment.likeCount
                commentCopy.liked = comment.liked
                commentCopy.status = comment.status
                commentCopy.requestId = comment.requestId
                commentCopy
            }
        )
        copy.extra = info.extra
        // Replaces any earlier snapshot with the same blog id.
        blogInfos[copy.blog.id] = copy
    }

    /**
     * Returns the cached users for every id at once, while ids whose cache is stale are refreshed
     * in the background; the returned list is not updated by that refresh.
     */
    fun collectItems(
        images: HashMap<String, Long>
    ): ArrayList<UserMetaData> {
        val items = ArrayList<UserMetaData>()

        // Keys whose cached copy is older than the given timestamp
        val imageBins = HashSet<String>()

        for ((binId, srcKey) in images) {
            val meta = (dataStore as UserDataStore).loadUser(binId)
            items.add(meta)

            // The map value is a timestamp: a cached update time of 100 against a value of 150
            // marks the id stale, while 150 or more keeps it.
            if (ImageUtils.parseTime(meta.updateTime()) < srcKey) {
                imageBins.add(binId)
            }
        }

        // Only one fetch is made for all stale ids, and none when every cached user is current.
        if (imageBins.isNotEmpty()) {
            val ids = imageBins.toList()
            val store = dataStore as UserDataStore
            disposables.add(
                store.api.fetchUsers(ids)
                    .subscribe(
                        TaskDispatcher(
                            this,
                            7
                        ),
                        DispatchHolder2.errorHandler
                    )
            )
        }

        return items
    }

    fun handleFailure(
        pendingKey: KeyHolder,
        e: Throwable
    ) {
        // Falls back to message and then to an empty string, so error is never null.
        val message = e.localizedMessage
            ?: e.message
            ?: ""

        val key = pendingKey.blogKey
        pendingKey.error = message

        // Earlier failed like and comment entries of the same blog are dropped, so only the newest
        // of each kind can remain.
        pending.removeAll { it.blogKey == key && it.state is LikeReaction && pendingKey.state !is FailureState }
        pending.removeAll { it.blogKey == key && it.state is CommentReaction }

        // A failed reaction cancels out a failed opposite reaction on the same blog
        when (pendingKey.state) {
            is LikeReaction -> {
                val index = pending.indexOfFirst {
                    it.blogKey == key && it.state is FailureState
                }

                if (index >= 0) {
                    pending.removeAt(index)
                    pendingChanged.emit(true)
                    return
                }
            }

            is FailureState -> {
                val index = pending.indexOfFirst {
                    it.blogKey == key && it.state is LikeReaction
                }
                if (index >= 0) {
                    pending.removeAt(index)
                    pendingChanged.emit(true)
                    return
                }
            }

            else -> {
            }
        }

        // Reached when nothing was cancelled; ConnectingState and CommentReaction entries always
        // land here.
        pending.add(pendingKey)
        pendingChanged.emit(true)
    }

    fun flushPending(
        reactionType: String,
        notify: Boolean
    ) {
        // The parameter holds a blog key; nothing happens when the blog has no outstanding
        // requests or no cached snapshot.
        val pendingList = pendingByKey[reactionType] ?: return

        val pendingCount = pendingList.size

        val item = findBlog(reactionType) ?: return

        // All outstanding entries are replayed, not just the newest, and the user id and nickname
        // are read fresh for each; the nickname is null when no current user is set.
        for (entry in pendingList) {
            val userKey = appContext.account.userId
            val nickname = (appContext.currentUser.value as UserMetaData?)?.nickname()
            // Apply pending locally
            item.applyPending(app, entry, userKey, nickname)
        }

        // Persisting replaces the mutated wrapper in blogInfos with a detached copy.
        persistBlog(item)
        if (notify) {
            keyRemoved.emit(reactionType)
        }
    }

    /**
     * Appends before flushing, so the new entry is part of the replay; the blog must already be in
     * blogInfos for anything to show.
     */
    fun addPending(blogKey: String, key: KeyHolder) {
        val list = pendingByKey.getOrPut(blogKey) { mutableListOf() }
        list += key

        val typeName =
            key.state::class.simpleName
        val pendingCount = list.size

        flushPending(blogKey, true)
    }

    fun clearAll() {
        // Copies of the lists are iterated because removePending edits and removes the live lists.
        val typesSnapshot =
            pendingByKey.mapValues { it.value.toList() }

        typesSnapshot.forEach { (reactionType, pendingList) ->
            pendingList.forEach { key ->
                removePending(reactionType, key)
            }
        }

        pendingByKey.clear()
        // The failed list is cleared here because removePending never touches it.
        pending.clear()
        pendingChanged.emit(true)
    }

    /**
     * Entries are matched by id, so all entries sharing that id go together. The list is updated
     * even when the blog is not cached, in which case the method returns before any rollback or
     * event.
     */
    fun removePending(blogKey: String, key: KeyHolder) {
        var remaining: List<KeyHolder> = emptyList()
        val list = pendingByKey[blogKey]
        if (list != null) {
            list.removeAll { it.id == key.id }
            if (list.isEmpty()) {
                pendingByKey.remove(blogKey)
                remaining = emptyList()
            } else {
                remaining = list.toList()
            }
        }

        val binPath = key.id
        val stateBridge = key.state
        val stateType = stateBridge::class.simpleName
        val pendingTotal = remaining.size

        val blogInfo = findBlog(blogKey) ?: return

        val targetBlogKey = key.id
        when (stateBridge) {
            is LikeReaction -> {
                // A LikeReaction is rolled back by removing the like whose id is the request id
                // and releasing any dislike marked pending for that request.
                val idx = blogInfo.likes.indexOfFirst { it.id == targetBlogKey }
                if (idx >= 0) {
                    blogInfo.likes.removeAt(idx)
                    blogInfo.onLikesChanged(app)
                }

                val queuedIdx = blogInfo.dislikes.indexOfFirst {
                    it.pending == true && it.requestId == targetBlogKey
                }

                if (queuedIdx >= 0) {
                    val entry = blogInfo.dislikes[queuedIdx]
                    entry.pending = false
                    entry.requestId = null
                    blogInfo.onDislikesChanged()
                }
            }

            is ConnectingState -> {
                // ConnectingState mirrors the like case with the two lists swapped.
                val connectingIdx = blogInfo.dislikes.indexOfFirst { it.id == targetBlogKey }
                if (connectingIdx >= 0) {
                    blogInfo.dislikes.removeAt(connectingIdx)
                    blogInfo.onDislikesChanged()
                }

                val flaggedIdx = blogInfo.likes.indexOfFirst {
                    it.pending == true && it.requestId == targetBlogKey
                }
                if (flaggedIdx >= 0) {
                    val entry = blogInfo.likes[flaggedIdx]
                    entry.pending = false
                    entry.requestId = null
                    blogInfo.onLikesChanged(app)
                }
            }

            is FailureState -> {
                // FailureState only releases a pending like; no entry is removed.
                val failedIdx = blogInfo.likes.indexOfFirst {
                    it.pending == true && it.requestId == targetBlogKey
                }
                if (failedIdx >= 0) {
                    val entry = blogInfo.likes[failedIdx]
                    entry.pending = false
                    entry.requestId = null
                    blogInfo.onLikesChanged(app)
                }
            }

            is CommentReaction -> {
                val commentIdx = blogInfo.comments.indexOfFirst {
                    it.requestId == binPath
                }
                if (commentIdx >= 0) {
                    blogInfo.comments.removeAt(commentIdx)
                }
            }

            else -> {
                // Any other state leaves the blog untouched and emits nothing.
                SemanticsBlock.unreachable()
                return
            }
        }

        // Re-apply the requests that are still outstanding for this blog
        for (entry in remaining) {
            // Replaying after the rollback keeps the other requests' effects: with a like and a
            // comment both pending, removing the like replays the comment.
            val currentBin = appContext.account.userId
            val currentNick = (appContext.currentUser.value as UserMetaData?)?.nickname()
            blogInfo.applyPending(app, entry, currentBin, currentNick)
        }

        persistBlog(blogInfo)

        // Always emitted here, unlike flushPending where notify decides.
        keyRemoved.emit(blogKey)
    }

    /**
     * Looks up by blog id despite the parameter name; null when no snapshot was persisted.
     */
    fun findBlog(reactionType: String): BlogInfoWrapper? {
        val blog = blogInfos[reactionType]
        return blog
    }

    fun activeRepository(): Repository {
        val session = sessionRepository

        val remote =
            session.remoteRepository

        // Uses the remote repository only while it is active; otherwise schedulers serves as the
        // repository.
        if (remote.active) {
            return remote
        }

        return schedulers
    }
}
