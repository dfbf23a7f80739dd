/*
 * Runs a search through the session client with the current query and category. Results are
 * observed on the main thread and passed to callbacks that each receive this view model.
 */
package unnamed

class SearchViewModel(
    val repository: UserSessionManager
) : BaseViewModel() {

    val query: ObservableState<String> = ScreenContent.stateOf("")
    val category: ObservableState<String> = ScreenContent.stateOf("")
    val filter: ObservableState<String> = ScreenContent.stateOf("")
    val isLoading: ObservableState<Boolean> = ScreenContent.stateOf(false)
    val hasError: ObservableState<Boolean> = ScreenContent.stateOf(false)

    fun search() {
        // Loading is set before the request. filter is not sent, and the request also carries the
        // fixed values 1 and false.
        setLoading(true)
        val currentQuery = query.value as String
        val currentCategory = category.value as String

        disposables().add(
            ChainedCall(
                (repository.services.client as SessionApi).request(
                    SearchRequest(currentQuery, currentCategory, 1, false)
                ).map(SearchMapper.DEFAULT),
                SessionRefresh(repository, 15),
                2
            ).observeOn(MainThread.scheduler())
                .subscribe(RequestSucceeded(this, 12), RequestFailed(this, 15))
        )
    }
}
