/*
 * Renders a video message as a fixed-size, rounded, black thumbnail box, with an optional small
 * caption beside it. The image comes from thumbnailUrl, or from fallbackThumbnail when that is
 * null, and Coil loads it asynchronously. While sendStatus is SENDING, the box shows a dimmed
 * overlay and a progress ring driven by progress. Any other status shows a round play button
 * instead. A tap anywhere on the box calls onClick, and the caller decides how to play the video.
 */
package chat.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.model.MessageStatus
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

/**
 * The box is always 160 by 120 dp, whatever the video's aspect ratio, and the thumbnail is cropped
 * to fill it.
 */
private val ThumbnailWidth = 160.dp
private val ThumbnailHeight = 120.dp
private val CornerRadius = 12.dp

/**
 * 视频消息列表项.
 *
 * - 中央可播放/进度指示
 * - 支持 onClick 回调（由外部处理播放逻辑）
 */
@Composable
fun VideoMsgView(
    content: String,
    thumbnailUrl: String? = null,
    fallbackThumbnail: String? = null,
    sendStatus: MessageStatus,
    progress: Double,
    text: String? = null,
    textColor: Color = Color(0xFF8E8E93),
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only a null thumbnailUrl selects the fallback. If both are null, no Image is composed and
    // the black background shows through.
    val thumbUrl = thumbnailUrl ?: fallbackThumbnail
    // Every MessageStatus value other than SENDING falls into the play-button branch below.
    val isSending = sendStatus == MessageStatus.SENDING

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // clip comes before background and clickable, so the black fill and the touch ripple both
        // follow the rounded corners.
        Box(
            modifier = Modifier
                .width(ThumbnailWidth)
                .height(ThumbnailHeight)
                .clip(RoundedCornerShape(CornerRadius))
                .background(Color.Black)
                .clickable { onClick() },
            contentAlignment = Alignment.Center,
        ) {
            if (thumbUrl != null) {
                // Children of this Box stack in call order: the thumbnail first, then the overlay,
                // then the ring or play button on top, all centred.
                Image(
                    painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(thumbUrl)
                            .crossfade(true)
                            .build(),
                    ),
                    contentDescription = "Video thumbnail",
                    modifier = Modifier.width(ThumbnailWidth).height(ThumbnailHeight),
                    contentScale = ContentScale.Crop,
                )
            }

            if (isSending) {
                // The overlay is exactly the size of the box, so it darkens the whole thumbnail
                // behind the progress ring.
                Box(
                    modifier = Modifier
                        .width(ThumbnailWidth)
                        .height(ThumbnailHeight)
                        .background(Color.Black.copy(alpha = 0.5f)),
                )
                // progress is treated as a fraction and clamped to 0..1. For example, 0.35 fills
                // about a third of the ring, 1.4 fills all of it, and any negative value draws an
                // empty ring.
                CircularProgressIndicator(
                    progress = { progress.toFloat().coerceIn(0f, 1f) },
                    modifier = Modifier.size(48.dp),
                    color = Color.White,
                    trackColor = Color.White.copy(alpha = 0.3f),
                )
            } else {
                // A 44 dp translucent circle sits behind the 28 dp icon so the play arrow stays
                // visible on light thumbnails.
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .background(
                            Color.Black.copy(alpha = 0.5f),
                            CircleShape,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Default.PlayArrow,
                        contentDescription = "Play video",
                        modifier = Modifier.size(28.dp),
                        tint = Color.White,
                    )
                }
            }
        }

        // Null or blank text adds nothing, so the row holds only the thumbnail. Otherwise the
        // caption is aligned to the top of the thumbnail instead of the row's vertical centre.
        if (!text.isNullOrBlank()) {
            Text(
                text = text,
                modifier = Modifier.align(Alignment.Top),
                color = textColor,
                fontSize = 11.sp,
            )
        }
    }
}
