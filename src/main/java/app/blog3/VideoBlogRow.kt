/*
 * Renders one video post as a card whose slot shows either a thumbnail preview with a play badge
 * or, when autoPlay is true, a VideoPlayer bound to the supplied ExoPlayer. Effects keyed on
 * blog.ownerId load the thumbnail, set the media to start at blog.timestamp, keep the volume in
 * step with the mute flag, and attach a listener that resumes playback on READY. computeIntSize
 * turns the thumbnail's pixel size into the card size, so the card is re-measured once a bitmap
 * arrives. Tapping the card passes the post, the mute flag and the card size to onOpenFullscreen.
 */
package app.blog3

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.blog.ui.Dimens
import app.blog5.BlogInfoWrapper
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * VideoBlogRow — inline (non-fullscreen) video item.
 *
 * Preview mode  : shows a [ThumbnailCache] thumbnail as a static image
 *   with a play icon on top.
 * In-place play : swaps the thumbnail for a [VideoPlayer] surface in the
 *   same slot. No separate window is created. Tapping the item calls
 *   [onOpenFullscreen].
 */
@Composable
fun VideoBlogRow(
    blog: BlogInfoWrapper,
    autoPlay: Boolean,
    exoPlayer: ExoPlayer,
    imageLoader: ImageLoader,
    onOpenFullscreen: (BlogInfoWrapper, Boolean, Int, Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Starts muted; keyed on ownerId, so the flag survives recreation but resets when the row is
    // bound to a different post.
    var isMuted by rememberSaveable(blog.ownerId) { mutableStateOf(true) }

    // Null until a bitmap loads; while null the card uses the fallback size and a black
    // placeholder.
    val thumbnail = remember(blog.ownerId) { mutableStateOf<Bitmap?>(null) }

    // Reads the cache off the main thread first so a stored frame shows at once, then requests a
    // fresh one; both paths only overwrite the state with non-null bitmaps, and a null URL is
    // passed as an empty string.
    LaunchedEffect(blog.ownerId) {
        val cached = withContext(Dispatchers.IO) {
            ThumbnailCache
                .getCachedThumbnail(context.applicationContext, blog.metaData.url.orEmpty())
        }
        if (cached != null) thumbnail.value = cached
        ThumbnailCache
            .requestThumbnail(context.applicationContext, blog.metaData.url.orEmpty()) { bmp ->
                if (bmp != null) thumbnail.value = bmp
            }
    }

    // The player's volume is set only while this row is playing; the effect reruns when the mute
    // flag changes or playback starts.
    LaunchedEffect(blog.ownerId, isMuted, autoPlay) {
        if (autoPlay) exoPlayer.volume = if (isMuted) 0f else 1f
    }

    LaunchedEffect(blog.ownerId, autoPlay) {
        if (autoPlay) {
            // A non-null result is played from the local file; otherwise the post's URL is handed
            // to the player as is.
            val ve = ThumbnailCache
                .getVideoFile(context.applicationContext, blog.metaData.url.orEmpty())
            val uri = if (ve != null) {
                Uri.fromFile(ve)
            } else {
                Uri.parse(blog.metaData.url)
            }
            // The second argument is the start position in milliseconds, so playback begins at
            // blog.timestamp rather than at zero.
            exoPlayer.setMediaItem(MediaItem.fromUri(uri), blog.timestamp)
            exoPlayer.prepare()
            // Setting playWhenReady and calling play makes the player start as soon as preparation
            // finishes.
            exoPlayer.playWhenReady = true
            exoPlayer.play()
        }
    }

    DisposableEffect(blog.ownerId, autoPlay) {
        // A DisposableEffect must return an onDispose result, so the preview case registers
        // nothing and returns an empty one.
        if (!autoPlay) { onDispose {} } else {
            val listener = object : androidx.media3.common.Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    // Each time the player reaches READY, for example after rebuffering, playback
                    // is forced on again while this row is active.
                    if (state == androidx.media3.common.Player.STATE_READY) {
                        exoPlayer.playWhenReady = true
                        exoPlayer.play()
                    }
                }
            }
            exoPlayer.addListener(listener)
            // Removing the listener when the keys change or the row leaves composition stops
            // listeners piling up on the same player.
            onDispose { exoPlayer.removeListener(listener) }
        }
    }

    val layoutWidth = Dimens.INSTANCE.getPanelWidth()
    val bitmap = thumbnail.value
    // Recomputed only when the bitmap changes; with no bitmap both sizes are 0, which selects the
    // fallback size.
    val computed = remember(bitmap) {
        val natW = bitmap?.width ?: 0
        val natH = bitmap?.height ?: 0
        computeIntSize(natW, natH, layoutWidth)
    }
    val cardWidth = computed.width
    val cardHeight = computed.height

    Column(
        modifier = modifier,
    ) {
        // caption above the video, only when present and not blank
        val caption = blog.metaData.subtitle.takeIf { it.isNotBlank() }
        if (caption != null) {
            Text(
                text = caption,
                modifier = Modifier.padding(bottom = Dimens.INSTANCE.getCaptionGap().dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 16.sp),
            )
        }

        // The card has a fixed dp size, so the player or image inside fills a box sized from the
        // thumbnail's proportions.
        Box(
            modifier = Modifier
                .width(cardWidth.dp)
                .height(cardHeight.dp)
                .clip(RoundedCornerShape(Dimens.INSTANCE.getSectionSpacing().dp))
                .background(Color.Black)
                .clickable { onOpenFullscreen(blog, isMuted, cardWidth, cardHeight) },
        ) {
            if (autoPlay) {
                // Playing in place — VideoPlayer replaces the thumbnail image
                VideoPlayer(
                    exoPlayer                  = exoPlayer,
                    onControllerVisibilityChanged = { },
                    onClick = { onOpenFullscreen(blog, isMuted, cardWidth, cardHeight) },
                )
            } else {
                // Crop scaling fills the card even when its height was raised to the minimum or
                // its width capped.
                if (bitmap != null) {
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(cardHeight.dp),
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    // thumbnail still loading — black placeholder
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(cardHeight.dp)
                            .background(Color.Black)
                    )
                }

                // play indicator in the centre of the preview
                Icon(
                    imageVector = Icons.Filled.PlayArrow,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .background(Color.Black.copy(alpha = 0.4f), CircleShape)
                        .padding(12.dp),
                    tint = Color.White,
                )
            }

            // mute / unmute toggle
            IconButton(
                onClick  = {
                    isMuted = !isMuted
                    if (autoPlay) exoPlayer.volume = if (isMuted) 0f else 1f
                },
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(10.dp)
                    .background(Color.Black.copy(alpha = 0.5f), CircleShape),
            ) {
                // The button toggles the flag and applies the volume directly when playing; the
                // keyed volume effect also reruns with the same result.
                Icon(
                    imageVector        = if (isMuted) Icons.Filled.VolumeOff else Icons.Filled.VolumeUp,
                    contentDescription = null,
                    tint               = Color.White,
                )
            }
        }

        // Adds the outer gap under each card.
        Spacer(
            modifier = Modifier
                .height(Dimens.INSTANCE.getOuterPadding().dp),
        )
    }
}

