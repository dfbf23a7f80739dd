/*
 * Base view model for a paged blog list with audio playback state. Subclasses supply paging,
 * premium mode and action handling, while the base merges pages into listState and mirrors them
 * into blogItems. The init block subscribes handlers to six repository and store event streams on
 * the main scheduler and keeps their disposables. Likes go to the repository service chosen by
 * isPremium and report through success and failure handlers. releasePlayer tears down the player
 * and the ticker and resets the related playback states.
 */
package unnamed

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

internal abstract class BlogBaseViewModel(
    val session: UserSessionManager,
    store: FeedStore,
    val repository: BlogRepository,
    val config: AppConfig
) : BaseViewModel(store), PagedListHost, SubscriptionHolder {

    abstract fun onAction(event: ChatLocalStore): Boolean

    abstract fun loadPage(page: Int)

    abstract fun isPremium(): Boolean

    val blogItems = StateFactory.create(emptyList<BlogInfoWrapper>())
    val isFavorite = StateFactory.create(false)
    val isPlaying = StateFactory.create(false)
    val isPaused = StateFactory.create(false)
    val isPrepared = StateFactory.create(false)
    val progress = StateFactory.create(0f)
    val isCompleted = StateFactory.create(false)
    val title = StateFactory.create("")
    val subtitle = StateFactory.create("")
    var onLoginRequired: () -> Unit = {}
    var onSuccess: () -> Unit = {}
    val errorMessage = StateFactory.create(null)
    val isEnded = StateFactory.create(false)
    val isSeeking = StateFactory.create(false)
    val volume = StateFactory.create(0f)

    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * releasePlayer removes this ticker's pending callbacks from mainHandler.
     */
    val progressTicker: ProgressTicker = ProgressTicker(this, 5)
    val audioCache: PlaybackController = PlaybackController(
        session.appContext, store, repository
    )

    var loadState: LoadState = LoadStateIdle
    var isLoading = false
    var isBuffering = false
    var page = 0
    var listState: ListState? = null
    var subscription: SubscriptionHandle? = null
    var audioUrl: String? = null
    var currentItem: BlogInfoWrapper? = null
    var sourceKey: String? = null
    var player: MediaPlayer? = null

    init {
        val onError = StreamCallbacks.onError
        val onComplete = StreamCallbacks.onComplete
        disposables.add(
            repository.changeEvents.observeOn(UiSchedulers.main())
                .subscribe(ChangeEventHandler(this, 10), onError, onComplete)
        )
        disposables.add(
            repository.removeEvents.observeOn(UiSchedulers.main())
                .subscribe(RemoveEventHandler(this, 10), onError, onComplete)
        )
        disposables.add(
            repository.insertEvents.observeOn(UiSchedulers.main())
                .subscribe(InsertEventHandler(this, 11), onError, onComplete)
        )
        // The store passed in must be a FeedStoreImpl, because this cast runs during construction.
        disposables.add(
            (store as FeedStoreImpl).updates.observeOn(UiSchedulers.main())
                .subscribe(StoreEventHandler(this, 7), onError, onComplete)
        )
        disposables.add(
            repository.refreshEvents.observeOn(UiSchedulers.main())
                .subscribe(RefreshEventHandler(this, 8), onError, onComplete)
        )
        disposables.add(
            repository.reviewEvents.observeOn(UiSchedulers.main())
                .subscribe(ReviewEventHandler(this, 9), onError, onComplete)
        )
    }

    override fun attachSubscription(subscription: SubscriptionHandle) {
        this.subscription = subscription
    }

    /**
     * Idle only when no load is in progress and isBuffering is clear. applyListState sets
     * isBuffering to endReached, so a list whose last page has arrived also reports not idle.
     */
    override fun isIdle(): Boolean = !isLoading && !isBuffering

    override fun currentSubscription(): SubscriptionHandle? = subscription

    override fun nextPage() {
        // Requests the page after the last one applied, because applyListState stores result.page
        // into page.
        loadPage(page + 1)
    }

    /**
     * Page 1 replaces listState outright. A later page merges into the existing state, or becomes
     * that state if none exists.
     */
    fun applyListState(result: ListState) {
        if (result.page == 1) {
            listState = result
        } else {
            val current = listState
            if (current != null) {
                val byId = current.byId
                val items = current.items
                val incoming = result.items
                // A reorder with no incoming items is ignored, and current stays as it is apart
                // from the consistency check further down.
                if (!result.isReorder || !incoming.isEmpty()) {
                    // When nothing is loaded yet, the incoming items and extras are taken as they
                    // are and the lookups are rebuilt.
                    if (items.isEmpty()) {
                        items.addAll(incoming)
                        current.page = result.page
                        current.endReached = result.endReached
                        current.extras.addAll(result.extras)
                        current.reindex()
                    } else {
                        if (result.isReorder) {
                            // Keep the incoming order, reusing already loaded entries where possible
                            val list = ArrayList<BlogInfoWrapper>()
                            // An item with both mediaPath and mediaKey comes from incoming. Any
                            // other item is replaced by the loaded entry with the same uuid, or
                            // dropped if no such entry is loaded.
                            for (item in incoming) {
                                val meta = item.metaData
                                if (!meta.mediaPath.isNullOrEmpty() && !meta.mediaKey.isNullOrEmpty()) {
                                    list.add(item)
                                    continue
                                }
                                val cached = byId[item.metaData.uuid]
                                if (cached != null) {
                                    list.add(cached)
                                }
                            }
                            items.clear()
                            items.addAll(list)
                            current.reindex()
                        } else {
                            if (result.page == 1) {
                                items.clear()
                                current.positions.clear()
                                byId.clear()
                            }
                            for (item in incoming) {
                                current.append(item)
                            }
                        }
                        current.page = result.page
                        current.endReached = result.endReached
                        // The token gets a new id on every merge into non-empty items, while the
                        // empty-items path keeps the old token.
                        current.token = IdGenerator.next()
                    }
                }
            } else {
                listState = result
            }
        }
        listState?.let { state ->
            if (state.positions.size != state.items.size || state.byId.size != state.items.size) {
                state.reindex()
            }
        }
        listState?.let {
            // A copy is published so the state holder gets a new list, not the mutable items list
            // itself.
            val list = ArrayList<BlogInfoWrapper>()
            list.addAll(it.items)
            blogItems.updateState(null, list)
        }
        page = result.page
        isBuffering = result.endReached
    }

    /**
     * When not signed in, calls onLoginRequired and returns true so callers can stop early.
     * Returns false when signed in.
     */
    fun requireLogin(): Boolean {
        if (!session.appContext.isSignedIn()) {
            onLoginRequired()
            return true
        }
        return false
    }

    /**
     * A review above 0 is a like, below 0 a dislike, and 0 a cancel, so review 1 logs the action
     * "like". pendingId ties the analytics event to the success and failure handlers.
     */
    fun likeBlog(review: Int, blogId: String) {
        val pendingId = IdGenerator.next()
        val action = when {
            review > 0 -> "like"
            review < 0 -> "dislike"
            else -> "cancel_like"
        }

        // Track blog like/dislike action
        StringChecks.analytics().tracker?.logEvent(
            "blog_like_action",
            mapOf("blog_id" to blogId, "pending_id" to pendingId, "review_action" to action),
            null,
            "BlogListViewModel.setBlogReview"
        )

        val isPremiumFlag = isPremium()
        val call = repository.service(isPremiumFlag).setReview(review, blogId)
        val success = ReviewSuccessHandler(blogId, pendingId, action, review, this)
        val failure = ReviewFailureHandler(blogId, pendingId, action, review)
        // The call's disposable is kept in disposables alongside the event subscriptions.
        disposables.add(call.execute(success, failure))
    }

    fun releasePlayer() {
        // Ticker callbacks are removed first, so no progress update runs against a released
        // player.
        mainHandler.removeCallbacks(progressTicker)
        // Exceptions from stop or release are swallowed, so the player reference and states are
        // still reset.
        runCatching { player?.stop() }
        try {
            player?.release()
        } catch (e: Exception) {
        }
        player = null
        errorMessage.setValue(null)
        isEnded.updateState(null, false)
        isSeeking.updateState(null, false)
        volume.updateState(null, 0f)
    }

    /**
     * Checks the repository's cached copy first and falls back to item. A like counts only if it
     * is by the current user and its flag is not true, and signed-out users always get false.
     */
    fun isItemLiked(item: BlogInfoWrapper): Boolean {
        val currentSession = session
        if (currentSession.appContext.isSignedIn()) {
            val isPremiumFlag = isPremium()
            val itemId = item.metaData.uuid
            val resolvedItem = repository.findCached(itemId, isPremiumFlag) ?: item
            val likes = resolvedItem.likes
            val liked = likes.any {
                it.userId == currentSession.appContext.userId && it.flag != true
            }
            return liked
        }
        return false
    }

    fun isOwnItem(item: BlogInfoWrapper): Boolean {
        val userId = item.metaData.userId
        // Requires both a matching userId and a signed-in session, so a match while signed out
        // still returns false.
        return userId == session.appContext.userId && session.appContext.isSignedIn()
    }
}
