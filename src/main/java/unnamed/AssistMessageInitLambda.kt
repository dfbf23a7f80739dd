/*
 * Runs one of two view-model actions, chosen by kind. Kind 0 initializes the view model once and
 * logs a view event. Other kinds request the next page at the current cursor unless a load is in
 * progress or paging has finished.
 */
package unnamed

// Kind 0 initializes the view model once; other kinds start loading if idle.
class AssistMessageInitLambda(
    private val viewModel: ListViewModel,
    private val kind: Int
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        if (kind == 0) {
            // The flag is set before refresh, so repeated calls do nothing.
            if (!this.viewModel.initialized) {
                this.viewModel.initialized = true
                // viewLogged keeps the view event to a single log per view model.
                if (!this.viewModel.viewLogged) {
                    this.viewModel.viewLogged = true
                    val trackerLazy = TrackingRegistry.lazyTracker
                    val instance = TrackerProvider.current()
                    instance.tracker?.logEvent(
                        "dravivex_view",
                        mapOf("source_page" to "me"),
                        "dravivex_view",
                        "DraviVexViewModel.ensureInitialized"
                    )
                }
                this.viewModel.refresh()
            }
            return
        }

        // loading is set before subscribing, so calls that overlap cannot start a second fetch;
        // the subscription is added to the view model's disposables.
        if (!this.viewModel.loading && !this.viewModel.finished) {
            this.viewModel.loading = true
            this.viewModel.disposables.add(
                this.viewModel.repository.fetchPage(this.viewModel.cursor)
                    .subscribe(SuccessHandler(this.viewModel, 4), ErrorHandler(this.viewModel, 5))
            )
        }
    }
}
