/*
 * Renders one chat as a lazy list fed by ChatViewModel. Whenever the view model's lastUpdated
 * value or the set of deleted ids changes, the session's messages are read again without the
 * deleted ones. Each row is chosen first by its list item kind: date, divider, prompt and
 * permission rows take the full width, and ordinary messages go to MessageBubble, which picks a
 * view by content type. The playing message id and the play progress are shared state from the
 * view model. Playback goes back through the view model, and image and video taps go out through
 * the callbacks.
 */
package chat.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.blog5.MessageType
import app.chat.ChatViewModel
import app.chat.model.ChatListItem
import app.chat.model.MessageEvent
import app.chat.model.MessageStatus
import app.chat.model.PalMessage

/**
 * The open chat's messages, oldest first, kept scrolled to the newest. Own messages sit on the
 * right with their send status, the pal's on the left; date, divider, prompt and permission rows
 * span the width.
 */
@Composable
fun MessageScrollView(
    viewModel: ChatViewModel,
    palAvatarUrl: String?,
    myAvatarUrl: String?,
    deletedMessageIds: Set<String>,
    onAvatarClick: (String) -> Unit,
    onImageClick: (PalMessage) -> Unit,
    onVideoClick: (PalMessage) -> Unit,
    onPermissionAction: (PalMessage, MessageEvent) -> Unit,
    emojiVisible: Boolean,
    bottomPadding: Dp
) {
    // Serves only as a change signal: its value keys the message list below, so a new value forces
    // a fresh read.
    val lastUpdated by viewModel.getLastUpdated().collectAsState()
    val playingId by viewModel.playingMessageId.collectAsState()
    val playProgress by viewModel.playProgress.collectAsState()
    val myUserId = viewModel.getUserId()
    // Read again whenever the view model reports a change.
    val messages = remember(lastUpdated, deletedMessageIds) {
        // Messages whose uniqId is in deletedMessageIds are left out of the shown list.
        viewModel.getSessionMessages().filter { it.uniqId !in deletedMessageIds }
    }
    val listState = rememberLazyListState()
    // Jumps without animation to the newest message when the count changes or the emoji panel
    // opens or closes, so the end stays visible. An empty list is skipped because its lastIndex
    // would be -1.
    LaunchedEffect(messages.size, emojiVisible) {
        if (messages.isNotEmpty()) listState.scrollToItem(messages.lastIndex)
    }
    LazyColumn(
        state = listState,
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = bottomPadding)
    ) {
        itemsIndexed(messages) { _, msg ->
            when (val item = msg.msgType) {
                is ChatListItem.DateItem -> DateMsgView(item.message)
                is ChatListItem.DividerItem -> DividerMsgView(item.message)
                is ChatListItem.PromptItem -> DividerMsgView(item.message)
                is ChatListItem.PermissionRequestItem ->
                    ImagePermissionRequestView(msg, item.message, item.action, { onPermissionAction(msg, item.action) })
                ChatListItem.DefaultItem -> {
                    // A message is the user's own when its sender id equals the view model's user
                    // id; that decides its side and its colours.
                    val isMine = msg.senderId == myUserId
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
                        horizontalArrangement = if (isMine) Arrangement.End else Arrangement.Start
                    ) {
                        // Only the message whose uniqId matches the playing id is marked as
                        // playing.
                        MessageBubble(viewModel, msg, isMine, playingId == msg.uniqId, playProgress, onImageClick, onVideoClick)
                    }
                }
            }
        }
    }
}

@Composable
private fun MessageBubble(
    viewModel: ChatViewModel,
    msg: PalMessage,
    isMine: Boolean,
    isPlaying: Boolean,
    playProgress: Float,
    onImageClick: (PalMessage) -> Unit,
    onVideoClick: (PalMessage) -> Unit
) {
    // Only the user's own messages show how their sending went.
    val status = if (!isMine) null else when (msg.sendStatus) {
        // The when has no else branch, so every MessageStatus value must be listed here for it to
        // compile.
        MessageStatus.SENDING -> "…"
        MessageStatus.FAILED -> "!"
        MessageStatus.SUCCESS -> "✓"
    }
    when (msg.contentType) {
        MessageType.IMAGE -> ImageMsgView(
            content = msg.content, localPath = msg.localPath, previewUrl = msg.previewUrl,
            sendStatus = msg.sendStatus, progress = msg.duration, onClick = { onImageClick(msg) }
        )
        // GIFs load from the view model's picture url for the content, with a blank url turned
        // into null, and they ignore taps.
        MessageType.GIF -> ImageMsgView(
            content = msg.content, localPath = null, previewUrl = msg.previewUrl,
            imageSource = viewModel.getPictureUrl(msg.content).ifBlank { null },
            sendStatus = msg.sendStatus, progress = msg.duration, onClick = {}
        )
        MessageType.VIDEO -> VideoMsgView(
            content = msg.content, thumbnailUrl = msg.previewUrl, sendStatus = msg.sendStatus,
            progress = msg.duration, onClick = { onVideoClick(msg) }
        )
        // The voice length text comes from extra; when extra is null, the text is null too.
        MessageType.VOICE -> VoiceMsgView(
            durationText = msg.extra?.toString(), isMine = isMine, sendStatus = msg.sendStatus,
            sendProgress = msg.duration, voiceContent = msg.content,
            primaryColor = MaterialTheme.colorScheme.primary, isPlaying = isPlaying,
            playProgress = playProgress, onPlay = { viewModel.playMessage(msg) }
        )
        else -> TextMsgView(
            content = msg.content,
            backgroundColor = if (isMine) ChatColors.selfMsgBgColor() else DefaultChatColors.otherMsgBgColor,
            textColor = if (isMine) ChatColors.selfMsgFgColor() else DefaultChatColors.otherMsgFgColor,
            statusColor = if (isMine) ChatColors.selfMsgTimeColor() else DefaultChatColors.otherMsgTimeColor,
            isMine = isMine,
            status = status
        )
    }
}
