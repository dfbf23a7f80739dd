/*
 * Keeps the contact lists, the loading flag, the selected ids and tags, and the search query as
 * observable state. Fetches are subscribed on BackgroundSchedulers.worker and observed on the main
 * scheduler. Each subscription is added to disposables, so disposing them stops further callbacks.
 * The init block subscribes to pending updates from source. This requires source to be a
 * ChatLocalStore; any other ChatDataSource makes construction throw ClassCastException.
 */
package unnamed

class ContactsViewModel(
    val repository: UserSessionManager,
    val source: ChatDataSource,
    val navigator: SnsDataSource,
    val scope: ContactRepository,
    val api: PlaybackService,
    val enabled: Boolean
) : BaseViewModel() {

    val contacts: MutableState2<List<SavedUser>> = createState(emptyList())
    val results: MutableState2<List<SavedUser>> = createState(emptyList())
    val isLoading: MutableState2<Boolean> = createState(false)
    val selectedIds: MutableState2<Set<String>> = createState(emptySet())
    val selectedTags: MutableState2<Set<String>> = createState(emptySet())
    val searchQuery: MutableState2<String?> = createState(null)
    val lastSync: MutableState2<Long> = createState(0)
    var lastQuery: String = ""

    init {
        createState("")

        // Each pending update is delivered on the main thread to DispatchingCallback with kind 24.
        val pendingUpdatesFlow = (source as ChatLocalStore).pendingUpdates
        val pendingUpdatesObserver = pendingUpdatesFlow
            .observeOn(Schedulers.main())
            .subscribe(
                DispatchingCallback(this, 24),
                TopBarControls.defaultErrorHandler,
                TopBarControls.emptyAction
            )
        disposables.add(pendingUpdatesObserver)
    }

    fun refresh() {
        // When disabled, results are cleared and loading is reset without starting any background
        // work.
        if (!enabled) {
            results.replaceValue(emptyList())
            isLoading.setValue(null, false)
            return
        }

        // The work is a ViewModelTask with kind 2, wrapped in a CallableSingle. Its result goes to
        // ContactsResultHandler and its errors to ContactsErrorHandler.
        val callable = ViewModelTask(this, 2)
        val flatMap = CallableSingle(callable, 5)
        val syncCallbacksDispatched = flatMap
            .subscribeOn(BackgroundSchedulers.worker)
            .observeOn(Schedulers.main())
            .subscribe(
                ContactsResultHandler(this, 26),
                ContactsErrorHandler(this, 26)
            )
        disposables.add(syncCallbacksDispatched)
    }

    fun sync(query: String) {
        // The query is forwarded to the API as given; results and errors go to the Sync handlers.
        val observable = api.fetchContacts(query)

        val disposable = observable
            .subscribeOn(BackgroundSchedulers.worker)
            .observeOn(Schedulers.main())
            .subscribe(
                SyncResultHandler(this, 27),
                SyncErrorHandler(this, 24)
            )
        disposables.add(disposable)
    }

    fun search(query: String) {
        var currentData: String? = query
        // Repeating the current query clears it. Example: with "bob" stored, search("bob") sets
        // null, and calling it again sets "bob".
        if (searchQuery.getValue() == query) {
            currentData = null
        }
        searchQuery.replaceValue(currentData)
    }

    fun load(scene: String) {
        // Loading is switched on before the request is subscribed. The scene is passed to both the
        // success and error handlers.
        setLoading(true)

        val disposable = api.fetchDetails(scene)
            .subscribeOn(BackgroundSchedulers.worker)
            .observeOn(Schedulers.main())
            .subscribe(
                DispatchHolder(20, this, scene),
                SessionAdapter(20, this, scene)
            )
        disposables.add(disposable)
    }

    fun filterToggle(filter: String) {
        val current = selectedIds.getValue()
        val shouldAdd = current.contains(filter).not()

        // A new set is built and stored instead of mutating the current one. Example: {"a"}
        // toggled with "a" becomes {}, and toggled with "b" becomes {"a", "b"}.
        val mutable = current.toMutableSet()
        if (shouldAdd) {
            mutable.add(filter)
        } else {
            mutable.remove(filter)
        }

        selectedIds.setValue(null, mutable)
    }

    fun toggleTag(tag: String) {
        val current = selectedTags.getValue()
        val shouldAdd = current.contains(tag).not()

        // Works the same way as filterToggle, but on selectedTags.
        val mutable = current.toMutableSet()
        if (shouldAdd) {
            mutable.add(tag)
        } else {
            mutable.remove(tag)
        }

        selectedTags.setValue(null, mutable)
    }
}
