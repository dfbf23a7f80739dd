/*
 * Draws a group's messages as one lazy list in which each message's msgType picks a row: a date
 * header, an unread divider with its label, a prompt line, or a message bubble. One effect scrolls
 * to the last message when the newest message's id or the panel state changes; another watches the
 * first visible index and calls onLoadOlder when it reaches zero. Delivered messages report
 * themselves through onMessageShown when their row composes. Voice playback progress goes only to
 * the message whose uniqId equals playingId, and only own messages show sending and failed states.
 */
package app.groupchat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.blog5.MessageType
import app.chat.model.ChatListItem
import app.chat.model.ChatMessage
import app.chat.model.MessageStatus
import app.ui.user.UserCircleImageView
import coil.compose.AsyncImage

/**
 * The group's message list: date headers, the unread divider and the message rows, oldest at the
 * top. Reaching the top asks for older messages; a new message scrolls to the bottom.
 */
@Composable
fun ChatMessagesView(
    messages: List<ChatMessage>,
    isLoading: Boolean,
    isLoadingMore: Boolean,
    currentUserId: String,
    onMessageShown: (ChatMessage) -> Unit,
    avatarUrlOf: (ChatMessage) -> String?,
    onLoadOlder: (() -> Unit) -> Unit,
    onResend: (ChatMessage) -> Unit,
    onDeleteFailed: (ChatMessage) -> Unit,
    onPlayVoice: (ChatMessage) -> Unit,
    onAvatarClick: (String) -> Unit,
    onSenderClick: (ChatMessage) -> Unit,
    onImageClick: (ChatMessage) -> Unit,
    playingId: String?,
    playbackProgress: Float,
    panelOpen: Boolean,
    modifier: Modifier = Modifier
) {
    // Shared by both effects below: one writes the scroll position and the other reads it.
    val listState = rememberLazyListState()
    // Keyed on the last message's id, so a new message at the bottom scrolls down, while older
    // messages added at the top leave the last id and the position unchanged; opening or closing
    // the panel scrolls down too. With 30 messages the target is index 29.
    LaunchedEffect(messages.lastOrNull()?.uniqId, panelOpen) {
        if (messages.isNotEmpty()) listState.scrollToItem(messages.lastIndex)
    }
    // snapshotFlow emits only when the index changes, so resting at the top asks for older
    // messages once; it asks again only after the list moves away from index 0 and back. The
    // completion callback handed to onLoadOlder does nothing here.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex }.collect { first ->
            if (first == 0 && listState.layoutInfo.totalItemsCount > 0) onLoadOlder {}
        }
    }
    Box(modifier) {
        // The spinner shows only while nothing is listed yet; once messages are present, loading
        // keeps the list on screen instead.
        if (isLoading && messages.isEmpty()) {
            CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
        LazyColumn(state = listState, verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // While older messages load, this bar sits above them as the list's first item.
            if (isLoadingMore) {
                item { LinearProgressIndicator(Modifier.fillMaxWidth()) }
            }
            // Keyed by uniqId, so each message must have a unique one; the same id also matches
            // playingId and keys the shown report.
            items(messages, key = { it.uniqId }) { msg ->
                when (val item = msg.msgType) {
                    is ChatListItem.DateItem -> CenterLabel(item.message)
                    is ChatListItem.DividerItem -> {
                        HorizontalDivider()
                        CenterLabel(item.message)
                    }
                    is ChatListItem.PromptItem -> CenterLabel(item.message)
                    else -> {
                        // Only delivered messages are reported; the effect runs once each time
                        // this row enters composition, so a row that scrolls out and back in can
                        // report again.
                        if (msg.delivered) {
                            LaunchedEffect(msg.uniqId) { onMessageShown(msg) }
                        }
                        // A message counts as mine when its sender id equals the current user's;
                        // progress is non-null only for the message now playing.
                        MessageRow(
                            msg, msg.senderId == currentUserId, avatarUrlOf(msg), onResend, onDeleteFailed,
                            onPlayVoice, onAvatarClick, onSenderClick, onImageClick,
                            if (playingId == msg.uniqId) playbackProgress else null
                        )
                    }
                }
            }
        }
    }
}

