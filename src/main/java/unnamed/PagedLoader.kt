/*
 * Loads pages from the repository's API on the main thread and exposes the items as observable
 * state.
 */
package unnamed

public class PagedLoader(private val repository: AppComponent2) : MessagesViewModel(), Pageable {
    public val itemsState: MutableState2<List<Any>> = PointerChangeUtils.stateOf(emptyList())
    private var page: Int = 0
    private var loading: Boolean = false
    private var paused: Boolean = false

    init {
        // The first page is requested as soon as the loader is built.
        loadPage()
    }

    override fun isIdle(): Boolean {
        // Idle only when no request is in flight and loading is not paused.
        return loading.not() && paused.not()
    }

    override fun loadPage() {
        // page itself stays unchanged here; nextPage is handed to the result callback.
        val nextPage = page + 1
        loading = true
        repository.api.flatMap(RadioRequest(nextPage, 2))
            .map(PurchaseEventHelper.itemsMapper)
            .observeOn(MainSchedulers.mainThread())
            .subscribe(PageResultLambda(nextPage, this, 22), AuthCallback(this, 15))
            .also(getDisposables()::add)
    }
}
