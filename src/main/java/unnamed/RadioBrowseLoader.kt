/*
 * Serves media-browse data for radio content: it loads the catalog, editorial pages and per-feed
 * pick data, turns browse nodes into media items, and resolves recent picks against stored
 * metadata. Every load returns a CatalogLiveData. That object is either filled at once from a
 * cache that counts as fresh for ten minutes, or filled later by callbacks after ObservableLoader
 * runs the fetch on the shared taskQueue. In-flight catalog and page loads are recorded in
 * catalogResult and pageLoads, so repeated calls share one request. refreshLibrary compares the
 * session's last sync time with the stored one and, when it changes, drops resolved picks and
 * reports a library change.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.valsania.englishradio.R
import com.valsania.englishradio.views.tabviews.radio.ForYouPick
import com.valsania.englishradio.views.tabviews.radio.ForYouState
import com.valsania.englishradio.views.tabviews.radio.RadioBrowseNode
import com.valsania.englishradio.views.tabviews.radio.RadioV2Catalog
import com.valsania.englishradio.views.tabviews.radio.RadioV2CatalogRepository
import com.valsania.englishradio.views.tabviews.radio.RadioV2EditorialPage
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.exceptions.Exceptions
import kotlinx.coroutines.SupervisorJob

/**
 * dependencies is cast to AppComponent wherever a repository is needed, so any other
 * implementation throws ClassCastException on first use.
 */
class RadioBrowseLoader(val context: Context, val dependencies: AppDependencies, val onLibraryChanged: ContentChangeCallback) {

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Every asynchronous load in this class, and the subscription in fetchAndCacheTracks, is
     * handed to this one queue.
     */
    val taskQueue = CompositeDisposable()

    /**
     * Starts at 0, which isStale always treats as stale, so the first loadCatalog call fetches.
     */
    var lastRefreshTime = 0L

    // In-memory caches
    val rootCache = MutableCache<String, List<*>>(40)
    /**
     * Receives the same list that updateRootItems stores under "root" in rootCache.
     */
    val rootHolder = ListHolder()
    val listCache = MutableCache<String, List<*>>(40)
    /**
     * Keyed by the "s:s1" string that loadPickData builds; entries older than ten minutes are
     * ignored on read.
     */
    val pickCache = MutableCache<String, FeedState>(20)

    /**
     * Uses loadPickData's composite key; the stored number, if any, is passed to requestFeed.
     */
    val pageNumberCache = MutableCache<String, Int>(2000)
    val tokenCache = MutableCache<String, Any>(2000)

    /**
     * Looked up by pick id in resolvePick before the repository is queried.
     */
    val resolvedPicks = HashMap<String, PendingEntry>()
    val pendingKeys = HashSet<String>()

    // Editorial page loads
    val pageLoads = HashMap<Int, PageLoadEntry>()

    val activeKeys = LinkedHashSet<String>()

    /**
     * Passed to buildCatalogItems each time updateRootItems rebuilds the root list.
     */
    var pageIndex: Int? = null

    /**
     * Resolved through the AppComponent provider on every access rather than stored.
     */
    val catalogRepository: RadioV2CatalogRepository
        get() = (dependencies as AppComponent).catalogRepository.get()

    val metadataReader: MetadataStore
        get() = (dependencies as AppComponent).metadataStore.get()


    /**
     * Flattens every cached list into one sequence, taking the cache's values in reverse order,
     * and returns the first node whose kind equals ep. Each element is cast to BrowseNode, so an
     * element of another type throws ClassCastException.
     */
    fun findNodeByKind(ep: ItemKey): BrowseNode? {
        val iterator = rootCache.values.reversed().asSequence().flatten().iterator()
        while (iterator.hasNext()) {
            val t = iterator.next() as BrowseNode
            if (t.kind == ep) {
                return t
            }
        }
        return null
    }

    /**
     * Switches ForYouState to the account given by the last sync time before reading history, so
     * the result matches the current session. Among non-episode picks it keeps the one with the
     * largest played value. On a tie the earlier entry wins because the comparison is strict, and
     * an empty or episode-only history yields null.
     */
    fun getMostRecentPick(): ForYouPick? {
        val h: Long = (dependencies as AppComponent).sessionRepository.get().syncClient.lastSyncTime
        ForYouState.switchAccount(h)
        val list = ForYouState.history.value
        var t2: ForYouPick? = null
        val iterator = list
            .filter { !it.episode }
            .iterator()
        if (iterator.hasNext()) {
            var t1: ForYouPick = iterator.next()
            var t3: Long = t1.played
            while (iterator.hasNext()) {
                val t4: ForYouPick = iterator.next()
                if (t3 < (t4.played)) {
                    t3 = t4.played
                    t1 = t4
                }
            }
            t2 = t1
        }
        return t2
    }