/**
 * Centered small label shared by date headers, the divider text and prompts.
 */
@Composable
private fun CenterLabel(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        style = MaterialTheme.typography.labelSmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        textAlign = androidx.compose.ui.text.style.TextAlign.Center
    )
}

/**
 * One message bubble with, for others' messages, the avatar and sender name, and for own messages
 * the send state under the bubble.
 */
@Composable
private fun MessageRow(
    msg: ChatMessage,
    isMine: Boolean,
    avatarUrl: String?,
    onResend: (ChatMessage) -> Unit,
    onDeleteFailed: (ChatMessage) -> Unit,
    onPlayVoice: (ChatMessage) -> Unit,
    onAvatarClick: (String) -> Unit,
    onSenderClick: (ChatMessage) -> Unit,
    onImageClick: (ChatMessage) -> Unit,
    progress: Float?
) {
    // Own messages line up on the right, others' on the left.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
        horizontalArrangement = if (isMine) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Only others' messages get an avatar, and clicking it passes the sender's id, not the
        // message.
        if (!isMine) {
            UserCircleImageView(
                imageUrl = avatarUrl,
                size = 36.dp,
                modifier = Modifier.clickable { onAvatarClick(msg.senderId) }
            )
            Spacer(Modifier.size(6.dp))
        }
        Column(horizontalAlignment = if (isMine) Alignment.End else Alignment.Start) {
            // A blank sender name is left out rather than shown as an empty line.
            if (!isMine && msg.senderName.isNotBlank()) {
                Text(
                    msg.senderName,
                    modifier = Modifier.clickable { onSenderClick(msg) },
                    style = MaterialTheme.typography.labelSmall
                )
            }
            Surface(
                shape = RoundedCornerShape(10.dp),
                color = if (isMine) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant
            ) {
                // Bubbles grow with their content up to 260dp wide.
                Box(Modifier.widthIn(max = 260.dp).padding(8.dp)) {
                    when (msg.contentType) {
                        // The source is a non-blank thumbnail URL, else the media URL, else the
                        // text content. A blank thumbnail with a null media URL loads from
                        // content; a blank media URL is still used, since only the thumbnail is
                        // checked for blankness.
                        MessageType.IMAGE, MessageType.GIF -> AsyncImage(
                            model = msg.thumbnailUrl?.takeIf { it.isNotBlank() } ?: msg.mediaUrl ?: msg.content,
                            contentDescription = null,
                            modifier = Modifier.size(160.dp).clickable { onImageClick(msg) },
                            contentScale = ContentScale.Crop
                        )
                        // The whole voice block is clickable, so the same tap plays or stops; the
                        // stop icon shows while this message has progress.
                        MessageType.VOICE -> Column(Modifier.clickable { onPlayVoice(msg) }) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Icon(if (progress != null) Icons.Filled.Stop else Icons.Filled.PlayArrow, contentDescription = null)
                                // Footer is shown as the length followed by a double quote, for
                                // example "12" gives 12", and "0" when footer is null.
                                Text("${msg.footer ?: "0"}\"")
                            }
                            // The bar appears only for the message now playing, since only it gets
                            // a non-null progress.
                            if (progress != null) LinearProgressIndicator(progress = { progress }, modifier = Modifier.widthIn(min = 80.dp))
                        }
                        // Video messages show a fixed icon only; this row gives them no click
                        // action.
                        MessageType.VIDEO -> Icon(Icons.Filled.Videocam, contentDescription = null, modifier = Modifier.size(48.dp))
                        else -> Text(msg.content)
                    }
                }
            }
            // Send states show only on own messages; others' messages in these states show nothing
            // extra.
            when (msg.sendStatus) {
                MessageStatus.SENDING -> if (isMine) CircularProgressIndicator(Modifier.size(12.dp), strokeWidth = 1.5.dp)
                MessageStatus.FAILED -> if (isMine) Row {
                    // Retry hands the message to onResend and Delete to onDeleteFailed; this row
                    // shows them until the status changes.
                    TextButton(onClick = { onResend(msg) }) { Text("Retry") }
                    TextButton(onClick = { onDeleteFailed(msg) }) { Text("Delete") }
                }
                else -> Unit
            }
        }
    }
}
