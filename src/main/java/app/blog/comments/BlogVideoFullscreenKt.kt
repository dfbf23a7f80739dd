/*
 * Plays one blog video full screen on its own ExoPlayer. The video address, blog id, counts, mute
 * flag and list size are read from the saved state of the current or previous back stack entry. A
 * DisposableEffect keyed on the address builds the media item and attaches PlayerListener. That
 * listener and a 200 ms polling loop copy duration, position, progress, video size and play state
 * into Compose state, which the UI reads. The video box size comes from calculateFitSize, and
 * pinch zoom captured by a same-sized overlay scales it. A bottom panel holds play/pause, a seek
 * slider, mute, and FullscreenActionBar, whose comment item opens the comments route.
 */
package app.blog.comments

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material.icons.outlined.CardGiftcard
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.blog.ui.Dimens
import app.blog3.RollingCountText
import app.blog3.ThumbnailCache
import app.blog3.VideoPlayer
import kotlinx.coroutines.delay
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 博客视频全屏播放页。通过导航参数传入视频地址与博客信息。
 */
@Composable
fun BlogVideoFullscreenScreen(
    navController: NavController,
    @Suppress("UNUSED_PARAMETER") from: NavBackStackEntry
) {
    // The context builds the player, and its application context is handed to ThumbnailCache.
    val context = LocalContext.current

    // 从 current 或 previous 读取博客视频参数
    val current = navController.currentBackStackEntry
    // Each argument below is looked up in the current entry first and the previous entry second,
    // and the first non-null value wins.
    val previous = navController.previousBackStackEntry

    // A missing address becomes an empty string, so the setup block in the effect is skipped and
    // the player is never given a media item.
    val blogVideoUrl = (current?.savedStateHandle?.get<String>("blog_video_url")
        ?: previous?.savedStateHandle?.get<String>("blog_video_url")).orEmpty()
    val blogId = (current?.savedStateHandle?.get<String>("blog_video_blog_id")
        ?: previous?.savedStateHandle?.get<String>("blog_video_blog_id")).orEmpty()
    // Defaults when neither entry holds a value: the post counts as public and every count is 0.
    val isPublicPost = (current?.savedStateHandle?.get<Boolean>("blog_video_is_public")
        ?: previous?.savedStateHandle?.get<Boolean>("blog_video_is_public")
        ?: true)

    val likeCount = (current?.savedStateHandle?.get<Int>("blog_video_like_count")
        ?: previous?.savedStateHandle?.get<Int>("blog_video_like_count")
        ?: 0)
    val commentCount = (current?.savedStateHandle?.get<Int>("blog_video_comment_count")
        ?: previous?.savedStateHandle?.get<Int>("blog_video_comment_count")
        ?: 0)
    val tipCount = (current?.savedStateHandle?.get<Int>("blog_video_tip_count")
        ?: previous?.savedStateHandle?.get<Int>("blog_video_tip_count")
        ?: 0)

    // 入口传入的视频显示尺寸（dp），用于在全屏内按列表尺寸展示
    val videoListWidthDp = current?.savedStateHandle?.get<Int>("blog_video_list_width_dp")
        ?: previous?.savedStateHandle?.get<Int>("blog_video_list_width_dp")
    // Width and height stay null when absent; containerSize is then null and calculateFitSize
    // falls back to defaultSize.
    val videoListHeightDp = current?.savedStateHandle?.get<Int>("blog_video_list_height_dp")
        ?: previous?.savedStateHandle?.get<Int>("blog_video_list_height_dp")

    // Remembered without a key, so the mute choice survives a change of video address; with no
    // value in either entry it starts muted.
    val isMuted = remember {
        mutableStateOf(
            current?.savedStateHandle?.get<Boolean>("blog_video_muted")
                ?: previous?.savedStateHandle?.get<Boolean>("blog_video_muted")
                ?: true
        )
    }

    // 播放器回调得到的视频尺寸（像素），用于按比例缩放显示
    val videoSizePx = remember(blogVideoUrl) { mutableStateOf<Size?>(null) }
    // 缩放比例（1f = 原始大小，>1f 放大）
    val zoomScale = remember(blogVideoUrl) { mutableFloatStateOf(1f) }

    // The player and every playback state below are keyed on the address, so a new address yields
    // a fresh player and reset state, while the previous effect's PlayerDisposable releases the
    // old player.
    val player = remember(blogVideoUrl) {
        ExoPlayer.Builder(context).build()
    }
    // Starts true so the pause icon shows before the player reports; onIsPlayingChanged in
    // PlayerListener overwrites it.
    val isPlaying = remember(blogVideoUrl) { mutableStateOf(true) }
    val currentPosition = remember(blogVideoUrl) { mutableLongStateOf(0L) }
    val duration = remember(blogVideoUrl) { mutableLongStateOf(0L) }
    val progressFraction = remember(blogVideoUrl) { mutableFloatStateOf(0f) }
    // While true, both the polling loop and PlayerListener.onEvents stop writing progress, so the
    // slider thumb is not pulled back to the playback position mid-drag.
    val userDraggingSlider = remember(blogVideoUrl) { mutableStateOf(false) }

    // Runs once per address. The listener is attached even when the address is blank, and the
    // returned PlayerDisposable detaches it and releases the player on the next address or when
    // the screen leaves composition.
    DisposableEffect(blogVideoUrl) {
        if (blogVideoUrl.isNotBlank()) {
            val encryptedCacheFile = ThumbnailCache.getVideoFile(context.applicationContext, blogVideoUrl)
            // When getVideoFile returns a file, it is played through a file Uri; otherwise the
            // address itself is parsed and streamed, and requestThumbnail is called for it.
            val videoUri = encryptedCacheFile?.let { Uri.fromFile(it) } ?: Uri.parse(blogVideoUrl)
            if (encryptedCacheFile == null) {
                ThumbnailCache.requestThumbnail(context.applicationContext, blogVideoUrl)
            }
            // Audio tracks stay enabled before the item is prepared, and muting is done through the
            // player volume.
            player.trackSelectionParameters = player.trackSelectionParameters
                .buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false)
                .build()
            // The media item is set and prepared before playWhenReady and play. The volume is
            // applied afterwards from isMuted, so unmuting later only needs a volume change.
            val mediaItem = MediaItem.fromUri(videoUri)
            player.setMediaItem(mediaItem)
            player.prepare()
            player.playWhenReady = true
            player.play()
            player.volume = if (isMuted.value) 0f else 1f
        }
        val listener = PlayerListener(
            player,
            duration,
            currentPosition,
            videoSizePx,
            isPlaying,
            userDraggingSlider,
            progressFraction
        )
        player.addListener(listener)
        PlayerDisposable(player, listener)
    }

    // The effect restarts whenever the drag flag flips. Each tick reads the player, clamps
    // negative values such as an unknown duration to 0, and derives the fraction. For example,
    // position 15000 and duration 60000 give 0.25; a zero duration gives 0.
    LaunchedEffect(player, userDraggingSlider.value, blogVideoUrl) {
        while (true) {
            if (!userDraggingSlider.value) {
                duration.longValue = player.duration.coerceAtLeast(0L)
                currentPosition.longValue = player.currentPosition.coerceAtLeast(0L)
                progressFraction.floatValue = if (duration.longValue > 0) {
                    (currentPosition.longValue.toFloat() / duration.longValue).coerceIn(0f, 1f)
                } else 0f
            }
            delay(200)
        }
    }

    // System back pops this destination, the same as the close button.
    BackHandler { navController.popBackStack() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // 视频播放容器：保持比例、可缩放（双指）
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize()
        ) {
            val boxDensity = LocalDensity.current
            val maxWpx = with(boxDensity) { maxWidth.toPx() }
            val maxHpx = with(boxDensity) { maxHeight.toPx() }
            // The list size is converted from dp to pixels only when both values are present and
            // positive; otherwise it is null.
            val containerSize = remember(videoListWidthDp, videoListHeightDp, boxDensity) {
                if (videoListWidthDp != null && videoListHeightDp != null && videoListWidthDp > 0 && videoListHeightDp > 0) {
                    val w = with(boxDensity) { videoListWidthDp.dp.toPx() }
                    val h = with(boxDensity) { videoListHeightDp.dp.toPx() }
                    Size(w, h)
                } else null
            }
            // This is recomputed when PlayerListener reports the decoded video size or the box
            // constraints change, so the first frame may use the fallback size.
            val displaySize = remember(videoSizePx.value, containerSize, maxWpx, maxHpx) {
                calculateFitSize(videoSizePx.value, containerSize, maxWpx, maxHpx)
            }
            val widthDp = with(boxDensity) { displaySize.width.toDp() }
            val heightDp = with(boxDensity) { displaySize.height.toDp() }
            // graphicsLayer scales only the drawing, so zoom leaves the measured size and the
            // surrounding controls in place.
            VideoPlayer(
                player,
                Modifier
                    .align(Alignment.Center)
                    .size(width = widthDp, height = heightDp)
                    .graphicsLayer(
                        scaleX = zoomScale.floatValue,
                        scaleY = zoomScale.floatValue
                    ),
                { },
                useController = false,
                resizeMode = 0
            )
            // 覆盖在视频上的透明层，用于接收双指缩放手势
            val zoomHandler = remember(zoomScale) { ZoomGestureHandler(zoomScale) }
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(width = widthDp, height = heightDp)
                    .pointerInput(blogVideoUrl, zoomHandler)
            )
        }

        // 关闭按钮
        IconButton(
            onClick = { navController.popBackStack() },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(16.dp)
                .background(
                    Color.Black.copy(alpha = 0.45f),
                    CircleShape
                )
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Close",
                tint = Color.White
            )
        }

        // 底部控制面板
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 播放/暂停
                IconButton(
                    onClick = {
                        if (isPlaying.value) player.pause() else { player.playWhenReady = true; player.play() }
                    },
                    modifier = Modifier.size(36.dp)
                ) {
                    Icon(
                        imageVector = if (isPlaying.value) Icons.Default.Pause else Icons.Default.PlayArrow,
                        contentDescription = null,
                        tint = Color.White
                    )
                }
                // Dragging writes the fraction straight into progressFraction and raises the drag
                // flag. The seek happens only on release: a duration of 60000 ms and fraction 0.25
                // seek to 15000 ms, and an unknown duration seeks to 0.
                Slider(
                    value = progressFraction.floatValue,
                    onValueChange = { v -> userDraggingSlider.value = true; progressFraction.floatValue = v },
                    modifier = Modifier.weight(1f),
                    valueRange = 0f..1f,
                    onValueChangeFinished = {
                        userDraggingSlider.value = false
                        val seekTo = (if (duration.longValue > 0L) {
                            (duration.longValue * progressFraction.floatValue).toLong()
                        } else 0L).coerceAtLeast(0L)
                        player.seekTo(seekTo)
                    }
                )
                // 静音切换
                IconButton(
                    onClick = {
                        isMuted.value = !isMuted.value
                        player.volume = if (isMuted.value) 0f else 1f
                    },
                    modifier = Modifier.size(36.dp)
                ) {
                    Icon(
                        imageVector = if (isMuted.value) Icons.Default.VolumeOff else Icons.Default.VolumeUp,
                        contentDescription = null,
                        tint = Color.White
                    )
                }
            }

            FullscreenActionBar(
                likeCount = likeCount,
                commentCount = commentCount,
                tipCount = tipCount,
                onBack = {
                    if (blogId.isNotBlank()) {
                        // A blank blog id does nothing. Otherwise id 42 on a public post navigates
                        // to userBlogComments/42/1, and a non-public post ends in 0.
                        navController.navigate("userBlogComments/$blogId/${if (isPublicPost) "1" else "0"}")
                    }
                }
            )
        }
    }
}

