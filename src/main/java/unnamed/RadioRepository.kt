/*
 * Serves radio, playlist and downloaded-podcast data from in-memory caches backed by named stores,
 * decoding stored JSON on a cache miss. Construction builds the caches, subscribes three handlers
 * to the downloader lock and the source queues, and writes back the saved page id. recordDownload
 * saves download metadata that loadDownload later checks against the file on disk, and markActive
 * and markInactive keep an active-id set under a lock.
 */
package unnamed

import app.blog.section.MimeType as MediaFormat
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.File
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import io.reactivex.rxjava3.internal.functions.Functions

/**
 * 电台数据仓库
 *
 * @param scheduler 调度器
 * @param sources 远端服务
 * @param prefs ID 管理
 * @param downloader 下载服务
 */
class RadioRepository(
    scheduler: SchedulerProvider,
    private val sources: SessionRepository,
    prefs: VipPrefs,
    private val downloader: SessionState
) : MetadataStore {

    private val radioCache: ServiceAggregate
    private val cacheStore: DataSource
    private val scope: AdStateStore
    private val playlistFlow: rj6
    private val radioFlow: rj6
    private val downloadFlow = rj6()
    private val activeDownloads = ConcurrentHashMap<String, Int>()
    private val downloadMeta: ServiceAggregate
    private val downloadTracker: ServiceAggregate

    init {
        val mergedTask = CompositeDisposable()
        radioCache = ServiceAggregate().also {
            it.primary = scheduler
            it.secondary = sources
            it.tertiary = AuthCallback(ServiceAggregate(StoreNames.of("radio_rss")), 7)
            it.quaternary = LinkedHashMap<Any?, Any?>()
        }
        cacheStore = DataSource(0).also {
            it.scheduler = scheduler
            it.source = sources
            val resolved = ServiceResolver4.shared.resolve()
            it.playlistStore = ServiceAggregate(StoreNames.of("playlist"), resolved)
            it.radioStore = ServiceAggregate(StoreNames.of("radio"), resolved)
            it.playlistEntries = LinkedHashMap<Any?, Any?>()
            it.radioEntries = LinkedHashMap<Any?, Any?>()
            it.playlistEvents = rj6()
            it.radioEvents = rj6()
        }
        scope = AdStateStore.instance()
        // Both flows alias the event sources created inside cacheStore, so they can only be set
        // after cacheStore is built.
        playlistFlow = cacheStore.playlistEvents as rj6
        radioFlow = cacheStore.radioEvents as rj6
        downloadMeta = ServiceAggregate(StoreNames.of("download_task_meta"))

        mergedTask.a(downloader.lock.h(BufferPolicy(this, 12), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
        val queues = sources.queues
        mergedTask.a(queues.requestQueue.h(RequestHandler(this, 10), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
        mergedTask.a(queues.responseQueue.h(DispatchHolder3(this, 11), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))

        // With no saved id the default is used; whatever the builder holds after scope.update is
        // written back to preferences.
        val savedId = prefs.preferences.getString("store_radio_page_id", null) ?: "101"
        val builder = PrefKeyBuilder().also { it.setValue(savedId) }
        scope.update(builder)
        prefs.setString("store_radio_page_id", builder.value())

        // primary fires when an id is marked active and secondary when an id leaves every tracked
        // set; tertiary is the active-id set, guarded by locking this object.
        downloadTracker = ServiceAggregate().also {
            it.primary = ChangeHandler(this, 0)
            it.secondary = ChangeHandler(this, 1)
            it.tertiary = LinkedHashSet<String>()
            it.quaternary = LinkedHashMap<Any?, Any?>()
        }
    }

    fun recordDownload(w: RssPodcast) {
        // The record holds the RSS resolved through the radio cache, null when the radio is
        // unknown, and a mime string only for MPEG4 media; it is saved before the download starts.
        downloadMeta[w.podcastId] = RssPodcastRecord(w.podcastId, w.title, w.description, getRadioRss(w.radioId)?.resolve(w.rssId), w.radioId, w.rssId, w.mediaUrl, if (w.mimeType == MediaFormat.MPEG4) "video/mp4" else null, w.reportDate)
        downloader.startDownload(w.podcastId, w.mediaUrl)
    }

    fun loadDownload(s: String, s1: String): RssPodcast? {
        val file = File((downloader.items as DownloadContext).appContext.getExternalFilesDir(null), s1)
        // A missing, non-regular or empty file means no finished download, so null is returned.
        if (!file.isFile || file.length() <= 0L) return null
        // Cached entry first, then the stored JSON string; a decode failure gives null instead of
        // throwing.
        val entry = downloadMeta[s1] ?: (downloadMeta.getPrefixed(s1)?.let { runCatching { JsonCodec2().fromJson(RssPodcastRecord::class.java, it) }.getOrNull() }) ?: return null
        // Entries with a null or blank mimeType, or saved under another radio id, give null.
        val t = entry.mimeType?.takeIf { it.isNotBlank() } ?: return null
        if (entry.radioId != s) return null
        return RssPodcast(s1).also {
            it.radioId = s
            it.rssId = entry.rssId ?: ""
            it.mediaUrl = entry.mediaUrl ?: ""
            it.title = entry.title
            it.description = entry.description
            it.reportDate = entry.reportDate ?: ""
            it.sourceTitle = entry.sourceTitle
            it.detectMimeType(t)
        }
    }

    fun getRadioRss(s: String): RadioRssWrapper? {
        return (radioCache.tertiary as AuthCallback).find(s)
    }

    fun getRadioMetadata(s: String): MetadataEntry? {
        val store = cacheStore.radioStore as ServiceAggregate
        // On a miss the stored JSON is decoded and registered, so the next lookup hits the cache;
        // a bad JSON string gives null and nothing is registered.
        val vm = store[s] ?: store.getPrefixed(s)?.let { try { JsonCodec2().fromJson(MetadataEntry::class.java, it) } catch (e: Exception) { null } }?.let { store.registerIfAbsent(s, it) }
        return vm
    }

    fun getAirInfo(s: String): RadioAirInfo? {
        val store = cacheStore.playlistStore as ServiceAggregate
        val q = store[s] ?: store.getPrefixed(s)?.let { try { JsonCodec2().fromJson(RadioAirInfo::class.java, it) } catch (e: Exception) { null } }?.let { store.registerIfAbsent(s, it) }
        return q
    }

    fun markActive(s: String) {
        synchronized(downloadTracker) {
            (downloadTracker.tertiary as LinkedHashSet<String>).add(s)
            (downloadTracker.primary as ChangeHandler).invoke(s)
        }
    }

    fun markInactive(s: String) {
        synchronized(downloadTracker) {
            (downloadTracker.tertiary as LinkedHashSet<String>).remove(s)
            // The secondary handler fires only when the id is absent from every tracked set, so an
            // id still held elsewhere raises no change.
            if (!downloadTracker.containsInAnySet(s)) {
                (downloadTracker.secondary as ChangeHandler).invoke(s)
            }
        }
    }
}
