/*
 * Renders a chat image message as a 160 dp rounded tile that runs onClick when tapped, and lays a
 * dimmed progress ring over it while the send status is SENDING. The image to load comes from
 * imageSource if given, otherwise from findImageSource. That function accepts a candidate only if
 * it is an http, https, content or file URI or names a file that exists on disk, so a missing
 * local file falls through to the next candidate. Coil loads the chosen source asynchronously.
 * With no usable source a plain surface-variant box fills the tile, and a non-blank caption goes
 * under it.
 */
package chat.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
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
import java.io.File
import kotlin.ranges.coerceIn

// Image message bubble with a progress overlay while sending and an optional caption.
private val imageSize = 160.dp
private val bubbleRadius = 12.dp
@Composable
fun ImageMsgView(
    content: String, localPath: String?, previewUrl: String?, imageSource: String? = null,
    sendStatus: MessageStatus, progress: Double, caption: String? = null,
    textColor: Color = Color(0xFF8E8E93), onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // imageSource wins whenever it is non-null, so an empty imageSource shows the placeholder
    // instead of falling back to the path, preview URL or content.
    val displaySource = imageSource ?: findImageSource(localPath, previewUrl, content)
    val isSending = sendStatus == MessageStatus.SENDING

    Column(modifier = modifier) {
        Box(
            modifier = Modifier
                .size(imageSize)
                .clip(RoundedCornerShape(bubbleRadius))
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            if (!displaySource.isNullOrEmpty()) {
                // Crossfade fades the loaded image in over whatever was drawn before it, which
                // here is nothing inside the clipped box.
                val painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current).data(displaySource).crossfade(true).build()
                )
                Image(
                    painter = painter,
                    contentDescription = "Image message",
                    modifier = Modifier.size(imageSize),
                    contentScale = ContentScale.Crop
                )
            } else {
                Box(
                    modifier = Modifier.size(imageSize).background(MaterialTheme.colorScheme.surfaceVariant)
                )
            }

            // These are drawn after the image so the 50% black scrim and the ring sit on top of
            // it.
            if (isSending) {
                Box(modifier = Modifier.size(imageSize).background(Color.Black.copy(alpha = 0.5f)))
                // The progress value is clamped, so 1.7 shows a full ring and -0.2 an empty one.
                CircularProgressIndicator(progress = { progress.toFloat().coerceIn(0f, 1f) }, modifier = Modifier.size(48.dp), color = Color.White, trackColor = Color.White.copy(alpha = 0.3f))
            }
        }

        // Captions made only of whitespace are skipped as well as null or empty ones.
        if (!caption.isNullOrBlank()) {
            Text(text = caption, modifier = Modifier.align(Alignment.CenterHorizontally), color = textColor, fontSize = 11.sp)
        }
    }
}

/**
 * The candidates are checked in the order localPath, then previewUrl, then content. Each is
 * trimmed first, so leading or trailing spaces never stop a match. The result is null when no
 * candidate qualifies.
 */
private fun findImageSource(localPath: String?, previewUrl: String?, content: String?): String? {
    // First non-blank candidate that is a URL/URI or an existing local file.
    val remoteOrContent = sequenceOf(localPath, previewUrl, content).mapNotNull { it.nonBlankOrNull() }.firstOrNull { part ->
        part.startsWith("http://") || part.startsWith("https://") ||
        part.startsWith("content://") || part.startsWith("file://") || File(part).exists()
    }
    return remoteOrContent
}

/**
 * Null, empty or whitespace-only input gives null; otherwise this returns the trimmed string.
 */
private fun String?.nonBlankOrNull(): String? = this?.trim()?.takeIf { it.isNotEmpty() }
