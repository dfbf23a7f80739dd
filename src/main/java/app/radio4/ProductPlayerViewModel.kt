/*
 * Holds the Compose state for one product's player screen, keyed by the productId and contentUrl
 * arguments in the saved state. The init block seeds font size from preferences and the product
 * from the data source's cache, subscribes to the playback manager's item and state streams and to
 * download events, and then fetches the product. While this product is current and playing, a
 * coroutine ticker polls the player position every 500 ms, which feeds the progress fraction and
 * the remaining time. Font size moves in steps of 5 between 40 and 400 and is stored in shared
 * preferences. Subscriptions are kept in the base class's queue.
 */
package app.radio4

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.blog.rec.Product
import app.chat.base.SnackbarQueueViewModel
import app.device.PlaybackManager
import app.net2.DownloadEvent
import app.radio2.RadioDataSource
import app.util.ErrorMessages
import prefs.PrefKey
import prefs.SharedPrefsSettings
import app.playback.model.MediaItem
import app.playback.model.MediaType2
import app.playback.model.PlaybackStatus
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ProductPlayerViewModel(
    appContext: Context,
    radioDataSource: RadioDataSource,
    playCenterMgr: PlaybackManager,
    savedStateHandle: SavedStateHandle,
) : SnackbarQueueViewModel() {

    private val context: Context = appContext
    private val radioDataSource: RadioDataSource = radioDataSource
    private val playCenterMgr: PlaybackManager = playCenterMgr
    /**
     * A missing argument becomes an empty string before decoding, so both ids are always non-null.
     */
    private val productId: String =
        Uri.decode(savedStateHandle.get<String>("productId").orEmpty())
    private val contentUrl: String =
        Uri.decode(savedStateHandle.get<String>("contentUrl").orEmpty())
    /**
     * Starts as a placeholder built from the id alone, until the cache or the network supplies a
     * full product.
     */
    private val product = mutableStateOf(Product(productId))
    private val playerState = mutableStateOf(MediaItem())
    private val playbackStatus = mutableStateOf(PlaybackStatus.STOP)
    private val position = mutableStateOf(0L)
    private val progress = mutableStateOf(0f)
    private val loading = mutableStateOf(false)
    /**
     * Defaults to 100; the font-size methods below change it in steps of 5 within 40..400.
     */
    private val fontSize = mutableStateOf(100)
    private val settings: SharedPrefsSettings = SharedPrefsSettings(appContext)
    /**
     * Non-null only while the ticker loop runs; startTicker uses it to avoid launching a second
     * loop.
     */
    private var playbackJob: Job? = null

    init {
        // The preference is stored as a string, so an absent or unparsable value falls back to
        // 100; the stored value is not range-checked here.
        setFontSize(
            settings.get(PrefKey.PRODUCT_FONT_SIZE.key)?.toIntOrNull() ?: 100,
        )
        // A cached product replaces the placeholder, so the screen has content before the network
        // fetch finishes.
        val cached = radioDataSource.getProduct(productId)
        if (cached != null) {
            setProduct(cached)
        } // if
        // When neither the cached product nor the placeholder has a url, contentUrl is written
        // into the held object's field rather than replacing the state value.
        val url = product.value.url
        if (url.isNullOrBlank()) {
            product.value.url = contentUrl
        } // if
        // An already downloaded product shows a full bar and no loading indicator without waiting
        // for any download event.
        if (radioDataSource.isDownloaded(productId)) {
            setProgress(1f)
            setLoading(false)
        } // if
        observePlayer()
        loadProduct()
    } // constructor

    private fun observePlayer() {
        getQueue().add(
            playCenterMgr.itemSubject
                .observeOn(Schedulers.io())
                .subscribe(
                    Consumer { item ->
                        setPlayerState(item)
                        touchLastUpdate()
                    },
                ),
        )
        getQueue().add(
            playCenterMgr.stateSubject
                .observeOn(Schedulers.io())
                .subscribe(
                    Consumer { status ->
                        setPlaybackStatus(status)
                        // The ticker runs only while this product is current and playing; any
                        // other status, or another item being current, stops it.
                        if (isCurrentProduct() && status == PlaybackStatus.PLAYING) {
                            startTicker()
                        } else {
                            stopTicker()
                            // When another item is current, the position is reset so this screen
                            // does not show that item's position.
                            if (!isCurrentProduct()) {
                                setPosition(0L)
                            } // if
                        } // else
                        touchLastUpdate()
                    },
                ),
        )
        getQueue().add(
            radioDataSource.getDownloadStatusSubject()
                .observeOn(Schedulers.io())
                .subscribe(
                    Consumer { event ->
                        when (event) {
                            is DownloadEvent.Waiting -> {
                                // Download events for other products are ignored in every branch.
                                if (event.uniqueId == productId) {
                                    setLoading(true)
                                    setProgress(0f)
                                } // if
                            } // Waiting

                            is DownloadEvent.Progress -> {
                                // Example: 2,500,000 of 10,000,000 bytes gives 0.25; an unknown
                                // total of 0 or less gives 0 instead of dividing by zero.
                                val total = event.bytesTotal.toFloat()
                                if (event.uniqueId == productId) {
                                    setLoading(true)
                                    setProgress(
                                        if (total > 0) event.bytesWritten / total else 0f,
                                    ) // if
                                } // if
                            } // Progress

                            is DownloadEvent.Finished -> {
                                if (event.uniqueId == productId) {
                                    setLoading(false)
                                    setProgress(1f)
                                    touchLastUpdate()
                                } // if
                            } // Finished

                            is DownloadEvent.Failed -> {
                                if (event.uniqueId == productId) {
                                    setLoading(false)
                                    // A failed download resets the bar to empty, while a finished
                                    // one fills it.
                                    setProgress(0f)
                                    touchLastUpdate()
                                } // if
                            } // Failed
                        } // when
                    },
                ),
        )
    } // observePlayer

    fun isLoading(): Boolean {
        return loading.value
    } // isLoading

    fun setLoading(value: Boolean)  {
        loading.value = value
    } // setLoading

    fun getProgress(): Float {
        return progress.value
    } // getProgress

    fun setProgress(value: Float) {
        progress.value = value
    } // setProgress

    fun getFontSize(): Int {
        return fontSize.value
    } // getFontSize

    fun setFontSize(value: Int) {
        fontSize.value = value
    } // setFontSize

    fun getPlayerState(): MediaItem {
        return playerState.value
    } // getPlayerState

    fun setPlayerState(value: MediaItem) {
        playerState.value = value
    } // setPlayerState

    fun getPositionMs(): Long {
        return position.value
    } // getPositionMs

    fun setPosition(value: Long) {
        position.value = value
    } // setPosition

    fun getPlaybackStatus(): PlaybackStatus {
        return playbackStatus.value
    } // getPlaybackStatus

    fun setPlaybackStatus(value: PlaybackStatus) {
        playbackStatus.value = value
    } // setPlaybackStatus

    fun getProduct(): Product {
        return product.value
    } // getProduct

    fun setProduct(value: Product) {
        product.value = value
    } // setProduct

    fun isCurrentProduct(): Boolean {
        // True only when the manager's current item is a PRODUCT with this product's id.
        return playCenterMgr.isCurrentItem(
            MediaType2.PRODUCT, getProduct().id,
        ) // isCurrentItem
    } // isCurrentProduct

    fun hasUrl(): Boolean {
        // False for both a null and a blank url.
        return getProduct().url.isNullOrBlank() == false
    } // hasUrl

    fun isDownloaded(): Boolean {
        return radioDataSource.isDownloaded(getProduct().id)
    } // isDownloaded

    fun download() {
        // Downloads use mediaUrl, not url; nothing happens when it is null or the file already
        // exists.
        val url = getProduct().mediaUrl
        if (url == null || isDownloaded()) return
        // Loading is shown at once, before the first Waiting event arrives.
        setLoading(true)
        radioDataSource.downloadProduct(getProduct().id, url)
    } // download

    fun saveProduct() {
        // Hands the whole product to the manager's playProduct.
        playCenterMgr.playProduct(getProduct())
    } // saveProduct

    fun getPlayPauseIcon(): Int {
        // Shows pause only when this product is current and playing; another item playing still
        // shows play here.
        return if (isCurrentProduct() && getPlaybackStatus() == PlaybackStatus.PLAYING) {
            android.R.drawable.ic_media_pause
        } else {
            android.R.drawable.ic_media_play
        } // else
    } // getPlayPauseIcon

    fun hasDuration(): Boolean {
        return isCurrentProduct() && playCenterMgr.getDuration() > 0L
    } // hasDuration

    fun getProgressFraction(): Float {
        val dur = playCenterMgr.getDuration()
        // Example: position 30,000 ms with duration 120,000 ms gives 0.25; coerceIn keeps a
        // position past the duration at 1.
        return if (!isCurrentProduct() || dur <= 0L) {
            0f
        } else {
            (getPositionMs().toFloat() / dur.toFloat()).coerceIn(0f, 1f)
        } // else
    } // getProgressFraction

    fun getRemainingTime(): String {
        // Example: 120,000 − 30,000 gives 90,000 ms to format; a position past the duration gives
        // 0 rather than a negative value.
        val remaining = (playCenterMgr.getDuration() - getPositionMs()).coerceAtLeast(0L)
        return playCenterMgr.formatDuration(remaining)
    } // getRemainingTime

    fun canIncreaseFontSize(): Boolean {
        // From the default of 100 it takes 60 increases to reach 400 and 12 decreases to reach 40.
        return getFontSize() < 400
    } // canIncreaseFontSize

    fun canDecreaseFontSize(): Boolean {
        return getFontSize() > 40
    } // canDecreaseFontSize

    fun increaseFontSize() {
        if (!canIncreaseFontSize()) {
            return
        } // if
        setFontSize(getFontSize() + 5)
        // Written as a string under the same key the init block reads back.
        settings.setString(
            PrefKey.PRODUCT_FONT_SIZE.key,
            getFontSize().toString(),
        ) // setString
        touchLastUpdate()
    } // increaseFontSize

    fun decreaseFontSize() {
        if (!canDecreaseFontSize()) {
            return
        } // if
        setFontSize(getFontSize() - 5)
        settings.setString(
            PrefKey.PRODUCT_FONT_SIZE.key,
            getFontSize().toString(),
        ) // setString
        touchLastUpdate()
    } // decreaseFontSize

    fun resetFontSize() {
        setFontSize(100)
        // Removing the key, rather than storing 100, makes the next init use its fallback.
        settings.remove(PrefKey.PRODUCT_FONT_SIZE.key)
        touchLastUpdate()
    } // resetFontSize

    // polls the player position every 500 ms while this product plays
    fun startTicker() {
        // Makes repeated PLAYING events harmless while a loop is already running.
        if (playbackJob != null) return
        playbackJob =
            viewModelScope.launch {
                while (isActive) {
                    // Waiting before the first read means the first position update arrives about
                    // 500 ms after start; the loop ends when stopTicker cancels it or
                    // viewModelScope is cancelled.
                    delay(500L)
                    setPosition(playCenterMgr.getPosition())
                } // while
            } // launch
    } // startTicker

    fun stopTicker() {
        playbackJob?.cancel()
        // Clearing the field lets the next startTicker launch a fresh loop.
        playbackJob = null
    } // stopTicker

    fun loadProduct() {
        // Prefers the product's url over the contentUrl argument. A blank URL skips the
        // fetch, and setVisible is never called.
        val url = getProduct().url ?: contentUrl
        // Only a null product url falls back to contentUrl here; the init block has already copied
        // contentUrl into a blank one.
        if (url.isBlank()) {
            return
        } // if
        // Set before the request and cleared again on both success and error.
        setVisible(true)
        getQueue().add(
            radioDataSource.getProductStream(productId, url)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer { loaded ->
                        setProduct(loaded)
                        setVisible(false)
                        touchLastUpdate()
                    },
                    Consumer { thr ->
                        setVisible(false)
                        // The error is turned into message text for the snackbar queue; the
                        // product keeps its previous value.
                        showMessage(ErrorMessages.getErrorMessage(context, thr))
                    },
                ),
        )
    } // loadProduct
} // ProductPlayerViewModel
