/*
 * Backs one blog post screen. It reads blogId and ispublic from route arguments, shows the cached
 * post or a placeholder at once, then loads it through CacheLoadTask, handing results to
 * PostConsumer or PostErrorConsumer. Media selection fills the shared uiState viewer, and pending
 * comment drafts are checked against the signed-in account.
 */
package unnamed

class BlogPostViewModel(e: UserSessionManager, val repository: ChatDataSource, cache: BlogRepository, uiState: AppConfig, n: RouteArguments) : MessagesViewModel() {

    /**
     * Both route arguments must be present; a missing one throws during construction.
     */
    val blogId = n.get("blogId")!! as String
    val session = e

    /**
     * Only the exact string "1" counts as public.
     */
    val isPublic = (n.get("ispublic")!! as String) == "1"

    val cache = cache

    val uiState = uiState

    val commentState = CommentActionMenu(session.account, repository, cache)

    var post: BlogInfoWrapper

    var postState: LoadState = LoadStateIdle

    val isLoading = StateFactory.stateOf(false)

    val hasError = StateFactory.stateOf(false)

    val isEditing = StateFactory.stateOf(false)

    val searchText = StateFactory.stateOf("")

    init {
        StateFactory.stateOf("")
    }

    val isRefreshing = StateFactory.stateOf(false)

    var primaryAction: () -> Unit = {}

    var secondaryAction: () -> Unit = {}

    init {
        commentState.publicMode = this.isPublic
        val cached = cache.storeFor(isPublic).get(blogId)
        // Without a cached post a placeholder is built from the id, so post is set before any
        // later call reads it.
        post = cached ?: BlogInfoWrapper(ItemContent(blogId, "0", isPublic))
        this.setBusy(true)
        // The load task gets a fresh wrapper around post.info, not the post object itself.
        val wrapperCopy = BlogInfoWrapper(post.info)
        val fromFlow = DeferredSingle(CacheLoadTask(0, wrapperCopy, cache, commentState.publicMode), 2)
        disposables().add(fromFlow.subscribe(PostConsumer(this, 6), PostErrorConsumer(this, 3)))
    }

    val userId: String
        get() = session.account.userId

    fun selectItemAt(samplesSum: String, anchor: CharRect, offset: Float) {
        val asTemplate = cache.find(blogId, isPublic) ?: post
        // Matches media by id; an unknown id returns early and leaves the viewer untouched.
        val copy = asTemplate.media.indexOfFirst { it.id == samplesSum }
        if (copy < 0) return
        val registry = uiState
        registry.reset()
        registry.selectedIndex = copy
        registry.anchor = anchor
        registry.offset = offset
        // A blank thumbnail falls back to the full url.
        registry.setItems(asTemplate.media.map { liveHolder ->
            EpisodeItem(liveHolder.id, liveHolder.width, liveHolder.height, liveHolder.url,
                if (liveHolder.thumbnailUrl.isBlank()) liveHolder.url else liveHolder.thumbnailUrl)
        })
    }

    fun reloadFromCache() {
        val cached = cache.find(blogId, isPublic)
        if (cached != null) {
            this.post = cached
        }
    }

    fun hasPendingDraft(): Boolean {
        if (!session.account.isSignedIn()) return false
        // A draft is any comment by this user whose approved flag is not true, null included.
        return post.comments.any { it.authorId == session.account.userId && it.approved != true }
    }

    val isLoggedIn: Boolean
        get() = session.account.isSignedIn()
}
