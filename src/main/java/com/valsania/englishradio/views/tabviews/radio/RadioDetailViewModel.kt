/*
 * Holds the state for one radio's detail screen, chosen by the "radioId" saved-state key. The init
 * block seeds the playlist and metadata from the repository, then subscribes to repository and
 * playback streams and copies matching values into StateFlows. All of these subscriptions are
 * collected in one CompositeDisposable. RSS pages go through getRadioRss into applyRss, which also
 * records the page number and end flag that canLoadMore and loadNextPage depend on. Download
 * progress is kept only for ids listed in the current RSS sections, through podcastIdSet.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import unnamed.Schedulers
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.Completed
import unnamed.ContextHolder
import unnamed.DownloadState
import unnamed.Downloading
import unnamed.Failed
import unnamed.MetadataEntry
import unnamed.MetadataStore
import unnamed.PlaybackItem
import unnamed.PlaybackManager
import unnamed.PlaybackStatus
import unnamed.RadioAirInfo
import unnamed.RadioRepository
import unnamed.RadioRssWrapper
import unnamed.RssPageFetcher
import unnamed.RssPodcast
import unnamed.Waiting
import unnamed.singleFrom

class RadioDetailViewModel(
    private val radioDataSource: MetadataStore,
    val playCenterMgr: PlaybackManager,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    private val disposables = CompositeDisposable()

    /**
     * The !! throws during construction if the key is absent.
     */
    private val radioId: String = savedStateHandle.get<String>("radioId")!!
    private val _playlist = MutableStateFlow(RadioAirInfo(
            radioId = radioId
        ))
    private val _radioMetaData =
            MutableStateFlow(MetadataEntry(
                radioId = radioId
            ))


    private val _rss = MutableStateFlow(RadioRssWrapper(
        radioId = radioId
    ))
    private val _playingItem = MutableStateFlow(PlaybackItem())

    private val _playingStatus = MutableStateFlow(PlaybackStatus.STOP)
    private val _downloadProgress = MutableStateFlow(mapOf<String, DownloadState>())
    val downloadProgress: StateFlow<Map<String, DownloadState>> = _downloadProgress.asStateFlow()


    private val _timeToSleepRemain = MutableStateFlow("")

    val playingStatus get() = _playingStatus
    val playlist get() = _playlist
    val radioMetaData get() = _radioMetaData
    val rss get() = _rss
    val timeToSleepRemain get() = _timeToSleepRemain
    val playingItem get() = _playingItem

    /**
     * Flattens every section's uniqueIds into one set. It starts eagerly so its value is already
     * current when download events are filtered against it.
     */
    val podcastIdSet = _rss.map { state ->
        state.sectionList.flatMap { it.uniqueIds }.toSet()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())


    /**
     * Set before each fetch and cleared on success or error. While it is set, refresh returns
     * early and canLoadMore reports false.
     */
    private var loading: Boolean = false

    /**
     * Page number of the last applied RSS result; loadNextPage requests the page after it.
     */
    private var rssPageId: Int = 0
    private var isEof: Boolean = false

    private var _currentRss:RadioRssWrapper? = null



    private val _refreshingPodcasts = MutableStateFlow(false)
    val refreshingPodcasts = _refreshingPodcasts.asStateFlow()

    init {

        // The cast throws if the injected store is not a RadioRepository, and every method below
        // makes the same cast.
        val mm = radioDataSource as RadioRepository
        mm.startDownload(radioId)
        mm.getRadio(radioId)?.let {
            _playlist.value = it.copy()
        }
        mm.getPlaylist(radioId)?.let {
            // Metadata is replaced only when at least one of podcast, rssUrl or rssName is
            // non-blank; otherwise the default entry built from radioId stays.
            if (!it.podcast.isNullOrBlank() ||
                !it.rssUrl.isNullOrBlank() ||
                !it.rssName.isNullOrBlank()) {
                _radioMetaData.value = it.copy()
            }

        }
        mm.radioDb.radioDao.refreshArticles(listOf(radioId))

        // Events for other radios are ignored.
        disposables.add(mm.playlistFlow.subscribe {
            if (it.radioId == radioId) {
                _playlist.value = it.copy()
            }

        }
        )
        // Events for other radios are ignored.
        disposables.add(mm.radioFlow.subscribe {
            if (it.radioId == radioId) {
                _radioMetaData.value = it.copy()
            }

        }
        )
        disposables.add(playCenterMgr.mediaFlow.subscribe {
            _playingItem.value = it
        }
        )
        disposables.add(playCenterMgr.statusFlow.subscribe {
            _playingStatus.value = it
        }
        )
        disposables.add(playCenterMgr.sleepTimerTextFlow.subscribe {
            _timeToSleepRemain.value = it
        }
        )
        // Downloads are observed on the io scheduler and delivered on the main thread; errors go
        // to an empty handler.
        disposables.add(mm.downloadFlow
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ progress ->
                val podcastId = when (progress) {
                    is Waiting -> progress.url
                    is Downloading -> progress.url
                    is Completed -> progress.url
                    is Failed -> progress.url
                }

                // Every DownloadState subtype carries a url, which serves as the key. update
                // stores a fresh map, so the StateFlow emits, and a later state for the same url
                // overwrites the earlier one.
                if (podcastId in podcastIdSet.value) { //只处理自己感兴趣的url
                    viewModelScope.launch {
                        _downloadProgress.update {
                            val map = it.toMutableMap()
                            map[podcastId] = progress
                            map

                        }
                    }
                }

            }, { })
        )


        //首次向冷缓存索要
        val coldRss = mm.getRssFeed(radioId)
        // A cached feed is shown at once, and the fetch below is told whether one existed.
        coldRss?.let {
            applyRss(it)
        }

        //直接触发拉取
        getRadioRss(1,coldRss != null)

    }



    /**
     * When useColdCache is true, pageId is ignored and page 1 is requested with the flag set;
     * otherwise the given page is requested with it cleared. Results are applied on the main
     * thread.
     */
    fun getRadioRss(pageId: Int, useColdCache: Boolean) {
        loading = true

        val repository = radioDataSource as RadioRepository
        //使用冷缓存时总是取第一页
        val upstream: Single<RadioRssWrapper> = when {
            useColdCache -> singleFrom(RssPageFetcher(repository.rssStore, 1, true, radioId), 3)
            else -> singleFrom(RssPageFetcher(repository.rssStore, pageId, false, radioId), 3)
        }


        disposables.add(
            upstream
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                { feeds ->

                    applyRss(feeds)


                    loading = false
                    _refreshingPodcasts.value = false


                },
                {
                    //出错的情况下，既没有下一页，也没有刷新
                    loading = false
                    _refreshingPodcasts.value = false
                }
            ))
    }


    //判断podcast是否已下载到本地
    fun isDownloaded(podcast: RssPodcast): Boolean {

        // Looks for a file named by the podcast id in the app's external files directory. A
        // missing, zero-length or non-regular file counts as not downloaded.
        val podcastId = podcast.getPodcastId()
        val holder = (radioDataSource as RadioRepository).fileStore.contextHolder as ContextHolder
        val targetFile = File(holder.context.getExternalFilesDir(null), podcastId)
        if (targetFile.isFile && targetFile.length() > 0) {
            return true
        }
        return false
    }


    fun playItem(item: RssPodcast) {
        playCenterMgr.playPodcastEpisode(item)
    }



    fun refresh() {
        if (loading) {
            return
        }
        // Cleared again by either fetch callback.
        _refreshingPodcasts.value = true

        getRadioRss(1, false)
    }

    fun canLoadMore(): Boolean {
        return !loading && !isEof
    }

    /**
     * Checks neither loading nor isEof; canLoadMore is the gate for that.
     */
    fun loadNextPage() {
        getRadioRss(rssPageId + 1, false)
    }

    /**
     * For example, a result with pageId 2 and isEof false lets loadNextPage request page 3 and
     * canLoadMore return true once loading clears.
     */
    fun applyRss(feeds: RadioRssWrapper) {
        val rss = feeds.copy()
        _rss.value = rss
        _currentRss = rss

        rssPageId = rss.pageId
        isEof = rss.isEof
    }

    /**
     * Deletion is delegated to the repository.
     */
    fun deleteDownload(podcast: RssPodcast) {

        (radioDataSource as RadioRepository).deleteDownload(podcast)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