    /**
     * The seven strings are passed by position, so their order must match the FyLabels
     * constructor.
     */
    fun buildFyLabels(): FyLabels {
        return FyLabels(
            context.getString(R.string.fy_library),
            context.getString(R.string.fy_saved),
            context.getString(R.string.fy_recent),
            context.getString(R.string.aa_more),
            context.getString(R.string.aa_live),
            context.getString(R.string.aa_live_radio),
            context.getString(R.string.aa_browse)
        )
    }

    /**
     * Returns the station's air title trimmed, or null when the station, its title or any
     * non-whitespace text is missing; for example "  Drive Time " gives "Drive Time".
     */
    fun getNonBlankText(s: String): String? {
        val gb: RadioEntity? = (metadataReader as RadioRepository).getRadio(s)
        return if (gb != null && gb.airTitle != null) {
            val t: String = gb.airTitle!!.trim()
            if (t.isEmpty()) null else t
        } else null
    }

    /**
     * Tries three sources in order: the pick's own rss fields, the resolvedPicks cache, then the
     * station's stored rss feed.
     */
    fun resolvePick(pick: ForYouPick): PendingEntry? {
        var t2: PendingEntry? = null
        val s: String? = pick.rssID
        val s1: String? = pick.rssTitle
        if (s != null) {
            // An id that is not numeric, or is 0 or below, falls through; for example "abc" and
            // "0" both become 0L and skip this shortcut.
            val l: Long = s.toLongOrNull() ?: 0L
            if (l > 0L && s1 != null && s1.isNotBlank()) {
                return PendingEntry(pick.radioID, s, s1, pick.art)
            }
        }
        // Entries built on the shortcut path above are returned directly and never stored here.
        if (this.resolvedPicks[pick.id] != null) {
            return this.resolvedPicks[pick.id]
        }
        // The repository path needs the feed, the podcast for pick.id, a positive numeric rssId
        // and a non-blank feed name; if any of these is missing, the method returns null.
        val rssInfo: RssEntity? = (metadataReader as RadioRepository).getRssFeed(pick.radioID)
        val entity: PodcastEntity? = rssInfo?.getPodcast(pick.id)
        if (rssInfo != null && entity != null) {
            val l: Long = entity.rssId.toLongOrNull() ?: 0L
            if (l > 0L) {
                var s3: String? = rssInfo.getRssName(entity.rssId)
                if (s3 != null) {
                    if (s3.isBlank()) {
                        s3 = null
                    }
                    if (s3 != null) {
                        t2 = PendingEntry(pick.radioID, entity.rssId, s3, rssInfo.getRssUrl(entity.rssId))
                    }
                }
            }
        }
        return t2
    }


    /**
     * True only when a playlist exists for s and its title contains non-whitespace text.
     */
    fun hasMetadata(s: String): Boolean {
        val vm: VodEntity? = (metadataReader as RadioRepository).getPlaylist(s)
        return vm != null && vm.title != null && !vm.title!!.isNullOrBlank()
    }

    /**
     * Builds the top-level item from the string "root" and the app name alone, so no catalog needs
     * to be loaded first.
     */
    fun buildRootNode(): n25 {
        val b = MediaItemBuilder()
        b.a = "root"
        val e = MediaMetadataBuilder()
        e.a = context.getString(R.string.app_name)
        e.r = true
        e.s = false
        e.I = 20
        b.k = f35(e)
        return b.a()
    }

    /**
     * Stores the rebuilt list both in rootCache under "root" and in rootHolder, so both readers
     * see the same list.
     */
    fun updateRootItems(catalog: RadioV2Catalog): List<*> {
        val list = RadioMenuKt.buildCatalogItems(catalog, pageIndex, buildFyLabels())
        rootCache.put("root", list)
        rootHolder.items = list
        return list
    }

