/*
 * Blog list view model that loads pages of entries for one item, filtered by favorite and
 * position, and decides which created-blog events belong to it. setPage calls the API with the
 * stored cursor and observes on the main scheduler. Results go to PageResultHandler and errors to
 * RequestErrorConsumer, and the subscription is kept in disposables. Construction requests the
 * next page at once.
 */
package unnamed

class RetryableRequestItem(
    val repository2: UserSessionManager,
    val favorite: Boolean,
    val itemId: String,
    val position: String?,
    chatDataSource: ChatDataSource,
    val api: BlogRepository,
    config: AppConfig
) : BlogBaseViewModel(repository2, chatDataSource, api, config) {

    val loading = PointerChangeUtils.createState(false)

    override fun setPage(page: Int) {
        isLoading = true
        // Only a request for page 1 resets loading to false.
        if (page == 1)
            loading.value = false

        val disposable = api.loadEntries(
            page, favorite, itemId, position, state?.cursor
        ).f(Schedulers.main()).g(
            PageResultHandler(this, page, 25),
            RequestErrorConsumer(this, 17)
        )
        disposables.add(disposable)
    }

    override fun onAction(event: BlogCreatedEvent): Boolean {
        val user = repository2.store.userId
        // The list counts as the user's own when itemId is the current user and position is null
        // or "0"; for example, position "3" fails.
        val all = itemId == user && (position == null || position == "0")
        // The event is accepted only if its favorite flag also matches this list.
        return event.favorite == favorite && all
    }

    override fun isPremium(): Boolean {
        return favorite
    }

    /**
     * This runs after loading is initialized, because property initializers and init blocks run in
     * declaration order.
     */
    init {
        nextPage()
    }

    val isDefaultTarget: Boolean
        get() {
            val user = repository2.store.userId
            return itemId == user && (position == null || position == "0")
        }

}