/**
 * Three fixed 52×36 dp items for likes, comments and tips; only the comment item is clickable and
 * calls onBack. Each count appears only when above 0, and likes and tips animate through
 * RollingCountText.
 */
@Composable
private fun FullscreenActionBar(
    likeCount: Int,
    commentCount: Int,
    tipCount: Int,
    onBack: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimens.tinySpacing.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 点赞
        Row(
            modifier = Modifier
                .size(width = 52.dp, height = 36.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Outlined.FavoriteBorder,
                contentDescription = null,
                modifier = Modifier.size(Dimens.headerHeight.dp),
                tint = Color.White
                    .copy(alpha = 0.92f)
            )
            if (likeCount > 0) {
                RollingCountText(
                    likeCount,
                    Color.White.copy(alpha = 0.92f),
                    MaterialTheme.typography.labelMedium,
                    FontWeight.Medium
                )
            }
        }
        // 评论
        Row(
            modifier = Modifier
                .size(width = 52.dp, height = 36.dp)
                .clickable { onBack() },
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Outlined.ChatBubbleOutline,
                contentDescription = null,
                modifier = Modifier.size(Dimens.headerHeight.dp),
                tint = Color.White
                    .copy(alpha = 0.92f)
            )
            if (commentCount > 0) {
                Text(
                    text = commentCount.toString(),
                    color = Color.White.copy(alpha = 0.92f),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
        // 赞赏
        Row(
            modifier = Modifier
                .size(width = 52.dp, height = 36.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Outlined.CardGiftcard,
                contentDescription = null,
                modifier = Modifier.size(Dimens.headerHeight.dp),
                tint = Color.White
                    .copy(alpha = 0.92f)
            )
            if (tipCount > 0) {
                RollingCountText(
                    tipCount,
                    Color.White.copy(alpha = 0.92f),
                    MaterialTheme.typography.labelMedium,
                    FontWeight.Medium
                )
            }
        }
    }
}

/** 计算视频的显示尺寸（等比缩放，不超过最大宽高） */
private fun calculateFitSize(
    videoSize: Size?,
    containerSize: Size?,
    maxW: Float,
    maxH: Float
): Size {
    // Before the box has a positive size, a 1×1 placeholder is returned so later divisions never
    // use a zero bound.
    if (maxW <= 0f || maxH <= 0f) {
        return Size(1f, 1f)
    }
    // Without a list size, defaultSize derives a container from the video size alone.
    val container = containerSize ?: defaultSize(videoSize)
    val vw = videoSize?.width
    val vh = videoSize?.height

    if (vw != null && vh != null && vw > 0f && vh > 0f) {
        // A video that fits inside the container gets the container size, capped by the box,
        // rather than its own size. For example, a 200×100 video in a 300×200 container within a
        // 1080×2000 box gives 300×200.
        if (vw <= container.width && vh <= container.height) {
            return Size(min(container.width, maxW), min(container.height, maxH))
        }
        // A larger video ignores the container and is fitted into the whole box without upscaling.
        // For example, 1920×1080 in a 1080×2000 box gives scale min(1, 0.5625, 1.85) = 0.5625, so
        // 1080×607.5.
        val scale = min(1f, min(maxW / vw, maxH / vh))
        return Size(vw * scale, vh * scale)
    }
    // 无视频尺寸时直接使用容器尺寸
    return Size(min(container.width, maxW), min(container.height, maxH))
}

/** 无容器尺寸信息时的默认显示尺寸（基于 Dimens） */
private fun defaultSize(videoSize: Size?): Size {
    // Dimens values are used as they are, in the same units as the pixel size passed in.
    val defaultW = Dimens.panelWidth
    val defaultH = Dimens.cardWidth
    // A null size counts as 0 on both axes and goes to the final fallback.
    val vw = abs(videoSize?.width ?: 0f)
    val vh = abs(videoSize?.height ?: 0f)
    if (vw > 0f && vh > 0f) {
        val maxH = Dimens.cardWidth
        val minH = Dimens.thumbnailWidth
        // A video within the default width and maximum height keeps its width, and its height is
        // raised to at least thumbnailWidth.
        if (vw <= defaultW && vh <= maxH) {
            return Size(vw, max(vh, minH))
        }
        // 先按默认宽度缩放，高度超出时再按最大高度缩放
        val scaledH = defaultW * vh / vw
        if (scaledH <= maxH) {
            return Size(defaultW, max(scaledH, minH))
        }
        // A tall video is bound by the maximum height instead, and its width is scaled in
        // proportion but never exceeds the default width.
        return Size(min(vw * maxH / vh, defaultW), maxH)
    }
    return Size(defaultW, defaultH)
}
