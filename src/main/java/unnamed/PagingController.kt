/*
 * View model that pages through blog data. loadNext asks fetchPage for the page after currentPage.
 * fetchPage maps the response, observes on the main scheduler, and hands results to
 * PageResultHandler and errors to ChatDataSourceError.
 */
package unnamed

import kotlin.collections.emptyList

class PagingController(
    val repository: AppComponent2
) : BaseViewModel(), Pageable {

    val itemsState = PointerChangeUtils.createState(emptyList<Any>())
    var isLoading = false
    var isRefreshing = false
    var currentPage = 0
    var pageSize = 0

    /**
     * More pages are offered only when neither a load nor a refresh is in flight; it does not
     * check for the end of the data.
     */
    override fun hasMore(): Boolean = !isLoading && !isRefreshing

    override fun loadNext() = fetchPage(currentPage + 1, pageSize)

    fun fetchPage(cursor: Int, size: Int) {
        // Set before subscribing, so hasMore blocks overlapping requests.
        isLoading = true
        // With the default fields, the first loadNext asks for cursor 1 with size 0.
        val request = BlogRequest(size, cursor, 0)
        val disposable = repository.dataSource.loadPage(request)
            .d(ModeHandler.RESPONSE_MAPPER)
            .f(Schedulers.main())
            .g(
                PageResultHandler(this, cursor, 12),
                ChatDataSourceError(this, 8)
            )
        disposables.add(disposable)
    }
}
