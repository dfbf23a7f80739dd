/*
 * Serves radio catalog, RSS, menu and download data by passing most queries to RadioCatalog and
 * RadioRssRepository, downloads to DownloadQueue, and radio-id requests to the settings store of
 * the messaging service. Construction subscribes to download events and to the two update streams,
 * then restores the saved menu, so the subjects start receiving values as soon as the instance
 * exists. Each download event is recorded per id and then re-emitted, and playlist updates are
 * cached before they are forwarded. The menu lives in a BehaviorSubject, so a late subscriber
 * still receives the last selection, and each selection is also persisted.
 */
package app.radio2

import app.net2.DownloadEvent
import app.net2.DownloadQueue
import app.model.Item
import app.messaging.MessagingService
import app.blog.section.DownloadTaskMeta
import app.blog.section.ListItem
import app.blog.section.Section
import app.blog.section.RadioProgram
import app.blog.section.RadioRss
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import app.blog.content.RssPodcast
import prefs.PrefKey
import prefs.PrefixedSettings
import prefs.SharedPrefsSettings
import app.blog.rec.Product
import provider.RadioDataProvider
import app.radio3.RadioCatalog
import app.radio3.RadioRssRepository
import app.util.CryptoUtils

class RadioRepositoryImpl(
    private val radioDataProvider: RadioDataProvider,
    private val grpcMgr: MessagingService,
    private val store: SharedPrefsSettings,
    private val downloadMgr: DownloadQueue
) : RadioDataSource, unnamed.MetadataStore {
    /**
     * Holds the three subscriptions opened in observeEvents.
     */
    private val disposables = CompositeDisposable()

    private val rssRepository = RadioRssRepository(radioDataProvider, grpcMgr)

    internal val radioCatalog = RadioCatalog(radioDataProvider)

    private val menuSubject: BehaviorSubject<Item> = BehaviorSubject.create()
    /**
     * Taken from radioCatalog, so values the catalog emits and values pushed in observeEvents
     * share one stream; being a PublishSubject, it gives a subscriber only the values emitted
     * after it subscribes.
     */
    private val radioListSubject: PublishSubject<RadioProgram> = radioCatalog.getPlaylistSubject()
    private val pageSubject: PublishSubject<ListItem> = radioCatalog.getMetaDataSubject()
    private val downloadStatusSubject: PublishSubject<DownloadEvent> = PublishSubject.create()
    /**
     * Written only by the download-event subscription; a newer event for the same uniqueId
     * replaces the older one, so only the latest state is kept.
     */
    private val downloadStatuses = hashMapOf<String, DownloadEvent>()

    /**
     * The key prefix is the MD5 hex of a fixed string; entries are keyed by podcast id.
     */
    private val downloadTaskMetaStore = PrefixedSettings(CryptoUtils.md5Hex("download_task_meta"))

    /**
     * Must stay after the field declarations, because property initializers and init blocks run in
     * textual order, and both calls use the subjects and the store.
     */
    init {
        observeEvents()
        loadDefaultMenu()
    }

    override fun search(keyword: String, page: Int): Single<List<ListItem>> {
        return radioCatalog.searchRadios(keyword, page)
    }

    override fun loadMenu(menu: Item): Single<Array<Section>> {
        return radioCatalog.loadMenu(menu)
    }

    override fun getRadio(radioId: String): ListItem? {
        return radioCatalog.getRadio(radioId)
    }

    override fun evictSection(radioId: String) {
        grpcMgr.getSettingsStore().removeRadioId(radioId)
    }

    override fun getPageSubject(): PublishSubject<ListItem> {
        return pageSubject
    }

    /**
     * The image URL is null when the RSS source is not held or has no metadata for the podcast's
     * RSS id; the meta entry is written before the enqueue call, and it replaces any earlier entry
     * for the same podcast id.
     */
    override fun saveRadio(podcast: RssPodcast) {
        val rss = getRadioSource(podcast.getRadioId())
        val metadata = rss?.getMetadata(podcast.getRssId())
        val meta = DownloadTaskMeta(
            podcast.getPodcastId(),
            podcast.getTitle(),
            podcast.getDescription(),
            metadata?.getImageUrl()
        )
        downloadTaskMetaStore[podcast.getPodcastId()] = meta
        downloadMgr.enqueueIfAbsent(
            podcast.getPodcastId(),
            podcast.getMediaUrl()
        )
    }

    /**
     * Returns an image URL, not a title: the playlist's imageUrl when it is non-empty, otherwise
     * the catalog item's imageUrl, even if that is empty. For example, if the playlist imageUrl is
     * "" and a catalog item exists, the item's value is returned; with neither, null.
     */
    override fun getTitle(radioId: String): String? {
        val radioProgram = getRadioInfo(radioId)
        val imageUrl = radioProgram?.imageUrl
        if (!imageUrl.isNullOrEmpty()) {
            return imageUrl
        }
        val item = getRadio(radioId)
        if (item != null) {
            return item.imageUrl
        }
        return null
    }

    override fun getRadioEpisodes(radioId: String, page: Int): Single<RadioRss> {
        return rssRepository.loadRadio(radioId, page)
    }

    override fun getRadioListSubject(): PublishSubject<RadioProgram> {
        return radioListSubject
    }

    override fun saveProduct(product: Product) {
        radioCatalog.cacheProduct(product)
    }

    override fun getDownloadStatusSubject(): PublishSubject<DownloadEvent> {
        return downloadStatusSubject
    }

    /** The latest event of every download, by its id. */
    fun getDownloadStatuses(): Map<String, DownloadEvent> = downloadStatuses

    override fun getProduct(productId: String): Product? {
        return radioCatalog.getProduct(productId)
    }

    /**
     * Unlike saveRadio, this stores no DownloadTaskMeta for the id.
     */
    override fun downloadProduct(productId: String, mediaUrl: String) {
        downloadMgr.enqueueIfAbsent(productId, mediaUrl)
    }

    override fun preloadSection(radioId: String) {
        grpcMgr.getSettingsStore().addRadioId(radioId)
    }

    override fun getRadioInfo(radioId: String): RadioProgram? {
        return radioCatalog.getPlaylist(radioId)
    }

    override fun getMenuSubject(): BehaviorSubject<Item> {
        return menuSubject
    }

    override fun getChildRadios(
        parentId: String,
        contentUrl: String,
        page: Int,
        pageSize: Int
    ): Single<List<Product>> {
        return radioCatalog.loadProductsPage(parentId, contentUrl, page, pageSize)
    }

    override fun isDownloaded(itemId: String): Boolean {
        return downloadMgr.fileExists(itemId)
    }

    override fun getChildren(parentId: String): List<Product> {
        return radioCatalog.getProductsForParent(parentId)
    }

    override fun getRadioSource(radioId: String): RadioRss? {
        return rssRepository.getRadio(radioId)
    }

    override fun fetchEntry(radioId: String) {
        grpcMgr.getSettingsStore().requestRadioInfo(listOf(radioId))
    }

    /**
     * Emits first, then persists the id that loadDefaultMenu reads back on the next construction.
     */
    override fun saveMenu(menu: Item) {
        getMenuSubject().onNext(menu)
        store.setString(PrefKey.RADIO_PAGE_ID.key, menu.id)
    }

    override fun getProductStream(
        productId: String,
        contentUrl: String
    ): Single<Product> {
        return radioCatalog.loadProduct(productId, contentUrl)
    }

    private fun loadDefaultMenu() {
        // With no saved id, a fixed default is used; the Item carries only its id, and every other
        // field keeps its default.
        val pageId = store.get(PrefKey.RADIO_PAGE_ID.key) ?: "101"
        val menu = Item()
        menu.id = pageId
        saveMenu(menu)
    }

    // Keeps the latest state of every download task and forwards catalog updates from the gRPC streams
    private fun observeEvents() {
        // The map is updated before forwarding, so a subscriber that reads getDownloadStatuses
        // inside onNext already sees the event it received.
        disposables.add(downloadMgr.eventSubject
            .subscribe({
                when (it) {
                    is DownloadEvent.Progress -> downloadStatuses[it.uniqueId] = it
                    is DownloadEvent.Finished -> downloadStatuses[it.uniqueId] = it
                    is DownloadEvent.Failed -> downloadStatuses[it.uniqueId] = it
                    is DownloadEvent.Waiting -> downloadStatuses[it.uniqueId] = it
                }
                getDownloadStatusSubject().onNext(it)
            })
        )
        // The playlist is cached before it is emitted, so a subscriber calling getRadioInfo on
        // receipt gets the new value.
        disposables.add(grpcMgr.getUnreadUpdates()
            .subscribe {
                radioCatalog.cachePlaylist(it)
                getRadioListSubject().onNext(it)
            })
        disposables.add(grpcMgr.getBadgeUpdates()
            .subscribe { item ->
                radioCatalog.updateMetaData(item)
            })
    }

}