    /**
     * Maps a browse node to a media item with an optional group-title hint in the extras, a
     * numeric type chosen by the key's class, an icon or artwork URI, and the node's browsable and
     * playable flags.
     */
    fun toMediaItem(t: BrowseNode): n25 {
        val bundle = Bundle()
        val e: String? = t.groupTitle
        val a: ItemKey = t.kind
        if (e != null) {
            bundle.putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", e)
        }
        // StationItemKey gives 4, EpisodeItemKey gives 3, FeedItemKey gives 16 and any other key
        // gives 20; the first matching check wins.
        val i = if (a is StationItemKey) 4 else if (a is EpisodeItemKey) 3 else if (a is FeedItemKey) 16 else 20
        val h = t.category
        var uri: Uri? = null
        // A category takes precedence over artwork; only nodes without a category look up an
        // artwork URL.
        if (h != null) {
            // Category icons are exposed as android.resource URIs
            val i1: Int = when (h.ordinal) {
                0 -> R.drawable.ic_aa_library
                1 -> R.drawable.ic_aa_music
                2 -> R.drawable.ic_aa_news
                3 -> R.drawable.ic_aa_family
                4 -> R.drawable.ic_aa_radio
                else -> throw NoWhenBranchMatchedException()
            }
            val builder = Uri.Builder().scheme("android.resource")
            uri = builder.authority(context.resources.getResourcePackageName(i1))
                .appendPath(context.resources.getResourceTypeName(i1))
                .appendPath(context.resources.getResourceEntryName(i1)).build()
        } else {
            // With no artwork URL, the item carries no icon URI.
            val s: String? = ForYouState.artworkUrlFor(t.artworkKey)
            if (s != null) {
                uri = Uri.parse(s)
            }
        }
        val e1 = MediaMetadataBuilder()
        e1.a = t.title
        e1.f = t.subtitle
        e1.b = e1.f
        e1.n = uri
        e1.r = t.browsable
        e1.s = t.playable
        e1.I = i
        e1.J = bundle
        val f = f35(e1)
        val c1 = c25()
        val f1 = f25()
        val h1 = h25()
        val d = k25.d
        // The media id comes from the node's key, so nodes that share a key share an id.
        val s = a.mediaId()
        ItemKey.checkState(f1.e == null || f1.d != null)
        return n25(s, e25(c1), null, i25(h1), f, d)
    }

    /**
     * lastPlaylistVersion holds the sync time seen on the previous call. A refresh happens when
     * forced, on the first call, or when the time differs. Picks are cleared and onLibraryChanged
     * fires only when a previous time existed and differs. For example, with 100 stored and 200
     * now, it clears, refreshes and notifies "library"; a forced call with 200 again only
     * refreshes.
     */
    fun refreshLibrary(z: Boolean) {
        val h0: Long = (dependencies as AppComponent).sessionRepository.get().syncClient.lastSyncTime
        if (z || this.lastPlaylistVersion == null || h0 != this.lastPlaylistVersion!!) {
            val boolean2: Boolean = this.lastPlaylistVersion != null && this.lastPlaylistVersion!! != h0
            this.lastPlaylistVersion = h0
            // Cleared before the refresh, so resolvePick does not return entries built before the
            // change.
            if (boolean2) {
                this.resolvedPicks.clear()
            }
            ForYouState.refreshForCurrentAccount()
            if (boolean2) {
                onLibraryChanged.invoke("library")
            }
        }
    }

    /**
     * Returns a new CatalogLiveData at once and registers a DispatchRunnable holding df2, function
     * and df on df, run through SwitchingExecutor.
     */
    fun chainResult(df: CatalogLiveData, function: (Any?) -> Any?): CatalogLiveData {
        val df2 = CatalogLiveData()
        df.b(DispatchRunnable(df2, function, df), SwitchingExecutor(this, 0))
        return df2
    }

    /**
     * While catalogResult is set, every call returns it, even a forced one, so callers join the
     * fetch in progress. Otherwise a forced call or a stale lastRefreshTime starts a fetch, and a
     * fresh one returns the repository's cached catalog at once.
     */
    fun loadCatalog(z: Boolean): CatalogLiveData {
        if (this.catalogResult != null) {
            return this.catalogResult!!
        }
        if (z || isStale(this.lastRefreshTime)) {
            val df2 = CatalogLiveData()
            // Stored before the fetch starts, so a call that arrives during the fetch gets this
            // same object.
            this.catalogResult = df2
            val s1: String = this.catalogRepository.currentScope
            val cl =
                GrpcSyncRadioClient.fetchWithClass(
                    RadioV2CatalogRepository.preferences,
                    "catalog",
                    RadioV2Catalog::class.java,
                    null,
                    12
                )
            val j: j47 = AndroidSchedulers.mainThread()
            val sd1 = CatalogCallback(this, df2, s1)
            val m = LambdaDispatcher(1, this, df2)
            ObservableLoader.a(
                this.taskQueue,
                cl,
                j,
                sd1,
                m
            )
            return df2
        }
        return immediateResult(RadioV2CatalogRepository.getCachedCatalog(this.catalogRepository))
    }

