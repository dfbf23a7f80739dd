/*
 * Paged album list loader that fetches as soon as it is constructed. loadAlbumCounts sends one
 * request for page retryCount + 1 with optional coordinates and maps the response. It observes the
 * result on the main scheduler and hands success and error to handlers built around this view
 * model. Each subscription joins compositeDisposable.
 */
package unnamed

class AlbumListViewModel(
    val dataSource: ChatDataSource,
    connectivity: ConnectivityHandler,
    router: ScreenRouter?
) : Pageable(), BaseEditor, Refreshable {

    var isLoading = false
    var isLoaded = false
    var retryCount = 0
    var job: UserListResponse? = null

    @JvmField
    var disposable: PagingHandle? = null

    val compositeDisposable = DisposableBag()
    val albumCount: MutableValue<Any?> = States.create(emptyList<Any?>())

    init {
        Registry.register(this)
        loadAlbumCounts()
    }

    override fun setDisposable(disposable: PagingHandle?) {
        this.disposable = disposable
    }

    /**
     * True only while no load is running and loading has not finished; loadAlbumCounts sets
     * isLoading.
     */
    override val hasMore: Boolean
        get() = !isLoading && !isLoaded

    override fun getDisposable(): PagingHandle? {
        return disposable
    }

    override fun loadAlbumCounts() {
        // With retryCount 0 the request asks for page 1.
        val page = retryCount + 1
        isLoading = true
        val source = dataSource as ChatDataSourceImpl
        val location = source.location
        val latitude = location.latitude
        val latitudeText: String?
        val longitudeText: String?
        // No coordinates are sent when the location is unset.
        if (latitude == 0.0 && location.longitude == 0.0) {
            latitudeText = null
            longitudeText = null
        } else {
            latitudeText = Formats.formatCoordinate(latitude)
            longitudeText = Formats.formatCoordinate(location.longitude)
        }
        val repository = source.repository
        val request = (repository.api as AlbumApi)
            .fetchAlbums(AlbumListRequest(page, latitudeText, longitudeText))
            .map(ResponseMapper(page, 14))
        val callback = SourceLambda(repository, 18)
        val subscription = ChainedResult(request, callback, 2)
            .observeOn(UiSchedulers.main())
            .subscribe(SuccessHandler(this, 23), ErrorHandler(this, 19))
        compositeDisposable.add(subscription)
    }
}
