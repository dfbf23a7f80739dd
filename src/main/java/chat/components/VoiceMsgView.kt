/*
 * Draws a voice message as a clickable chat bubble whose contents depend on send status. While
 * sending, it shows a mic icon, the duration and a send-progress ring; otherwise it shows a play
 * or pause control and the duration. The caller owns playback: it passes isPlaying and
 * playProgress and handles onPlay, which a tap anywhere on the bubble fires. Non-blank
 * voiceContent appears under the bubble in small right-aligned text.
 */
package chat.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.model.MessageStatus

/**
 * sendProgress arrives as Double and playProgress as Float. Both are clamped to 0..1 before
 * drawing, so 1.4 shows a full ring and -0.2 an empty one.
 */
@Composable
fun VoiceMsgView(
    durationText: String?,
    isMine: Boolean,
    sendStatus: MessageStatus,
    sendProgress: Double,
    voiceContent: String? = null,
    primaryColor: Color,
    isPlaying: Boolean,
    playProgress: Float,
    onPlay: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Own messages take colours from ChatColors calls and others from DefaultChatColors values.
    // Text and icon tints follow the same choice, so they stay matched to the background.
    val bubbleBg: Color = if (isMine) ChatColors.selfMsgBgColor() else DefaultChatColors.otherMsgBgColor
    val textColor: Color = if (isMine) ChatColors.selfMsgFgColor() else DefaultChatColors.otherMsgFgColor
    Column(modifier = modifier) {
        // Modifier order matters here. Clip comes before background so the fill takes the bubble
        // shape. Clickable comes before padding so the 12 dp inset area also takes taps.
        Box(
            modifier = Modifier
                .widthIn(80.dp, 180.dp)
                .clip(bubbleShape(isMine))
                .background(bubbleBg)
                .clickable(onClick = onPlay)
                .padding(12.dp)
        ) {
            // Only SENDING shows the upload view; any other status shows the play view. onPlay
            // stays attached in both cases.
            if (sendStatus == MessageStatus.SENDING) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = Icons.Default.Mic,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = textColor
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(durationText.withClosingQuote(), color = textColor, fontSize = 14.sp)
                    Spacer(Modifier.width(8.dp))
                    // The Double is narrowed to Float before clamping, because the indicator takes
                    // a Float progress.
                    CircularProgressIndicator(
                        progress = { sendProgress.toFloat().coerceIn(0f, 1f) },
                        modifier = Modifier.size(16.dp),
                        color = textColor,
                        strokeWidth = 2.dp,
                        trackColor = textColor.copy(alpha = 0.3f)
                    )
                }
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The 24 dp ring matches the 24 dp play icon, so switching between playing and
                    // paused keeps the row the same width.
                    if (isPlaying) {
                        // Playback progress ring with the pause icon on top
                        Box(contentAlignment = Alignment.Center) {
                            CircularProgressIndicator(
                                progress = { playProgress.coerceIn(0f, 1f) },
                                modifier = Modifier.size(24.dp),
                                color = primaryColor,
                                strokeWidth = 2.5.dp,
                                trackColor = primaryColor.copy(alpha = 0.2f)
                            )
                            Icon(
                                imageVector = Icons.Default.Pause,
                                contentDescription = "Pause",
                                modifier = Modifier.size(18.dp),
                                tint = textColor
                            )
                        }
                    } else {
                        Icon(
                            imageVector = Icons.Default.PlayArrow,
                            contentDescription = "Play",
                            modifier = Modifier.size(24.dp),
                            tint = textColor
                        )
                    }
                    Spacer(Modifier.width(8.dp))
                    Text(durationText.withClosingQuote(), color = textColor, fontSize = 14.sp)
                }
            }
        }
        // isNullOrBlank smart-casts voiceContent to String for Text and skips text that is only
        // whitespace. Alignment.End places it at the right edge of the column.
        if (!voiceContent.isNullOrBlank()) {
            Text(
                voiceContent,
                modifier = Modifier.align(Alignment.End),
                color = primaryColor,
                fontSize = 11.sp
            )
        }
    }
}

/**
 * A null duration renders as 0 followed by a quote mark; any other text just gets the quote mark
 * appended, so "12" becomes 12".
 */
fun String?.withClosingQuote(): String {
    return if (this == null) "0\"" else this + "\""
}
