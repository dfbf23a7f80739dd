/*
 * Holds the screen state for one radio, chosen by the radioId in the saved state, as StateFlows
 * the UI reads. On creation it fills these flows from the data source's cached values, asks for
 * fresh data and page one of the episode list, then keeps the flows current by subscribing to
 * data-source and playback-manager streams. Streams shared by all radios are filtered by radioId.
 * Paging fields track the last loaded page and whether a request is running or the end was
 * reached. Every subscription goes into one CompositeDisposable, which onCleared clears.
 */
package app.radio4

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.blog.content.RssPodcast
import app.blog.section.ListItem
import app.blog.section.RadioRss
import app.blog.section.RadioProgram
import app.device.PlaybackManager
import app.net2.DownloadEvent
import app.playback.model.MediaItem
import app.playback.model.PlaybackStatus
import app.radio2.RadioDataSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RadioViewModel(
    private val radioDataSource: RadioDataSource,
    private val playCenterMgr: PlaybackManager,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * The checkNotNull call throws IllegalStateException when the saved state has no radioId, so
     * the ViewModel cannot be built without one.
     */
    private val radioId: String = checkNotNull(savedStateHandle["radioId"])
    private val disposables = CompositeDisposable()

    // StateFlows for streams
    private val _radioState = MutableStateFlow(RadioProgram(radioId = radioId))
    val radioState: StateFlow<RadioProgram> get() = _radioState

    private val _episodeState = MutableStateFlow(ListItem(radioId))
    val episodeState: StateFlow<ListItem> get() = _episodeState

    private val _detailState = MutableStateFlow(RadioRss(radioId))
    val detailState: StateFlow<RadioRss> get() = _detailState

    // Playback state
    private val _playbackState = MutableStateFlow(MediaItem())
    val playbackState: StateFlow<MediaItem> get() = _playbackState

    private val _playerStatus = MutableStateFlow(PlaybackStatus.STOP)
    val playerStatus: StateFlow<PlaybackStatus> get() = _playerStatus

    // Download progress map
    private val _progressMap = MutableStateFlow<Map<String, DownloadEvent>>(emptyMap())
    val progressMapFlow: StateFlow<Map<String, DownloadEvent>> = _progressMap.asStateFlow()

    // Latest text from the play center's timer stream
    private val _searchText = MutableStateFlow("")
    val searchText: StateFlow<String> get() = _searchText

    // Podcast ids of all sections in the current detail page
    val selectedTagsFlow: StateFlow<Set<String>> = _detailState
        .map { page -> page.sections.flatMap { it.getPodcastIds() }.toSet() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = emptySet()
        )

    /**
     * Holds the same page object that loadPage last pushed into _detailState.
     */
    private var detail: RadioRss? = null

    // Paging state
    private var isLoading = false
    /**
     * This flag is set from the last page's isEof. While it is true, isIdle returns false.
     */
    private var isPaused = false
    /**
     * Holds the number of the last page loaded. It is 0 before any load, so the first loadNextPage
     * asks for page 1.
     */
    private var pageCount = 0

    init {
        radioDataSource.preloadSection(radioId)
        // Cached program info, if any, shows at once, before any stream update arrives.
        radioDataSource.getRadioInfo(radioId)?.let { program -> _radioState.value = program.copy() }

        // Use the cached entry only when it carries some text; otherwise request it
        val entry = radioDataSource.getRadio(radioId)
        if (entry != null && entry.hasSummary()) {
            _episodeState.value = entry.duplicate()
        } else {
            radioDataSource.fetchEntry(radioId)
        }
        // Always request the entry to get the latest data
        radioDataSource.fetchEntry(radioId)

        // Subscribe to RxJava streams (runtime updates only)
        subscribeToStreams()

        // Load initial detail page and paging
        radioDataSource.getRadioSource(radioId)?.let { page -> _detailState.value = page.copy() }
        // With pageCount still 0, this requests page 1.
        loadNextPage()
    }

    private fun subscribeToStreams() {
        // Programs
        disposables.add(
            radioDataSource.getRadioListSubject()
                .subscribe {
                    // The subject emits programs for every radio, so only emissions with this
                    // radioId reach the state.
                    if (it.radioId == radioId) _radioState.value = it.copy()
                }
        )

        // Episodes
        disposables.add(
            radioDataSource.getPageSubject()
                .subscribe {
                    // The same radioId filter applies here, because the page subject is shared
                    // across radios.
                    if (it.radioId == radioId) _episodeState.value = it.duplicate()
                }
        )

        // Playback center states
        disposables.add(playCenterMgr.itemSubject.subscribe { _playbackState.value = it })
        // Playback manager emissions are copied into the flows as they arrive, with no filtering
        // by radio.
        disposables.add(playCenterMgr.stateSubject.subscribe { _playerStatus.value = it })
        disposables.add(playCenterMgr.timerTextSubject.subscribe { _searchText.value = it })

        // Download progress: only for podcasts of the current detail page
        disposables.add(
            radioDataSource.getDownloadStatusSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { event ->
                        val id = when (event) {
                            is DownloadEvent.Waiting -> event.uniqueId
                            is DownloadEvent.Progress -> event.uniqueId
                            is DownloadEvent.Finished -> event.uniqueId
                            is DownloadEvent.Failed -> event.uniqueId
                        }
                        // The check uses the set as it is when the event arrives. Events that come
                        // before the detail page lists their podcast, while the set is still
                        // empty, are dropped.
                        if (id in selectedTagsFlow.value) {
                            viewModelScope.launch {
                                // A new map is built on each event, so the StateFlow sees a
                                // changed value. A later event for the same id replaces the
                                // earlier one; for example, Progress followed by Finished leaves
                                // Finished.
                                _progressMap.update { current -> current.toMutableMap().apply { this[id] = event } }
                            }
                        }
                    },
                    { }
                )
        )
    }

    /**
     * The getter calls the playback manager on every read instead of caching the value.
     */
    val sleepTime: Int get() = playCenterMgr.readSavedSleepMinutes()

    fun getPlaybackManager(): PlaybackManager = playCenterMgr

    // --- Download ---

    fun downloadPodcast(podcast: RssPodcast) {
        radioDataSource.saveRadio(podcast)
    }

    // --- Paging: Load next page ---

    fun loadNextPage() {
        // For example, after page 3 has loaded, this requests page 4.
        val nextPage = pageCount + 1
        loadPage(nextPage)
    }

    // Load a specific page of the detail
    fun loadPage(pageId: Int) {
        // The flag is set before subscribing and cleared on both the success and the error path.
        isLoading = true
        disposables.add(
            radioDataSource.getRadioEpisodes(radioId, pageId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { page ->
                        val detail = page.copy()
                        _detailState.value = detail
                        this.detail = detail
                        // The counter follows the page number the result reports, not the pageId
                        // that was requested.
                        pageCount = page.page
                        isPaused = page.isEof
                        isLoading = false
                    },
                    {
                        // On error, pageCount stays unchanged, so the next loadNextPage asks for
                        // the same page again.
                        isLoading = false
                    }
                )
        )
    }

    // --- Playback: Play podcast ---

    fun playPodcast(podcast: RssPodcast) {
        playCenterMgr.playPodcast(podcast)
    }

    // --- Status checks ---

    fun isDownloaded(podcast: RssPodcast): Boolean = radioDataSource.isDownloaded(podcast.getPodcastId())

    // True when at least one of the entry's text fields is filled
    fun ListItem.hasSummary(): Boolean =
        !summary.isNullOrBlank() || !intro.isNullOrBlank() || !description.isNullOrBlank()

    // --- Timer: Set sleep ---

    fun setSleepTimer(minutes: Int) {
        playCenterMgr.startSleepTimer(minutes)
    }

    /**
     * This is true only when no page request is running and the last page did not report isEof.
     * Only a later loaded page with isEof false can clear the end state.
     */
    fun isIdle(): Boolean = !isLoading && !isPaused

    // --- UI helpers ---

    // Fraction of bytes written; 0 when the total is unknown
    fun getProgressFraction(bytesWritten: Long, bytesTotal: Long): Float {
        // A zero or negative total returns 0 instead of dividing. For example, 50 of 200 bytes
        // gives 0.25, and the result is not clamped to 1.
        if (bytesTotal <= 0) return 0f
        return bytesWritten.toFloat() / bytesTotal.toFloat()
    }

    override fun onCleared() {
        // Clearing disposes every subscription, including page requests still in flight, so their
        // callbacks no longer update the flows.
        disposables.clear()
        super.onCleared()
    }
}
