/*
 * Holds the observable state behind the radio tab: the catalog and editorial pages, standalone and
 * recent episode feeds, per-station RSS state, stations, playlists, downloads, VIP and banner
 * flags, and two timed greetings. Each piece lives in a holder created by uk6.h and is replaced,
 * never edited in place. The retry loops build a new map from the latest value and repeat until i
 * accepts it. Network calls go through repository.client or service, and every handle they return
 * is added to subscriptions, which onCleared() ends along with all station listeners. resetCatalog bumps
 * catalogGeneration so replies from an earlier catalog scope are dropped, and retainProgramme and
 * releaseProgramme must be called in pairs.
 */
package com.valsania.englishradio.views.tabviews.radio

import android.os.SystemClock
import android.util.LruCache
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import java.io.File
import java.util.Calendar
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import unnamed.AndroidFileSystem
import unnamed.AppComponentHolder
import unnamed.AppConfig
import unnamed.DownloadFailed
import unnamed.DownloadFinished
import unnamed.DownloadInProgress
import unnamed.DownloadQueued
import unnamed.DownloadState
import unnamed.GrpcSyncRadioClient
import unnamed.HashUtils
import unnamed.JsonCodec2
import unnamed.Navigator
import unnamed.PlaybackManager
import unnamed.RadioPlaylist
import unnamed.RadioRepository
import unnamed.RadioRssWrapper
import unnamed.RadioStation
import unnamed.RssPodcast
import unnamed.StationRssRssRepository
import kotlinx.coroutines.delay
import unnamed.singleOperator
import kotlinx.coroutines.flow.asStateFlow
import unnamed.LaunchHandOn
import unnamed.observableOperator
import unnamed.rssPageSource
import androidx.lifecycle.ViewModel
import unnamed.bufferedFlowOn
import unnamed.settingFlow
import unnamed.singleFrom
import androidx.lifecycle.viewModelScope
import io.reactivex.rxjava3.internal.functions.Functions
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.a
import unnamed.g
import unnamed.h
import unnamed.j
import unnamed.k
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Takes the playback manager, the Navigator that showRecentlyPlayed is built from, and the catalog
 * repository that keeps catalog and editorial copies per scope. The other dependencies come from
 * AppComponentHolder.app().
 */
