/*
 * Backs a product detail screen by restoring a product from the repository cache and the
 * navigation arguments, then fetching its content. It exposes Compose state for download progress,
 * playback and text size. The constructor reads the saved font size and checks for a cached file.
 * It then passes subscriptions to the playback manager's media and status streams, and to download
 * events, to disposables.a, and starts the content request. Playback status drives a coroutine
 * that polls the player position every half second while this product plays, and most actions end
 * by calling updateLastUpdated.
 */
package com.valsania.englishradio.views.tabviews.radio

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.Autocompleter
import unnamed.Completed
import unnamed.ErrorMessages
import unnamed.Failed
import unnamed.FileStorage
import unnamed.MediaType
import unnamed.MessagesViewModel
import unnamed.MetadataStore
import unnamed.PlaybackItem
import unnamed.PlaybackManager
import unnamed.PlaybackStatus
import unnamed.Product
import unnamed.ProductCacheWriter
import unnamed.ProductContentMapper
import unnamed.Progress
import unnamed.RadioApi
import unnamed.RadioApiClient
import unnamed.RequestParams
import unnamed.VipPrefs
import unnamed.Waiting
import unnamed.al7
import java.io.File
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.functions.Functions

class ProductDetailViewModel(
    private val appContext: Context,
    private val radioDataSource: MetadataStore,
    private val playCenterMgr: PlaybackManager,
    savedStateHandle: SavedStateHandle
) : MessagesViewModel() {

    /**
     * The id is read from the saved state under "productId" and percent-decoded with Uri.decode.
     */
    private val productId: String = run {
        val productIdValue = (savedStateHandle.a("productId") as String?).orEmpty()
        Uri.decode(productIdValue)
    }
    private val contentUrlArg: String = Uri.decode(
        ((savedStateHandle.a("contentUrl") as String?).orEmpty())
    )
    /**
     * Starts as a bare Product holding only the id until the cache or the network fills it.
     */
    private val product = mutableStateOf(Product(id = productId))
    private val playingItem = mutableStateOf(PlaybackItem())
    private val playingStatus = mutableStateOf(PlaybackStatus.STOP)
    private val playingPositionMs = mutableStateOf(0L)
    private val downloadProgress = mutableStateOf(0f)
    private val isDownloading = mutableStateOf(false)
    private val fontSizePercent = mutableStateOf(100)
    private val prefsStore = VipPrefs(appContext)
    /**
     * Non-null only while the polling loop from startProgressTimer is alive; stopProgressTimer
     * clears it so a later start can launch again.
     */
    private var progressJob: Job? = null

    init {
        // The size is stored as a string preference; a missing or non-numeric value falls back to
        // 100 percent.
        fontSizePercent.value = prefsStore.preferences.getString("product_font_size", null)?.toIntOrNull() ?: 100
        val autocompleter = radioDataSource as Autocompleter
        val productRepository = autocompleter.productRepository
        // 从本地读取已缓存的 Product
        productRepository.productCache[productId]?.let {
            product.value = it
        }
        // 没有内容地址时使用传入的地址
        if (product.value.contentUrl.isNullOrBlank()) {
            // Sets contentUrl on the current Product object itself, so a blank or null cached URL
            // is replaced by the argument before the load below reads it.
            product.value.contentUrl = contentUrlArg
        }
        // 检查是否有缓存
        val cacheFile =
            File((autocompleter.downloader.storage as FileStorage).context.getExternalFilesDir(null), productId)
        // Only a non-empty regular file named after the product id counts as downloaded; a
        // zero-length file leaves progress at 0.
        if (cacheFile.isFile && cacheFile.length() > 0L) {
            downloadProgress.value = 1f
            isDownloading.value = false
        }
        // 监听播放状态
        disposables.a(
            playCenterMgr.mediaFlow
                .g(AndroidSchedulers.mainThread())
                .h({ item ->
                    playingItem.value = item; updateLastUpdated()
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )
        disposables.a(
            playCenterMgr.statusFlow
                .g(AndroidSchedulers.mainThread())
                .h({ status ->
                    playingStatus.value = status
                    // The timer runs only while this product is the current item and its status is
                    // PLAYING; any other status stops it.
                    if (isPlayingProduct() && status == PlaybackStatus.PLAYING) {
                        startProgressTimer()
                    } else {
                        stopProgressTimer()
                        // Position is cleared only when another item is current, so pausing this
                        // product keeps the last position for the progress bar.
                        if (!isPlayingProduct()) playingPositionMs.value =
                            0L
                    }
                    updateLastUpdated()
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )
        // 监听下载事件
        disposables.a(
            autocompleter.downloadEvents
                .g(AndroidSchedulers.mainThread())
                .h({ event ->
                    when (event) {
                        is Waiting -> if (event.id == productId) {
                            // Events for other ids are ignored; Waiting resets the bar to empty.
                            isDownloading.value = true; downloadProgress.value =
                                0f
                        }

                        is Progress -> if (event.id == productId) {
                            isDownloading.value = true
                            // Fraction of bytes received, e.g. 512 of 2048 gives 0.25; a zero or
                            // unknown total shows 0 instead of dividing by zero.
                            downloadProgress.value =
                                if (event.totalBytes > 0) event.downloadedBytes.toFloat() / event.totalBytes else 0f
                        }

                        is Completed -> if (event.id == productId) {
                            isDownloading.value = false
                            downloadProgress.value =
                                1f; updateLastUpdated()
                        }

                        is Failed -> if (event.id == productId) {
                            isDownloading.value = false
                            downloadProgress.value =
                                0f; updateLastUpdated()
                        }
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )

        // After the fill-in above this is the cached URL or the argument; when both are blank
        // nothing is requested and loading is never turned on.
        val contentUrl = product.value.contentUrl ?: contentUrlArg
        if (contentUrl.isNotBlank()) {
            setLoading(true)
            // 加载商品内容
            val baseProduct = productRepository.productCache[productId] ?: Product(id = productId)
            // The response is mapped by ProductContentMapper over the cached product or a fresh
            // one with this id, combined with a ProductCacheWriter over the repository; on success
            // the result replaces product and loading ends.
            val api: RadioApi = productRepository.api as RadioApiClient
            val request = RequestParams(24)
            request.url = contentUrl
            disposables.a(
                al7(
                    api.getProductContent(request).d(ProductContentMapper(baseProduct, 13)),
                    ProductCacheWriter(productRepository, 8),
                    2
                )
                    .f(AndroidSchedulers.mainThread())
                    .g({ loaded ->
                        product.value = loaded
                        setLoading(false); updateLastUpdated()
                    }, { error ->
                        setLoading(false)
                        // On failure loading stops and the error becomes a user message; the
                        // product keeps its cached or argument values.
                        showError(ErrorMessages.getErrorMessage(appContext, error))
                    })
            )
        }
    }

    /* ──── 下载 ──── */

    fun startDownload() {
        // Nothing happens without a media URL or when a usable file already exists; isDownloading
        // is raised at once so the UI reacts before the first download event.
        val url = product.value.mediaUrl ?: return
        if (isDownloaded()) return
        isDownloading.value = true
        (radioDataSource as Autocompleter).downloader.downloadContent(product.value.id, url)
    }

    /* ──── 播放 ──── */

    fun isPlayingProduct(): Boolean =
        playCenterMgr.isCurrentItem(MediaType.PRODUCT, product.value.id)

    fun getPlayingStatus(): PlaybackStatus = playingStatus.value

    fun getProduct(): Product = product.value

    fun increaseFontSize() {
        if (getFontSizePercent() < 400) {
            // Steps by 5 and persists the new value; from a multiple of five the ceiling is 400,
            // e.g. 395 becomes 400 and further calls do nothing.
            fontSizePercent.value = (getFontSizePercent() + 5).also {
                prefsStore.putString("product_font_size", it.toString())
            }
            updateLastUpdated()
        }
    }

    fun isDownloading(): Boolean = isDownloading.value

    /**
     * Uses the same rule as the constructor: a non-empty file named after the current product id
     * in the downloader's external files directory.
     */
    fun isDownloaded(): Boolean {
        val file =
            File(
                ((radioDataSource as Autocompleter).downloader.storage as FileStorage).context.getExternalFilesDir(null),
                product.value.id
            )
        return file.isFile && file.length() > 0L
    }

    fun togglePlayback() {
        val prod = product.value
        val playerMgr = playCenterMgr.player
        val player = playerMgr.player
        // The pending playback request is reset before any branch, including the early pause and
        // H1 returns.
        playCenterMgr.resetPlaybackRequest()
        // 当前条目：按播放状态暂停或继续
        if (playCenterMgr.isCurrentItem(MediaType.PRODUCT, prod.id)) {
            // Only when this product is the current item: ordinals 1 and 2 clear resumeKey and
            // pause, and ordinal 3 calls H1; either way it returns, while any other ordinal falls
            // through to starting playback anew.
            when (playCenterMgr.playbackState.ordinal) {
                1, 2 -> {
                    playCenterMgr.resumeKey = null
                    player.exoPlayer.pause()
                    return
                }

                3 -> {
                    player.exoPlayer.H1()
                    return
                }
            }
        }
        val raw = prod.mediaUrl ?: return
        // Media kind ordinal 1 maps to "mp4"; every other kind is played as "mp3".
        val type = when (prod.mediaKind().ordinal) {
            1 -> "mp4"; else -> "mp3"
        }
        val localFile = File(playCenterMgr.context.getExternalFilesDir(null), prod.id)
        // A downloaded non-empty file is passed as the item's path alongside the remote URL;
        // otherwise path stays null.
        val cachePath = if (localFile.isFile && localFile.length() > 0) localFile.absolutePath else null
        val item = PlaybackItem(
            id = prod.id, mediaType = MediaType.PRODUCT, url = raw,
            name = prod.name, owner = prod.owner, logo = prod.logo, type = type, path = cachePath
        )
        // The player is reset before the session starts; if play returns false, resumeKey is
        // cleared, and the sleep timer is restored either way.
        playerMgr.reset()
        playCenterMgr.startSession(item)
        if (!playerMgr.play(item)) playCenterMgr.resumeKey = null
        playCenterMgr.restoreSleepTimer()
    }

    fun getPlaybackProgress(): Float {
        val player = playCenterMgr.player.player
        val dur = player.getDuration()
        // Fraction of the polled position over the duration, e.g. 30000 of 120000 ms gives 0.25,
        // clamped to 0..1; it is 0 when another item plays or the duration is not yet positive.
        return if (isPlayingProduct() && dur > 0)
            (playingPositionMs.value.toFloat() / dur).coerceIn(0f, 1f) else 0f
    }

    fun getRemainingTimeText(): String {
        val player = playCenterMgr.player.player
        val dur = player.getDuration()
        // Remaining time never goes negative: a position of 130000 ms against a duration of 120000
        // ms formats as zero.
        return playCenterMgr.formatTime((dur - playingPositionMs.value).coerceAtLeast(0L))
    }

    fun resetFontSize() {
        fontSizePercent.value = 100
        // Removing the key rather than storing "100" lets the constructor's fallback supply the
        // default.
        prefsStore.preferences.edit().remove("product_font_size").apply()
        updateLastUpdated()
    }

    fun hasContent(): Boolean = !product.value.content.isNullOrBlank()

    fun getDownloadProgress(): Float = downloadProgress.value

    fun getFontSizePercent(): Int = fontSizePercent.value

    /**
     * These setters write the state directly without calling updateLastUpdated, unlike the event
     * handlers.
     */
    fun setProduct(value: Product) {
        product.value = value;
    }

    fun setDownloadProgress(value: Float) {
        downloadProgress.value = value;
    }

    fun setDownloading(value: Boolean) {
        isDownloading.value = value;
    }

    fun setPlayingItem(value: PlaybackItem) {
        playingItem.value = value;
    }

    fun setPlayingPositionMs(value: Long) {
        playingPositionMs.value = value;
    }

    fun setPlayingStatus(value: PlaybackStatus) {
        playingStatus.value = value;
    }

    fun startProgressTimer() {
        // A second call while a loop runs is ignored, so only one poller exists.
        if (progressJob != null) return
        progressJob = viewModelScope.launch {
            while (isActive) {
                // The first position update arrives half a second after starting, then every 500
                // ms until cancelled.
                delay(500L)
                playingPositionMs.value = playCenterMgr.player.player.getPosition()
            }
        }
    }

    fun stopProgressTimer() {
        progressJob?.cancel(null); progressJob = null
    }

    /**
     * False whenever another item is current, even if the player reports a duration.
     */
    fun hasDuration(): Boolean =
        isPlayingProduct() && playCenterMgr.player.player.getDuration() > 0

    fun decreaseFontSize() {
        // Mirrors increaseFontSize with a floor: 45 becomes 40, and at 40 nothing changes.
        if (getFontSizePercent() > 40) {
            fontSizePercent.value = (getFontSizePercent() - 5).also { prefsStore.putString("product_font_size", it.toString()) }
            updateLastUpdated()
        }
    }
}
