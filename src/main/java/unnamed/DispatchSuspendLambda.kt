/*
 * Factories that each capture one object and return a suspending lambda which performs a single
 * action on it when run in a TaskScope. Most just forward one call. The loader variants guard with
 * a started flag so repeated runs start loading only once, and they add their Rx subscription,
 * observed on the main scheduler, to the owner's disposables. Others reset connection state,
 * silence a player, trim a journal cache or select a tab by key.
 */
package unnamed

import androidx.media3.exoplayer.ExoPlayer
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModel
import java.io.IOException

fun runStartupTask(task: StartupTask): suspend TaskScope.() -> Unit = {
    task.execute()
}

/**
 * The retry count and failure flag are cleared before every attempt; an already connected or ready
 * client skips straight to onReady.
 */
fun connectClient(manager: ConnectionManager): suspend TaskScope.() -> Unit = {
    manager.retryCount = 0
    manager.failed = false
    val client = manager.client
    if (client.connected || client.isReady()) {
        manager.onReady()
    } else {
        // The connecting state is raised before startConnection, so it is already set while the
        // callback is pending.
        manager.connectingState.updateState(null, true)
        client.startConnection(ConnectionCallback(manager, 4))
    }
}

/**
 * Requires the player to be a PlayerImpl, or the cast throws; the current track parameters are
 * copied so that only the one track type changes and other settings stay.
 */
fun silencePlayer(exoPlayer: ExoPlayer): suspend TaskScope.() -> Unit = {
    val player = exoPlayer as PlayerImpl
    player.applyVolume(0.0f)
    val parameters = player.currentTrackParameters() as TrackParameters
    val builder = TrackParametersBuilder(parameters)
    builder.setTrackTypeDisabled(1, true)
    player.applyTrackParameters(builder.build())
}

fun flushPendingWork(work: PendingWork): suspend TaskScope.() -> Unit = {
    work.flush()
}

fun startListLoader(loader: ListLoader): suspend TaskScope.() -> Unit = {
    if (!loader.started) {
        // Setting started first makes later runs no-ops, even if the load fails.
        loader.started = true
        loader.clearItems()
        loader.setLoading(true)
        loader.disposables.add(
            loader.repository.load()
                .observeOn(UiSchedulers.main())
                .subscribe(SuccessHandler(loader, 14), ErrorHandler(loader, 15))
        )
    }
}

/** 捕获对象但不执行任何操作 */
fun idleTask(owner: BackgroundTask): suspend TaskScope.() -> Unit = {
}

/** 清理缓存：裁剪大小，冗余操作过多时重建日志 */
fun cleanupCache(cache: JournalCache): suspend TaskScope.() -> Unit = {
    synchronized(cache) {
        // Skipped for caches not yet initialized or already closed; holding the cache's lock keeps
        // this from overlapping other code synchronized on it.
        if (cache.initialized && !cache.closed) {
            try {
                cache.trimToSize()
            } catch (e: IOException) {
                // A trim failure is only recorded; the journal rebuild is still attempted.
                cache.trimFailed = true
            }
            try {
                if (cache.redundantOpCount >= 2000) {
                    cache.rebuildJournal()
                }
            } catch (e: IOException) {
                cache.rebuildFailed = true
                // After a failed rebuild, journal writes go to a discarding sink.
                cache.journalWriter = SinkBuffer(DiscardingSink())
            }
        }
    }
}

fun loadFirstPage(viewModel: PagedListViewModel): suspend TaskScope.() -> Unit = {
    if (!viewModel.started) {
        viewModel.started = true
        viewModel.pagination.reset()
        // A logged-out user gets an empty list without any request.
        if (!viewModel.accountHolder.session.isLoggedIn()) {
            viewModel.items.postValue(emptyList())
        } else {
            viewModel.setLoading(true)
            val disposables = viewModel.disposables
            val repository = viewModel.repository
            // 未登录时直接返回空的第一页
            val source = if (!repository.accountHolder.session.isLoggedIn()) {
                SingleSource.just(PageResult(1, 0, true, ArrayList(), ArrayList()))
            } else {
                val request = repository.requestPage(1, null)
                val mapper = PageMapper(repository, 17)
                MappedSource(request, mapper, 2)
            }
            disposables.add(
                source.observeOn(UiSchedulers.main())
                    .subscribe(ResultCallback(viewModel, 21), FailureCallback(viewModel, 20))
            )
        }
    }
}

fun refreshList(list: RefreshableList): suspend TaskScope.() -> Unit = {
    list.refresh()
}

fun loadProfile(loader: ProfileLoader): suspend TaskScope.() -> Unit = {
    loader.load()
}

fun reloadRadio(viewModel: RadioV2ViewModel): suspend TaskScope.() -> Unit = {
    viewModel.reload(false)
}

fun selectTab(key: String): suspend TaskScope.() -> Unit = {
    val tab = when (key) {
        // DISCOVER maps to FIND; any unmatched key yields null and leaves the selection unchanged.
        TabKey.RADIO.key -> TabType.RADIO
        TabKey.LIBRARY.key -> TabType.LIBRARY
        TabKey.DISCOVER.key -> TabType.FIND
        TabKey.ME.key -> TabType.ME
        else -> null
    }
    if (tab != null) {
        // These two are evaluated only for their side effects; their values are discarded.
        AppTabs.lazyInstance
        AppTabsCompanion.current()
        val selection = TabSelection.instance.value as TabSelection
        selection.selected = tab
    }
}

fun loadContent(loader: ContentLoader): suspend TaskScope.() -> Unit = {
    loader.load()
}

/**
 * Runs prepare and then fetch once; later runs do nothing.
 */
fun startDetailLoader(loader: DetailLoader): suspend TaskScope.() -> Unit = {
    if (!loader.started) {
        loader.started = true
        loader.prepare()
        loader.fetch()
    }
}

/**
 * Stores the created value on the holder and also returns it.
 */
fun computeValue(holder: CachedValue): suspend TaskScope.() -> Any? = {
    val result = ValueFactory.create(holder.first, holder.second)
    holder.result = result
    result
}

/**
 * Ignores its argument and returns the captured snapshot.
 */
fun returnSnapshot(snapshot: Snapshot): suspend (Snapshot) -> Snapshot = {
    snapshot
}

fun invokeAction(action: () -> Unit): suspend TaskScope.() -> Unit = {
    action.invoke()
}

fun drainQueue(worker: Worker): suspend TaskScope.() -> Unit = {
    worker.queue.drain()
}