    /**
     * Returns fresh sections for page i directly. When the page is missing or older than ten
     * minutes, it starts at most one fetch per index. It returns any older data at once, or else
     * the pending CatalogLiveData.
     */
    fun loadEditorialPage(i: Int): CatalogLiveData {
        val s1: String = this.catalogRepository.currentScope
        // Page 3, for example, is looked up under "page.3" within the current scope.
        val s2: String = "page.$i"
        var obj: List<*>?
        val re1: RadioV2CatalogRepository.LoadedPage? = this.catalogRepository.getLoadedPage(i, s2, s1)
        if (re1 == null || isStale(re1.loadedAt)) {
            if (re1 != null) {
                obj = re1.sections
            } else {
                obj = null
            }
            // Falls back to the repository's non-empty editorial page when no loaded sections
            // exist.
            if (obj == null) {
                obj = this.catalogRepository.getNonEmptyEditorialPage(s1, s2)
            }
            val ce1: PageLoadEntry? = pageLoads[i]
            val a: CatalogLiveData
            if (ce1 != null) {
                a = ce1.a
            } else {
                a = CatalogLiveData()
                pageLoads[i] = PageLoadEntry(a)
                val cl =
                    GrpcSyncRadioClient.fetchWithClass(
                        RadioV2CatalogRepository.preferences,
                        "catalog_page",
                        RadioV2EditorialPage::class.java,
                        listOf(i.toString()),
                        8
                    )
                val j: j47 = AndroidSchedulers.mainThread()
                // PageLoadCallback receives the fallback sections along with the scope and key,
                // and PageErrorCallback receives the index and a.
                val od1 = PageLoadCallback(this, i, a, s1, s2, obj)
                val da1 = PageErrorCallback(this, i, a, 1)
                ObservableLoader.a(
                    this.taskQueue,
                    cl,
                    j,
                    od1,
                    da1
                )
            }
            // When fallback data exists, the caller gets it at once and the fetch result goes only
            // to a, which pageLoads keeps.
            return if (obj != null) immediateResult(obj) else a
        }
        return immediateResult(re1.sections)
    }

    fun loadPickData(s: String, s1: String): CatalogLiveData {
        val s2: String = "$s:$s1"
        var be12: FeedState? = this.pickCache.get(s2)
        // A stale entry is treated as absent rather than served.
        if (be12 != null && isStale(be12.loadedAt)) {
            be12 = null
        }
        if (be12 != null) {
            return immediateResult(CachedPickResult(be12.episodes, be12.feed))
        }
        val vm: VodEntity? = (this.metadataReader as RadioRepository).getPlaylist(s)
        // With no stored playlist for s, the id is queued with the sync client before the fetch.
        if (vm == null) {
            val list2 = listOf(s)
            (dependencies as AppComponent).sessionRepository.get().syncClient.queueTrackIds(list2)
        }
        val df2 = CatalogLiveData()
        // May be null when no page number was stored for this key.
        val i = this.pageNumberCache.get(s2)
        val vk = RadioV2CatalogRepository.requestFeed(s, s1, i)
        val k: j47 = AndroidSchedulers.mainThread()
        val f = RadioActionFunction(this, s2, df2, s1, s)
        val sd4 = CatalogCallback(this, s2, df2)
        ObservableLoader.a(
            this.taskQueue,
            vk,
            k,
            f,
            sd4
        )
        return df2
    }

    var lastQuery: String? = null
    var lastPlaylistVersion: Long? = null
    var refreshPending: Boolean = false
    var catalogResult: CatalogLiveData? = null
    val scope: CoroutineScope2 = CoroutineScopeFactory.a(SupervisorJob() + zs4.a.e)

