/*
 * Builds feed tabs for the online, nearby and popular kinds, but keeps only the online one. It
 * also records whether a session exists and registers itself with Logger3 last.
 */
package unnamed

/**
 * Feed view model; keeps the [FeedTab] of the online list.
 */
class FeedViewModel(
    session: AccountSession,
    chatDataSource: ChatDataSource,
    connectivity: ConnectivityHandler,
    navigator: Navigator?,
    savedState: SavedState
) : BaseViewModel() {

    val onlineTab = FeedTab(FeedKind.ONLINE, chatDataSource, connectivity, navigator)

    init {
        FeedTab(FeedKind.NEARBY, chatDataSource, connectivity, navigator)
        FeedTab(FeedKind.POPULAR, chatDataSource, connectivity, navigator)
        PointerChangeUtils.createState(1)
    }

    /**
     * Read once at construction, so a later change of session is not reflected.
     */
    val canLoad = session.hasSession()

    init {
        Logger3.register(this)
    }
}
