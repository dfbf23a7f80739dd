/*
 * Wraps one ExoPlayer and its MediaSession, turning app MediaItems into player items through
 * MediaItemFactory. It publishes status, current item, position and duration as StateFlows. Player
 * listener callbacks map ExoPlayer states onto PlaybackStatus and start or stop a once-a-second
 * polling job, while load, stop and seekTo also write the flows directly. The session is
 * registered in SessionHolder when the controller is built.
 */
package app.playback2

import app.playback.model.MediaItem
import app.playback.model.PlaybackStatus
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import android.content.Context
import android.net.Uri
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 基于 Media3 的播放控制中心，负责将 MediaItem 转换为 ExoPlayer 所需的数据，
 * 暴露播放状态与播放进度 Flow，并创建 MediaSession。
 */
class PlaybackController(
    appContext: Context,
    private val mediaItemFactory: MediaItemFactory
) {
    private val context = appContext.applicationContext
    /**
     * Main.immediate runs the polling loop on the main thread, where the player is read;
     * SupervisorJob keeps one failed child from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * The player pauses on its own when audio becomes noisy, for example when headphones are
     * unplugged.
     */
    private val player: ExoPlayer = ExoPlayer.Builder(context)
        .setHandleAudioBecomingNoisy(true)
        .build()
    /** 媒体会话，创建后登记到 SessionHolder。 */
    val mediaSession: MediaSession = MediaSession.Builder(context, player).build()

    private val playState = MutableStateFlow(PlaybackStatus.STOP)
    /** 对外暴露的播放状态。 */
    val playStateFlow: StateFlow<PlaybackStatus> = playState.asStateFlow()

    /**
     * Holds an empty MediaItem until the first successful load.
     */
    private val currentItem = MutableStateFlow(MediaItem())
    /** 当前加载的 MediaItem。 */
    val currentItemFlow: StateFlow<MediaItem> = currentItem.asStateFlow()

    private val position = MutableStateFlow(0L)
    /** 当前播放进度（毫秒）。 */
    val positionFlow: StateFlow<Long> = position.asStateFlow()

    private val duration = MutableStateFlow(0L)
    /** 当前媒体总时长（毫秒）。 */
    val durationFlow: StateFlow<Long> = duration.asStateFlow()

    /**
     * The player reports an unknown duration as C.TIME_UNSET, a negative value, so it is published
     * as 0.
     */
    val durationMs: Long get() = player.duration.takeIf { it > 0 } ?: 0L
    val positionMs: Long get() = player.currentPosition.coerceAtLeast(0L)
    val isPlaying: Boolean get() = player.isPlaying

    /** Whether the loaded item can be sought in (a live stream cannot). */
    val isSeekable: Boolean get() = player.isCurrentMediaItemSeekable

    /**
     * Non-null exactly while the polling loop runs; startPositionLoop and stopPositionLoop keep
     * this in step.
     */
    private var playbackJob: Job? = null

    init {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .build()

        // The true argument lets the player manage audio focus itself.
        player.setAudioAttributes(audioAttributes, true)

        mediaSession.also { SessionHolder.setSession(it) }

        player.addListener(object : Player.Listener {
            /**
             * 根据 Player 的播放状态更新 UI 可用的枚举值，并同步刷新进度。
             */
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_IDLE -> {
                        playState.value = PlaybackStatus.STOP
                        stopPositionLoop()
                    }

                    Player.STATE_BUFFERING -> playState.value = PlaybackStatus.LOADING

                    Player.STATE_READY -> {
                        // READY 仅意味着可播放，具体是否在播放仍需结合 playWhenReady 判定
                        if (player.playWhenReady) {
                            playState.value = PlaybackStatus.PLAYING
                            startPositionLoop()
                        } else {
                            playState.value = PlaybackStatus.PAUSING
                        }
                    }

                    Player.STATE_ENDED -> {
                        playState.value = PlaybackStatus.FINISHED
                        stopPositionLoop()
                    }
                }
                // Runs after every state change, so entering IDLE or ENDED still publishes a final
                // position even though the loop stops.
                refreshPosition()
            }

            /**
             * isPlaying 变化时更新状态，保证 PLAYING/PAUSING 的准确过渡。
             */
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    playState.value = PlaybackStatus.PLAYING
                    startPositionLoop()
                } else {
                    // PAUSING is set only in READY, so when playback ends and isPlaying drops, the
                    // FINISHED status set for ENDED is not overwritten.
                    if (player.playbackState == Player.STATE_READY) {
                        playState.value = PlaybackStatus.PAUSING
                    }
                    stopPositionLoop()
                }
            }

            /**
             * 播放器元数据更新时，同步刷新进度与时长。
             */
            override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
                refreshPosition()
            }

            /**
             * 任意事件后重新拉取进度，尽量避免状态与实际位置出现偏差。
             */
            override fun onEvents(player: Player, events: Player.Events) {
                // onEvents arrives after each batch of player events, catching position changes
                // that the other callbacks miss.
                refreshPosition()
            }
        })
    }

    /**
     * 加载新的 MediaItem，并立即触发准备与播放。
     *
     * @param item 统一的播放实体，工厂负责转换 Uri 与 MIME。
     * @return true 表示成功构造播放项并交给 ExoPlayer。
     */
    fun load(item: MediaItem): Boolean {
        // A null from the factory returns false before the player or currentItem are touched.
        val mediaItem = mediaItemFactory.toMediaItem(item) ?: return false
        currentItem.value = item
        player.setMediaItem(mediaItem)
        player.prepare()
        player.playWhenReady = true
        // LOADING is published at once rather than waiting for the BUFFERING callback.
        playState.value = PlaybackStatus.LOADING
        return true
    }

    /** 立即继续播放，等价于设置 playWhenReady = true。 */
    fun play() {
        player.play()
    }

    /** 暂停播放，保持当前位置不动。 */
    fun pause() {
        player.pause()
    }

    /** 停止播放并将状态标记为 STOP。 */
    fun stop() {
        player.stop()
        // The status is set directly instead of relying on the IDLE callback.
        playState.value = PlaybackStatus.STOP
    }

    /**
     * 将播放头跳转到指定位置。
     * @param positionMs 目标位置（毫秒）。
     */
    fun seekTo(positionMs: Long) {
        player.seekTo(positionMs)
        // Published right away so positionFlow shows the target even while paused, when no polling
        // loop is running.
        refreshPosition()
    }

    /**
     * 更新当前 MediaItem 的元数据（标题/艺人/封面）。
     */
    fun updateMetadata(title: String?, artist: String?, artworkUri: String?) {
        val idx = player.currentMediaItemIndex
        // Nothing is loaded when the index is unset, so there is no item to replace.
        if (idx == C.INDEX_UNSET) return
        val current = player.currentMediaItem ?: return
        // Built on the player's current metadata, so other fields survive; title and artist are
        // overwritten even with null, while artwork changes only for a non-empty URI.
        val md = player.mediaMetadata.buildUpon()
            .setTitle(title)
            .setArtist(artist)
            .apply { if (!artworkUri.isNullOrEmpty()) setArtworkUri(Uri.parse(artworkUri)) }
            .build()
        val newItem = current.buildUpon().setMediaMetadata(md).build()
        player.replaceMediaItem(idx, newItem)
    }
    /** 同步一次当前播放进度/时长并发布到 Flow。 */
    private fun refreshPosition() {
        position.value = positionMs
        duration.value = durationMs
    }

    /** 启动每秒一次的进度轮询。 */
    private fun startPositionLoop() {
        // Both the READY and isPlaying callbacks call this, so the guard keeps a single loop.
        if (playbackJob != null) return
        playbackJob = scope.launch {
            while (true) {
                refreshPosition()
                // delay is the cancellation point that lets stopPositionLoop end the loop.
                delay(1000)
            }
        }
    }

    /** 停止进度轮询（暂停、停止或播放结束时调用）。 */
    private fun stopPositionLoop() {
        playbackJob?.cancel()
        playbackJob = null
    }

}
