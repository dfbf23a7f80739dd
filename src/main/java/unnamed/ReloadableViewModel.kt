/*
 * Loads a list page by page from the user store's list API, starting with page 1 as soon as it is
 * constructed. canLoadMore blocks further loads while one is running or after the end is reached.
 */
package unnamed

class ReloadableViewModel(
    val repository: DataStore
) : MessagesViewModel(), Pageable {

    var loading = false
    var reachedEnd = false
    var page = 0
    var extended = false
    val items: ListState = States.create(emptyList<Any?>())

    init {
        loadNext()
    }

    override fun canLoadMore(): Boolean = !loading && !reachedEnd

    override fun loadNext() {
        // page is not advanced here; the result handler receives nextPage. Only the first page
        // turns on the visible loading state.
        val nextPage = page + 1
        loading = true
        if (nextPage == 1) setLoading(true)
        val extended = this.extended
        val userStore = (repository as ChatLocalStore).userStore
        val request = (userStore.api as ListApi).query(PageRequest(nextPage, extended, 0)).mapWith(PageMappers.INSTANCE)
        val cacheHandler = PageCacheHandler(userStore, 13)
        val subscription = MappedSingle(request, cacheHandler, 2)
            .deliverOn(UiSchedulers.main())
            .observe(PageResultHandler(this, nextPage, 2), MultiHandler(this, 6))
        subscriptions().add(subscription)
    }
}