class RadioV2ViewModel(
    private val player: PlaybackManager,
    ie: Navigator,
    private val repository: RadioV2CatalogRepository,
) : ViewModel() {
    /**
     * Only resetCatalog increments this. Each request copies it when it starts, and its callbacks
     * return early if it has changed, so a reply for an old catalog scope never lands in the fresh
     * state.
     */
    private var catalogGeneration = 0
    /**
     * elapsedRealtime instant at which the current good-night greeting expires, or null when none
     * is shown. The delayed clear compares against it, so an older timer cannot clear a newer
     * greeting.
     */
    private var goodNightDeadline: Long? = null
    /**
     * Set on the first updateRadioTitleGreeting call that has at least three greetings, and never
     * cleared in this class, so the time-of-day title is chosen only once per view model.
     */
    private var radioGreetingDeadline: Long? = null
    /**
     * True once the good-night text has been shown for the running sleep timer. It is cleared when
     * the timer text becomes empty, so at most one good-night greeting appears per timer.
     */
    private var showedGoodNightForTimer = false
    /**
     * Owner ID the visits map belongs to; history removals for any other owner are ignored.
     */
    private var visitsOwner: Long? = null
    private val app = AppComponentHolder.app()
    private val source: RadioRepository = app.dataModule().radioRepository()
    private val service: GrpcSyncRadioClient = app.networkModule().radioClient
    private val subscriptions = CompositeDisposable()
    private val gson = JsonCodec2()
    private val rssDisk = HashUtils()
    /**
     * In-memory layer in front of the rssDisk episode copies, holding at most
     * EPISODE_DETAIL_MEMORY_ENTRIES (64) entries keyed by episodeCacheKey.
     */
    private val episodeCache = LruCache<String, RssPodcast>(EPISODE_DETAIL_MEMORY_ENTRIES)
    /**
     * Built from the navigator passed to the constructor and exposed unchanged through
     * getShowRecentlyPlayed.
     */
    private val showRecentlyPlayed: Flow<Any?> = bufferedFlowOn(settingFlow(ie, null, 5), EmptyCoroutineContext, -2, BufferOverflow.SUSPEND)
    /**
     * Writable holder for the title greeting; views receive radioTitleGreeting, made from it by
     * asStateFlow, through getRadioTitleGreeting.
     */
    private val _radioTitleGreeting: MutableStateFlow<Any?> = MutableStateFlow(null)
    private val radioTitleGreeting: StateFlow<Any?> = _radioTitleGreeting.asStateFlow()
    private val _radioGoodNightGreeting: MutableStateFlow<Any?> = MutableStateFlow(null)
    private val radioGoodNightGreeting: StateFlow<Any?> = _radioGoodNightGreeting.asStateFlow()
    /**
     * Category visits for one owner at a time. visitsForOwner swaps in an empty map when the owner
     * changes, and history removals prune picks from it.
     */
    private var visits: MutableMap<String, RadioV2CategoryVisit> = LinkedHashMap()

    init {
        // Once the sleep timer text turns empty, the good-night greeting may be shown again.
        val timerRunning = observableOperator(player.sleepTimerText, Function<Any, Any> { text -> (text as String).length > 0 }, 3)
        // The Predicate returns true for a false input, that is, for a timer that is not
        // running, which is the case the callback below handles.
        val timerStopped = observableOperator(observableOperator(timerRunning, Functions.identity(), 0), Predicate<Any> { running -> !(running as Boolean) }, 2)
        subscriptions.add(
            timerStopped.observeOn(AndroidSchedulers.mainThread()).h(
                Consumer<Any> {
                    // Re-arms the good-night greeting for the next timer and clears any greeting
                    // still shown. Clearing the deadline as well makes the pending delayed clear
                    // do nothing.
                    showedGoodNightForTimer = false
                    goodNightDeadline = null
                    (_radioGoodNightGreeting as MutableStateFlow<Any?>).j(null)
                },
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION,
            ),
        )
        // Listens to RadioV2History.removals in the scope from sh3.D(this). Each value is a Triple
        // whose second item is the owner ID and whose third is the set of removed history IDs.
        LaunchHandOn.launch(viewModelScope, null, {
            RadioV2History.removals.collect(
                FlowCollector<Any?> { value ->
                    val triple = value as Triple<*, *, *>
                    val owner = (triple.second as Number).toLong()
                    val removed = triple.third as Set<*>
                    val currentOwner = visitsOwner
                    // Removals for another owner, or before any owner is set, are ignored because
                    // the map holds only the current owner's visits. Example: owner 7 removes
                    // {"a"} while visitsOwner is 7, so every visit drops its picks whose historyID
                    // is "a".
                    if (currentOwner != null && owner == currentOwner) {
                        for (visit in visits.values) {
                            // Replaces each picks list instead of editing it, keeping the
                            // remaining picks in their order.
                            visit.picks = visit.picks.filter { !removed.contains(it.historyID) }
                        }
                    }
                },
            )
        }, 3)
    }

    /**
     * Reads the catalog cached for the current scope at construction, so categories and browse
     * nodes can show before any network call. The value is null when nothing is cached.
     */
    private val cachedCatalog =
        repository.read(service.catalogScope(), "catalog", RadioV2Catalog::class.java) as RadioV2Catalog?
    private val catalog: MutableStateFlow<Any?> = MutableStateFlow(RadioV2Load(14, 0L, cachedCatalog?.categories))
    private val browse: MutableStateFlow<Any?> = MutableStateFlow(cachedCatalog?.browse.orEmpty())
    /**
     * Editorial loads keyed by page ID. A page gets an entry only after loadEditorial runs for it.
     */
    private val editorial: MutableStateFlow<Any?> = MutableStateFlow(emptyMap<Int, RadioV2Load<*>>())
    private val standaloneFeeds: MutableStateFlow<Any?> = MutableStateFlow(emptyMap<String, RadioV2FeedState>())
    private val recentFeeds: MutableStateFlow<Any?> = MutableStateFlow(emptyMap<String, RadioV2RecentFeed>())
    /**
     * IDs with a recent-feed request in flight, so the same programme is not requested twice
     * before its reply. resetCatalog clears it, and so does each batch's reply or error within the
     * same generation.
     */
    private val loadingRecentFeeds: MutableSet<String> = LinkedHashSet()
    private val stations: MutableStateFlow<Any?> = MutableStateFlow(emptyMap<String, RadioStation>())
    private val feeds: MutableStateFlow<Any?> = MutableStateFlow(emptyMap<String, RadioV2RssState>())
    private val playlists: MutableStateFlow<Any?> = MutableStateFlow(emptyMap<String, RadioPlaylist>())
    private val downloads: MutableStateFlow<Any?> = MutableStateFlow(emptyMap<String, DownloadState>())
    private val video: MutableStateFlow<Any?> = MutableStateFlow(null)
    /**
     * Seeded from the VIP store at construction and updated by refreshVipState.
     */
    private val isVip: MutableStateFlow<Any?> = MutableStateFlow(app.dataModule().vipStore().isVip())
    /**
     * The banner is on only for non-VIP users while AppConfig enables banners; refreshVipState
     * keeps it in step.
     */
    private val showTopBanner: MutableStateFlow<Any?> =
        MutableStateFlow(!((isVip as MutableStateFlow<Any?>).value as Boolean) && AppConfig.current().bannerEnabled)

    init {
        // Both config changes and VIP changes recompute isVip and showTopBanner, because the
        // banner depends on both.
        subscriptions.add(
            observableOperator(AppConfig.changes, Functions.identity(), 0).observeOn(AndroidSchedulers.mainThread()).h(Consumer<Any> { refreshVipState() }, Consumer<Any> { }, Functions.EMPTY_ACTION),
        )
        subscriptions.add(
            app.dataModule().vipStore().vipChanges.observeOn(AndroidSchedulers.mainThread()).h(Consumer<Any> { refreshVipState() }, Consumer<Any> { }, Functions.EMPTY_ACTION),
        )
        // Shadows the source property with its concrete type, since the station, playlist and
        // download streams below exist only on StationRssRssRepository.
        val source = (source as StationRssRssRepository)
        subscriptions.add(
            source.stationUpdates.observeOn(AndroidSchedulers.mainThread()).h(
                Consumer<Any> { update ->
                    val station = update as RadioStation
                    // Merges each pushed station into the map under its stationID, replacing any
                    // older entry. The loop re-reads the value and retries while i rejects the
                    // update.
                    do {
                        val state = stations as MutableStateFlow<Any?>
                        val value = state.value
                    } while (!state.compareAndSet(value, (value as Map<String, RadioStation>) + (station.stationID() to station)))
                },
                Consumer<Any> { },
                Functions.EMPTY_ACTION,
            ),
        )
        subscriptions.add(
            source.playlistUpdates.observeOn(AndroidSchedulers.mainThread()).h(
                Consumer<Any> { update ->
                    val playlist = update as RadioPlaylist
                    // Same retry-merge as for stations, keyed by programmeID.
                    do {
                        val state = playlists as MutableStateFlow<Any?>
                        val value = state.value
                    } while (!state.compareAndSet(value, (value as Map<String, RadioPlaylist>) + (playlist.programmeID() to playlist)))
                },
                Consumer<Any> { },
                Functions.EMPTY_ACTION,
            ),
        )
        subscriptions.add(
            source.downloadUpdates.observeOn(AndroidSchedulers.mainThread()).h(
                Consumer<Any> { update ->
                    val download = update as DownloadState
                    // Every download state carries an id. The exhaustive when extracts it, so the
                    // map keeps only the latest state per download.
                    val id = when (download) {
                        is DownloadQueued -> download.id
                        is DownloadInProgress -> download.id
                        is DownloadFinished -> download.id
                        is DownloadFailed -> download.id
                    }
                    do {
                        val state = downloads as MutableStateFlow<Any?>
                        val value = state.value
                    } while (!state.compareAndSet(value, (value as Map<String, DownloadState>) + (id to download)))
                },
                Consumer<Any> { },
                Functions.EMPTY_ACTION,
            ),
        )
    }

    /**
     * Scope the catalog state belongs to. loadCatalog compares it with the service's current scope
     * and resets everything when the two differ.
     */
    private var activeCatalogScope: String = service.catalogScope()
    /**
     * Reference counts per programme scope. Listening starts on the first retainProgramme and
     * stops on the last releaseProgramme.
     */
    private val programmeListeners: MutableMap<String, Int> = LinkedHashMap()

    /**
     * Returns the live map, not a copy, so callers' edits persist. A different owner ID discards
     * all earlier visits. Example: calling with 5 and then 5 again returns the same map, while
     * calling with 6 next returns a new empty one.
     */
    fun visitsForOwner(ownerId: Long): MutableMap<String, RadioV2CategoryVisit> {
        if (visitsOwner != ownerId) {
            visitsOwner = ownerId
            visits = LinkedHashMap()
        }
        return visits
    }

    fun getRadioTitleGreeting(): StateFlow<Any?> = radioTitleGreeting

    fun getRadioGoodNightGreeting(): StateFlow<Any?> = radioGoodNightGreeting

    fun getCatalog(): MutableStateFlow<Any?> {
        return catalog
    }

    fun getBrowse(): MutableStateFlow<Any?> {
        return browse
    }

    fun getEditorial(): MutableStateFlow<Any?> {
        return editorial
    }

    fun getStandaloneFeeds(): MutableStateFlow<Any?> {
        return standaloneFeeds
    }

    fun getRecentFeeds(): MutableStateFlow<Any?> = recentFeeds

    fun getStations(): MutableStateFlow<Any?> {
        return stations
    }

    fun getFeeds(): MutableStateFlow<Any?> {
        return feeds
    }

    fun getPlaylists(): MutableStateFlow<Any?> {
        return playlists
    }

    fun getDownloads(): MutableStateFlow<Any?> {
        return downloads
    }

    fun getShowRecentlyPlayed(): Flow<Any?> {
        return showRecentlyPlayed
    }

    fun getPlayer(): PlaybackManager {
        return player
    }

    fun getIsVip(): MutableStateFlow<Any?> = isVip

    fun getShowTopBanner(): MutableStateFlow<Any?> = showTopBanner

    /**
     * Fetches the catalog only when it is not already loading and is either forced or at least 45
     * seconds old. Example: updated 30 s ago with force false returns early, while 50 s ago
     * fetches.
     */
    fun loadCatalog(force: Boolean) {
        val scope = service.catalogScope()
        // A scope change resets state first, which bumps catalogGeneration. The generation is
        // captured after the reset, so only replies to this new request count.
        if (activeCatalogScope != scope) {
            activeCatalogScope = scope
            resetCatalog()
        }
        val generation = catalogGeneration
        val current = (catalog as MutableStateFlow<Any?>).value as RadioV2Load<*>
        // A request already in flight blocks even forced reloads.
        if (current.loading) return
        val stale = System.currentTimeMillis() - current.updatedAt >= 45_000L
        if (!force && !stale) return
        (catalog as MutableStateFlow<Any?>).k(null, RadioV2Load.copyOf(current, true, false))

        subscriptions.add(
            repository.client.request("catalog", RadioV2Catalog::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .g(
                    Consumer<Any> { loaded ->
                        val result = loaded as RadioV2Catalog
                        // A reply from before a reset is dropped.
                        if (generation != catalogGeneration) return@Consumer
                        val load = RadioV2Load(6, System.currentTimeMillis(), result.categories)
                        (catalog as MutableStateFlow<Any?>).k(null, load)
                        (browse as MutableStateFlow<Any?>).j(result.browse.orEmpty())
                        // Saves under the scope captured when the request started, so a later
                        // scope switch cannot file it under the wrong scope.
                        repository.saveCatalog(scope, result)
                    },
                    Consumer<Any> {
                        // On error the state is rebuilt from the one captured before the request,
                        // with the flags reversed from those set at the start, so the previous
                        // categories remain.
                        if (generation != catalogGeneration) return@Consumer
                        (catalog as MutableStateFlow<Any?>).k(null, RadioV2Load.copyOf(current, false, true))
                    },
                ),
        )
    }

    /**
     * Same staleness and in-flight rules as loadCatalog, but per page. A page not yet seen starts
     * from its disk copy with updatedAt 0, so it is always fetched once.
     */
    fun loadEditorial(pageID: Int, force: Boolean) {
        // Disk key for the page, e.g. pageID 12 gives "page.12".
        val key = "page.$pageID"
        val generation = catalogGeneration
        val serviceScope = service.catalogScope()
        val current = ((editorial as MutableStateFlow<Any?>).value as Map<Int, RadioV2Load<*>>)[pageID]
            ?: RadioV2Load(14, 0L, repository.cachedEditorial(serviceScope, key))
        if (current.loading) return
        val stale = System.currentTimeMillis() - current.updatedAt >= 45_000L
        if (!force && !stale) return
        do {
            val state = editorial as MutableStateFlow<Any?>
            val value = state.value
        } while (!state.compareAndSet(value, (value as Map<Int, RadioV2Load<*>>) + (pageID to RadioV2Load.copyOf(current, true, false))))

        subscriptions.add(
            repository.client.request("catalog_page", RadioV2EditorialPage::class.java, listOf(pageID.toString()))
                .observeOn(AndroidSchedulers.mainThread())
                .g(
                    Consumer<Any> { loaded ->
                        val page = loaded as RadioV2EditorialPage
                        if (generation != catalogGeneration) return@Consumer
                        // saveEditorial both stores the page and returns the sections that go into
                        // the state.
                        val sections = repository.saveEditorial(serviceScope, key, pageID, page)
                        do {
                            val state = editorial as MutableStateFlow<Any?>
                            val value = state.value
                        } while (
                            !state.compareAndSet(
                                value,
                                (value as Map<Int, RadioV2Load<*>>) +
                                    (pageID to RadioV2Load(6, System.currentTimeMillis(), sections)),
                            )
                        )
                    },
                    Consumer<Any> {
                        if (generation != catalogGeneration) return@Consumer
                        do {
                            val state = editorial as MutableStateFlow<Any?>
                            val value = state.value
                        } while (
                            !state.compareAndSet(
                                value,
                                (value as Map<Int, RadioV2Load<*>>) + (pageID to RadioV2Load.copyOf(current, false, true)),
                            )
                        )
                        // A failed page load also forces a catalog reload. loadCatalog still
                        // returns early if its own request is in flight.
                        loadCatalog(force = true)
                    },
                ),
        )
    }

    /**
     * Only editorial nodes trigger work, and only when target parses as an integer. For example,
     * "12" loads page 12, while "abc" or null does nothing.
     */
    fun onBrowseNodeSelected(node: RadioBrowseNode, force: Boolean) {
        if (node.kind == "editorial") {
            node.target?.toIntOrNull()?.let { loadEditorial(it, force) }
        }
    }

    /**
     * Requests only IDs that are neither loaded nor pending. add returns false for an ID already
     * pending, which skips it. Example: 250 missing IDs go out as three requests of 100, 100 and
     * 50.
     */
    fun loadRecentFeeds(programmeIds: List<String>) {
        val generation = catalogGeneration
        val missing = programmeIds
            .distinct()
            .filter { !((recentFeeds as MutableStateFlow<Any?>).value as Map<*, *>).containsKey(it) && loadingRecentFeeds.add(it) }
        missing.chunked(100).forEach { ids ->
            subscriptions.add(
                service.request("recent_episode_feeds", RadioV2RecentFeeds::class.java, ids)
                    .observeOn(AndroidSchedulers.mainThread())
                    .g(
                        Consumer<Any> { loaded ->
                            val result = loaded as RadioV2RecentFeeds
                            if (generation != catalogGeneration) return@Consumer
                            // Clears the batch's pending marks before merging, so IDs the server
                            // returned no feed for can be requested again later.
                            loadingRecentFeeds.removeAll(ids.toSet())
                            do {
                                val state = recentFeeds as MutableStateFlow<Any?>
                                val value = state.value
                            } while (
                                !state.compareAndSet(
                                    value,
                                    (value as Map<String, RadioV2RecentFeed>) +
                                        result.feeds.associateBy { feed -> feed.programmeID },
                                )
                            )
                        },
                        Consumer<Any> {
                            // An error frees the IDs for retry, but only within the same
                            // generation, because resetCatalog has already cleared the set
                            // otherwise.
                            if (generation == catalogGeneration) {
                                loadingRecentFeeds.removeAll(ids.toSet())
                            }
                        },
                    ),
            )
        }
    }

    /**
     * Prefers the IDs carried on the pick. They are used only when recentItemID parses to a
     * positive number and recentFeedID is not blank, so "0", "-3" or "x" fall through. Otherwise
     * the station's cached RSS must hold the episode with a positive itemID and a non-blank feed
     * ID, and any missing step returns null.
     */
    fun buildRecentFeed(
        pick: ForYouPick,
    ): RadioV2RecentFeed? {
        pick.recentItemID
            ?.takeIf { (it.toLongOrNull() ?: 0L) > 0L }
            ?.takeIf { !pick.recentFeedID.isNullOrBlank() }
            ?.let { itemId ->
                return RadioV2RecentFeed(
                    pick.episodeID,
                    pick.stationID,
                    itemId,
                    pick.recentFeedID!!,
                    pick.sourceURL,
                )
            }

        val state = (source as StationRssRssRepository).cachedRss(pick.stationID) ?: return null
        val featured = state.episode(pick.episodeID)
            ?.takeIf { (it.itemID().toLongOrNull() ?: 0L) > 0L }
            ?: return null
        val feedID = state.feedIDFor(featured.itemID()).orEmpty()
            .ifBlank { return null }
        return RadioV2RecentFeed(
            pick.episodeID,
            pick.stationID,
            featured.itemID(),
            feedID,
            state.sourceURLFor(featured.itemID()),
        )
    }

    // Requests station details for picks whose station has no stream URL yet.
    fun syncForYouPicks(picks: List<ForYouPick>) {
        // RSS picks are skipped because getStationForPick returns null for them. Station IDs are
        // de-duplicated and sent in a single refreshStations call, which may get an empty list.
        picks
            .filterNot { it.isRss }
            .filter { getStationForPick(it)?.streamURL().isNullOrBlank() }
            .map { it.stationID }
            .distinct()
            .let(service::refreshStations)
    }

    /**
     * Loads one page of a standalone feed keyed "stationID:feedID". With episodeID it asks for the
     * feed around that episode; without it a page number is required, and a null page returns with
     * no work done.
     */
    fun loadFeed(
        stationID: String,
        feedID: String,
        page: Int?,
        next: Boolean = false,
        refresh: Boolean = false,
        episodeID: String?,
        background: Boolean = false,
    ) {
        val method = if (episodeID != null) "episode_feed" else "catalog_feed"
        val arguments = if (episodeID != null) {
            listOf(episodeID, stationID)
        } else {
            listOf(stationID, feedID, (page ?: return).toString())
        }
        val generation = catalogGeneration
        val feedKey = "$stationID:$feedID"
        val owner = service.userID()
        val serviceScope = service.catalogScope()
        val cacheKey = "$FEED_CACHE_KEY_PREFIX$serviceScope:$owner:$feedKey"
        // State comes from memory, then from the disk snapshot for this scope, owner and feed. The
        // snapshot is accepted only if it names the same feedID and has items; read or decode
        // errors are swallowed and an empty state is used.
        val current = ((standaloneFeeds as MutableStateFlow<Any?>).value as Map<String, RadioV2FeedState>)[feedKey]
            ?: runCatching {
                (gson.decode(RadioV2FeedSnapshot::class.java, rssDisk.read(cacheKey)) as RadioV2FeedSnapshot?)
                    ?.takeIf { it.info.feedID == feedID && it.itemCount > 0 }
                    ?.state
            }.getOrNull()
            ?: RadioV2FeedState(null, null, null, 0, 1023)
        // A background refresh applies only when something is already loaded. It keeps the current
        // list visible instead of showing loading.
        val backgroundRefresh = background && current.loaded
        // Proceeds only when three things hold. Nothing is loading, or this is a refresh of a
        // loaded feed that is not already refreshing. A next-page call has a cursor. A first-page
        // call is needed: not loaded, refresh, background or earlier failure. Example: loaded,
        // idle and not failed, with all flags false, returns here.
        if (
            !((!current.loading && !current.loadingNext || refresh && !current.refreshing && current.loaded) &&
                (!next || current.nextCursor != null) &&
                (next || !current.loaded || refresh || backgroundRefresh || current.failed))
        ) {
            return
        }
        // A next page resumes from the stored cursor, while first-page calls send an empty cursor.
        val requestedCursor = if (next) current.nextCursor ?: "" else ""
        val visible = !backgroundRefresh
        // Both states are built before the request. requestState also serves as a token: callbacks
        // apply only while the map still holds this exact instance.
        val requestState = RadioV2FeedState.copyOf(current, visible, false, false, refresh, backgroundRefresh, 423)
        val failure = RadioV2FeedState.copyOf(current, false, visible, next, false, false, 391)
        do {
            val state = standaloneFeeds as MutableStateFlow<Any?>
            val value = state.value
        } while (!state.compareAndSet(value, (value as Map<String, RadioV2FeedState>) + (feedKey to requestState)))
        var request: Single<Any> = service.request(method, RadioV2FeedPage::class.java, arguments, requestedCursor)
        if (episodeID != null) {
            // Episode feeds that do not belong to the feed fall back to the station's recent feed.
            request = singleOperator(
                singleFrom(request.filter(Predicate<Any> { loaded -> (loaded as RadioV2FeedPage).info.feedID == feedID }), 1),
                Function<Any, Any> {
                    // The fallback call sends stationID and feedID together with the cursor used
                    // by the original request.
                    service.request("recent_feed", RadioV2FeedPage::class.java, listOf(stationID, feedID), requestedCursor)
                },
                2,
            )
        }
        subscriptions.add(
            request.observeOn(AndroidSchedulers.mainThread()).g(
                Consumer<Any> { loaded ->
                    val result = loaded as RadioV2FeedPage
                    // Drops the reply if the catalog was reset, the user changed, or a newer
                    // request replaced requestState. The last check compares identity, not
                    // equality.
                    if (
                        generation != catalogGeneration ||
                        service.userID() != owner ||
                        ((standaloneFeeds as MutableStateFlow<Any?>).value as Map<*, *>)[feedKey] !== requestState
                    ) {
                        return@Consumer
                    }
                    // Even after the fallback, the page must name feedID; a mismatch stores the
                    // failure state.
                    if (result.info.feedID == feedID) {
                        // Keeps only the episodes of this feed that rssEpisodeOf can convert.
                        val episodes = result.episodes
                            .filter { it.feedID == feedID }
                            .mapNotNull { rssEpisodeOf(it, stationID) }
                        // A blank cursor, or one equal to the cursor just sent, becomes null, and
                        // the gate above then refuses further next-page calls.
                        val nextCursor = result.nextCursor?.takeIf { !it.isBlank() && it != requestedCursor }
                        // appending merges the new episodes into the state captured before the
                        // request; next and backgroundRefresh are passed to decide how they
                        // combine.
                        val snapshot = RadioV2FeedSnapshot(current.episodes, current.nextCursor, current.details, result.info)
                            .appending(episodes, nextCursor, result.info, next, backgroundRefresh)
                        do {
                            val state = standaloneFeeds as MutableStateFlow<Any?>
                            val value = state.value
                        } while (!state.compareAndSet(value, (value as Map<String, RadioV2FeedState>) + (feedKey to snapshot.state)))
                        // Persists the merged snapshot under cacheKey. A write failure is ignored
                        // because the in-memory state is already set.
                        runCatching { rssDisk.write(cacheKey, gson.encode(snapshot)) }
                        return@Consumer
                    }
                    do {
                        val state = standaloneFeeds as MutableStateFlow<Any?>
                        val value = state.value
                    } while (!state.compareAndSet(value, (value as Map<String, RadioV2FeedState>) + (feedKey to failure)))
                },
                Consumer<Any> {
                    // Errors use the same reset, user and token checks, so only the request that
                    // is still current writes the failure state.
                    if (
                        generation == catalogGeneration &&
                        service.userID() == owner &&
                        ((standaloneFeeds as MutableStateFlow<Any?>).value as Map<*, *>)[feedKey] === requestState
                    ) {
                        do {
                            val state = standaloneFeeds as MutableStateFlow<Any?>
                            val value = state.value
                        } while (!state.compareAndSet(value, (value as Map<String, RadioV2FeedState>) + (feedKey to failure)))
                    }
                },
            ),
        )
    }

    /**
     * Adds one listener reference each call, so callers must balance it with releaseProgramme. A
     * cached RSS is shown at once when nothing is shown and no load is running; then a background
     * load follows, or a visible load when there is no cache.
     */
    fun refreshRss(scopeId: String) {
        retainProgramme(scopeId, true)
        val rss = (source as StationRssRssRepository).cachedRss(scopeId)
        if (rss != null) {
            val shown = ((feeds as MutableStateFlow<Any?>).value as Map<String, RadioV2RssState>)[scopeId]
            if (shown?.rss == null) {
                val state = ((feeds as MutableStateFlow<Any?>).value as Map<String, RadioV2RssState>)[scopeId]
                if (state == null || !state.loading) {
                    do {
                        val flow = feeds as MutableStateFlow<Any?>
                        val value = flow.value
                    } while (!flow.compareAndSet(value, (value as Map<String, RadioV2RssState>) + (scopeId to RadioV2RssState(rss))))
                }
            }
        }
        loadRss(scopeId, background = rss != null)
    }

    /**
     * Guarded like loadFeed: runs only when idle, or for a refresh over loaded RSS that is not
     * already refreshing. Next-page calls stop at the last page.
     */
    fun loadRss(
        scopeId: String,
        next: Boolean = false,
        refresh: Boolean = false,
        background: Boolean = false,
    ) {
        val current = ((feeds as MutableStateFlow<Any?>).value as Map<String, RadioV2RssState>)[scopeId]
            ?: RadioV2RssState((source as StationRssRssRepository).cachedRss(scopeId))
        if (!(!current.loading && !current.loadingNext || refresh && !current.refreshing && current.rss != null)) return
        if (next && current.rss?.isLastPage() == true) return
        val requestState = RadioV2RssState.copyOf(current, !background, false, false, refresh, background, 9)
        do {
            val state = feeds as MutableStateFlow<Any?>
            val value = state.value
        } while (!state.compareAndSet(value, (value as Map<String, RadioV2RssState>) + (scopeId to requestState)))
        // The next page is one past the current page, or 1 when nothing is loaded; e.g. page 3
        // loaded gives 4.
        val nextPage = if (next) {
            (current.rss?.page() ?: 0) + 1
        } else {
            1
        }
        val radioSource = source as StationRssRssRepository
        // Background loads always fetch page 1 with rssPageSource's flag set to true, while the others fetch
        // nextPage with it false.
        val request: Single<Any> = if (background) {
            singleFrom(rssPageSource(radioSource.rssClient, 1, true, scopeId), 3)
        } else {
            singleFrom(rssPageSource(radioSource.rssClient, nextPage, false, scopeId), 3)
        }
        subscriptions.add(
            request.observeOn(AndroidSchedulers.mainThread()).g(
                Consumer<Any> { loaded ->
                    val rss = loaded as RadioRssWrapper
                    // Same identity token check as loadFeed, so a superseded request cannot
                    // overwrite newer state.
                    if (((feeds as MutableStateFlow<Any?>).value as Map<*, *>)[scopeId] !== requestState) return@Consumer
                    do {
                        val state = feeds as MutableStateFlow<Any?>
                        val value = state.value
                    } while (!state.compareAndSet(value, (value as Map<String, RadioV2RssState>) + (scopeId to RadioV2RssState(rss))))
                },
                Consumer<Any> {
                    // The error state is rebuilt from the state captured before the request, not
                    // from whatever is current.
                    if (((feeds as MutableStateFlow<Any?>).value as Map<*, *>)[scopeId] !== requestState) return@Consumer
                    do {
                        val state = feeds as MutableStateFlow<Any?>
                        val value = state.value
                    } while (
                        !state.compareAndSet(
                            value,
                            (value as Map<String, RadioV2RssState>) +
                                (scopeId to RadioV2RssState.copyOf(current, false, !background, next, false, false, 1)),
                        )
                    )
                },
            ),
        )
    }

    /**
     * Counts one more holder, and only the first one (count going from 0 to 1) does any work.
     * Example: two screens retaining "s1" give a count of 2 but only one startListening call.
     */
    fun retainProgramme(scopeId: String, force: Boolean) {
        val ownerAlreadyLoading = programmeListeners[scopeId] ?: 0
        programmeListeners[scopeId] = ownerAlreadyLoading + 1
        if (ownerAlreadyLoading > 0) return

        // The station is seeded from cache when missing or forced. The network refresh runs only
        // when forced or when there is no cached station.
        if (force || ((stations as MutableStateFlow<Any?>).value as Map<*, *>)[scopeId] == null) {
            val station = (source as StationRssRssRepository).cachedStation(scopeId)
            if (station != null) {
                do {
                    val state = stations as MutableStateFlow<Any?>
                    val value = state.value
                } while (!state.compareAndSet(value, (value as Map<String, RadioStation>) + (scopeId to station)))
            }
            if (force || station == null) {
                service.refreshStations(listOf(scopeId))
            }
        }

        (source as StationRssRssRepository).cachedPlaylist(scopeId)?.let { playlist ->
            do {
                val state = playlists as MutableStateFlow<Any?>
                val value = state.value
            } while (!state.compareAndSet(value, (value as Map<String, RadioPlaylist>) + (scopeId to playlist)))
        }
        (source as StationRssRssRepository).startListening(scopeId)
    }

    /**
     * Unknown scopes are ignored. stopListening runs only when the count reaches zero, and the
     * entry is removed so a later retain starts afresh.
     */
    fun releaseProgramme(scopeId: String) {
        val remaining = (programmeListeners[scopeId] ?: return) - 1
        if (remaining > 0) {
            programmeListeners[scopeId] = remaining
        } else {
            programmeListeners.remove(scopeId)
            (source as StationRssRssRepository).stopListening(scopeId)
        }
    }

    /**
     * Prefers the station pushed into the stations map and falls back to the repository cache. RSS
     * picks never get a station.
     */
    fun getStationForPick(pick: ForYouPick): RadioStation? {
        if (pick.isRss) return null
        return ((stations as MutableStateFlow<Any?>).value as Map<String, RadioStation>)[pick.stationID]
            ?: (source as StationRssRssRepository).cachedStation(pick.stationID)
    }

    /**
     * Reads the repository's own download map, not the downloads holder.
     */
    fun getDownloadState(programmeId: String): DownloadState? {
        return (source as StationRssRssRepository).downloadStates[programmeId] as DownloadState?
    }

    /**
     * Bumps the generation first so every in-flight callback sees a mismatch. It then restores
     * catalog and browse from the new scope's disk copy with updatedAt 0 and empties editorial,
     * standalone and recent feeds. Stations, RSS state, playlists and downloads are left as they
     * are.
     */
    fun resetCatalog() {
        catalogGeneration++
        val cached = repository.read(service.catalogScope(), "catalog", RadioV2Catalog::class.java) as RadioV2Catalog?
        (catalog as MutableStateFlow<Any?>).k(null, RadioV2Load(14, 0L, cached?.categories))
        (browse as MutableStateFlow<Any?>).j(cached?.browse.orEmpty())
        (editorial as MutableStateFlow<Any?>).j(emptyMap<Int, RadioV2Load<*>>())
        (standaloneFeeds as MutableStateFlow<Any?>).j(emptyMap<String, RadioV2FeedState>())
        (recentFeeds as MutableStateFlow<Any?>).j(emptyMap<String, RadioV2RecentFeed>())
        loadingRecentFeeds.clear()
    }

    fun refreshVipState() {
        val vip = app.dataModule().vipStore().isVip()
        (isVip as MutableStateFlow<Any?>).k(null, vip)
        (showTopBanner as MutableStateFlow<Any?>).k(null, vip.not() && AppConfig.current().bannerEnabled)
    }

    /**
     * Needs at least three greetings. Hours 5–10 pick index 0, hours 11–17 pick 1, and all others
     * pick 2; e.g. both 20:00 and 04:00 pick index 2.
     */
    fun updateRadioTitleGreeting(greetings: Array<String>) {
        if (greetings.size < 3) {
            return
        }
        val now = SystemClock.elapsedRealtime()
        val deadline = radioGreetingDeadline
        if (deadline == null) {
            val hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            val index = when {
                hourOfDay in 5..10 -> 0
                hourOfDay in 11..17 -> 1
                else -> 2
            }
            // The deadline is set only here, so later calls either do nothing or clear the
            // greeting once 30 s have passed.
            radioGreetingDeadline = now + 30_000L
            (_radioTitleGreeting as MutableStateFlow<Any?>).j(greetings[index])
            // After delay(30_000L) returns, the greeting is cleared, in line with the deadline.
            LaunchHandOn.launch(viewModelScope, null, {
                delay(30_000L)
                (_radioTitleGreeting as MutableStateFlow<Any?>).j(null)
            }, 3)
        } else if (now >= deadline) {
            (_radioTitleGreeting as MutableStateFlow<Any?>).j(null)
        }
    }

    /**
     * While playing, an expired greeting is cleared. When not playing, any greeting is cleared at
     * once and no new one is shown.
     */
    fun updateRadioGoodNightGreeting(text: String, isPlaying: Boolean) {
        val now = SystemClock.elapsedRealtime()
        if (isPlaying) {
            goodNightDeadline?.let { deadline ->
                if (now >= deadline) {
                    goodNightDeadline = null
                    (_radioGoodNightGreeting as MutableStateFlow<Any?>).j(null)
                }
            }
        } else {
            goodNightDeadline = null
            (_radioGoodNightGreeting as MutableStateFlow<Any?>).j(null)
        }

        // Shows the text once per timer. The timer-stopped callback in init resets
        // showedGoodNightForTimer.
        if (!isPlaying || showedGoodNightForTimer) {
            return
        }

        // Also hides the title greeting, so only one greeting is shown at a time.
        showedGoodNightForTimer = true
        (_radioTitleGreeting as MutableStateFlow<Any?>).j(null)
        val displayEnd = now + 30_000L
        goodNightDeadline = displayEnd
        (_radioGoodNightGreeting as MutableStateFlow<Any?>).k(null, text)
        LaunchHandOn.launch(viewModelScope, null, {
            delay(30_000L)
            // Clears only if this display's deadline is still the current one. A cleared or
            // replaced deadline leaves the greeting alone.
            goodNightDeadline?.takeIf { it == displayEnd }?.let {
                (_radioGoodNightGreeting as MutableStateFlow<Any?>).j(null)
            }
        }, 3)
    }

    /**
     * Stops listening for every retained scope whatever its count, clears the counts and ends all
     * subscriptions.
     */
    override fun onCleared() {
        programmeListeners.keys.toList().forEach((source as StationRssRssRepository)::stopListening)
        programmeListeners.clear()
        subscriptions.dispose()
    }

    /**
     * The path is resolved under the app's external files directory. A file counts as downloaded
     * only if it is a regular file with nonzero length, so a zero-byte file reads as not
     * downloaded.
     */
    fun isDownloaded(downloadPath: String): Boolean {
        val fileSystem = (source as StationRssRssRepository).downloadStore.fileSystem as AndroidFileSystem
        val file = File(fileSystem.context.getExternalFilesDir(null), downloadPath)
        return file.isFile && file.length() > 0L
    }

    /**
     * Skips episodes already on disk, with the guid used as the path. It also skips those queued
     * or in progress according to the holder, or to the repository when the holder has no entry.
     * Otherwise it marks the episode queued locally before asking the repository to download it.
     */
    fun startDownload(episode: RssPodcast) {
        if (!isDownloaded(episode.guid())) {
            val download = ((downloads as MutableStateFlow<Any?>).value as Map<String, DownloadState>)[episode.guid()]
                ?: (source as StationRssRssRepository).downloadStates[episode.guid()] as DownloadState?
            val disposable = download is DownloadQueued || download is DownloadInProgress
            if (!disposable) {
                do {
                    val state = downloads as MutableStateFlow<Any?>
                    val value = state.value
                } while (
                    !state.compareAndSet(
                        value,
                        (value as Map<String, DownloadState>) +
                            (episode.guid() to DownloadQueued(episode.audioURL(), episode.guid())),
                    )
                )
                (source as StationRssRssRepository).download(episode)
            }
        }
    }

    /**
     * Combines prefix, catalog scope, station and episode, so the same episode is cached
     * separately per scope.
     */
    fun episodeCacheKey(pick: ForYouPick): String =
        "$EPISODE_CACHE_KEY_PREFIX${service.catalogScope()}:${pick.stationID}:${pick.episodeID}"

    fun getFeedItems(scopeKind: String, scopeId: String?): List<RssPodcast>? {
        // Same "a:b" key shape as loadFeed's feedKey; a null scopeId becomes the text "null" in
        // the key.
        val feedKey = "$scopeKind:$scopeId"
        return ((standaloneFeeds as MutableStateFlow<Any?>).value as Map<String, RadioV2FeedState>)[feedKey]?.episodes
    }

    fun cacheEpisode(pick: ForYouPick, episode: RssPodcast) {
        // Only episodes with both an item ID and an audio URL are cached. The identity check skips
        // the disk write when the same instance is already cached.
        if (episode.itemID().isBlank() || episode.audioURL().isBlank()) return
        val cacheKey = episodeCacheKey(pick)
        if (episodeCache.get(cacheKey) !== episode) {
            episodeCache.put(cacheKey, episode)
            runCatching { rssDisk.write(cacheKey, gson.encode(episode)) }
        }
    }

    /**
     * Searches loaded standalone feeds for this station, then the station's cached RSS, then the
     * memory cache. Next comes the disk copy, accepted only with a matching guid and a non-blank
     * itemID and then put in memory. Last is the repository's cached episode.
     */
    fun findEpisode(pick: ForYouPick): RssPodcast? {
        ((standaloneFeeds as MutableStateFlow<Any?>).value as Map<String, RadioV2FeedState>)
            .asSequence()
            .filter { it.key.startsWith("${pick.stationID}:") }
            .flatMap { it.value.episodes.asSequence() }
            .firstOrNull { it.guid() == pick.episodeID }
            ?.let { return it }
        (source as StationRssRssRepository).cachedRss(pick.stationID)?.episode(pick.episodeID)?.let { return it }

        val cacheKey = episodeCacheKey(pick)
        episodeCache[cacheKey]?.let { return it }

        return runCatching {
            (gson.decode(RssPodcast::class.java, rssDisk.read(cacheKey)) as RssPodcast?)
                ?.takeIf { it.guid() == pick.episodeID && it.itemID().isNotBlank() }
                ?.also { episodeCache.put(cacheKey, it) }
        }.getOrNull() ?: (source as StationRssRssRepository).cachedEpisode(pick.stationID, pick.episodeID)
    }

    companion object {
        /**
         * These prefixes start every rssDisk key, so changing one leaves older entries unmatched
         * instead of misread.
         */
        private const val FEED_CACHE_KEY_PREFIX = "radio-v2-feed-v1:"
        private const val EPISODE_CACHE_KEY_PREFIX = "radio-v2-episode-v1:"
        private const val EPISODE_DETAIL_MEMORY_ENTRIES = 64
    }
}