    /**
     * Runs function to get a track list. When the list contains URLs, it queues them for sync and
     * subscribes to the repository's radio flow combined with those URLs, delivering into df2
     * through ChipAction.
     */
    fun fetchAndCacheTracks(s: String, function: () -> List<*>): CatalogLiveData? {
        val list: List<*> = function()
        val list2 = RadioMenuKt.collectUrls(list)
        // With no URLs there is nothing to wait for, so the entry for s is dropped from listCache
        // and the list is returned unchanged.
        if (list2.isEmpty()) {
            this.listCache.remove(s)
            return immediateResult(list)
        }
        (dependencies as AppComponent).sessionRepository.get().syncClient.queueTrackIds(list2)

        val df2 = CatalogLiveData()
        val rl4 = (this.metadataReader as RadioRepository).radioFlow
        val f = SwitchingObservable(
            rl4,
            ContentTypeMapper.f,
            3
        )
        val voa1 = MultiTaskHandler2(list2, 2)
        val rl5 = SwitchingObservable(
            f,
            voa1,
            2
        )
        val os = KindedObservable(rl5, 0)
        // i2 is the URL count; the guard below requires it to be non-negative before it goes into
        // lt5.
        val i2 = list2.size.toLong()
        if (i2 >= 0L) {
            val lt = lt5(os, i2)
            val et = et5(lt)
            val a: mc1 = r47.a
            Objects.requireNonNull(TimeUnit.SECONDS, "unit is null")
            Objects.requireNonNull(a, "scheduler is null")
            val i45: i61 = ApiObservable(2, et, a)
            val q: m38 = ul9.q
            val j: j47 = AndroidSchedulers.mainThread()
            val i3 = ChipAction(function, this, s, df2)
            // ref and ref1 are shared only with TerminationHandler, which also receives taskQueue.
            val ref = Ref.BooleanRef()
            val ref1 = Ref.ObjectRef<Any?>()
            val e = this.taskQueue
            val wd1 = TerminationHandler(2, ref, ref1, e)
            val h = ActionAdapter(0, wd1)
            val g1 = ActionInvoker(i3, 4)
            val c1 = kx8.c
            val vr = vr0(0, c1, g1)
            // Any non-NPE failure while subscribing is reported and rethrown wrapped in an NPE
            try {
                val n = n61(vr, h, 0)
                try {
                    val p = p61(n, j)
                    i45.b(pta(8, p, q))
                } catch (e5: NullPointerException) {
                    throw e5
                } catch (e5: Throwable) {
                    Exceptions.throwIfFatal(e5)
                    RxJavaPlugins.onError(e5)
                    val e6 = NullPointerException("Actually not, but can't pass out an exception otherwise...")
                    e6.initCause(e5)
                    throw e6
                }
            } catch (e3: NullPointerException) {
                throw e3
            } catch (e1: Throwable) {
                Exceptions.throwIfFatal(e1)
                RxJavaPlugins.onError(e1)
                val e2 = NullPointerException("Actually not, but can't pass out an exception otherwise...")
                e2.initCause(e1)
                throw e2
            }
            // Only TerminationHandler also holds ref; if it set ref during subscription, vr is
            // neither recorded in ref1 nor added to taskQueue.
            if (!ref.element) {
                ref1.element = vr
                e.a(vr)
            }
            return df2
        }
        // Reached only for a negative count; it builds the error from the message and the count,
        // and returns null.
        ThrowHandOn.IllegalArgumentException(sc4.l(i2, "count >= 0 required but it was "))
        return null
    }

    companion object {
        @JvmStatic
        fun findNodeByKey(s: String, list: List<RadioBrowseNode>): RadioBrowseNode? {
            for (node in list) {
                val found = if (node.id == s) {
                    node
                } else findNodeByKey(s, node.children ?: emptyList<RadioBrowseNode>())
                if (found != null) {
                    return found
                }
            }
            return null
        }

        @JvmStatic
        fun immediateResult(o: Any?): CatalogLiveData {
            val df = CatalogLiveData()
            df.n(o)
            return df
        }

        @JvmStatic
        fun findNodeByIntId(i: Int, list: List<RadioBrowseNode>): RadioBrowseNode? {
            for (node in list) {
                val stationId: String? = node.stationId
                val found = if (node.isStation && stationId != null && stationId.toIntOrNull() == i) {
                    node
                } else findNodeByIntId(i, node.children ?: emptyList<RadioBrowseNode>())
                if (found != null) {
                    return found
                }
            }
            return null
        }

        @JvmStatic
        fun isStale(l: Long): Boolean {
            return System.currentTimeMillis() - l > 600000L
        }
    }
}