/**
 * Fit-decision algorithm:
 *
 * 1. natW ≤ maxW and natH ≤ maxH  →  natural width, natural height
 *    (height at least minH).
 * 2. Otherwise scale to width maxW; if the scaled height fits within maxH,
 *    show at maxW width and the scaled height (at least minH).
 * 3. Otherwise fit to height maxH and shrink the width proportionally
 *    (width at most maxW).
 * 4. Missing thumbnail: maxW × maxH.
 */
private fun computeIntSize(natW: Int, natH: Int, maxWDp: Float): IntSize {
    // Dp values are truncated to whole numbers, so every size returned is an integer dp count.
    val maxW = maxWDp.toInt()
    // The maximum height comes from getCardWidth and the minimum height from getThumbnailWidth.
    val maxH = Dimens.INSTANCE.getCardWidth().toInt()
    val minH = Dimens.INSTANCE.getThumbnailWidth().toInt()

    // A missing bitmap gives 0 × 0, so the card takes the full width and the maximum height.
    if (natW <= 0 || natH <= 0) {
        return IntSize(maxW, Dimens.INSTANCE.getCardWidth().toInt())
    }

    val absW = Math.abs(natW)
    val absH = Math.abs(natH)

    // Case 1: with maxW 300, maxH 400 and minH 100, a 200 × 80 thumbnail gives 200 × 100, its
    // height raised to the minimum.
    if (absW <= maxW && absH <= maxH) {
        return IntSize(absW, Math.max(absH, minH))
    }

    // (2) scaled to the maximum width
    val widthWinHeight = (maxW.toFloat() * absH / absW).toInt()
    // Case 2: a 1920 × 1080 thumbnail scales to 300 × 168 (300 × 1080 / 1920 = 168.75, truncated),
    // which fits under 400.
    if (widthWinHeight <= maxH) {
        return IntSize(maxW, Math.max(widthWinHeight, minH))
    }

    // (3) fit to the maximum height, width shrunk proportionally
    val heightWinWidth = (maxH.toFloat() * absW / absH).toInt()
    // Case 3: 1080 × 1920 would need 533 height at width 300, so the height is fixed at 400 and
    // the width becomes 400 × 1080 / 1920 = 225.
    return IntSize(Math.min(heightWinWidth, maxW), maxH)
}
