/*
 * Renders one entry of a group chat list by branching on the type of the message's list item.
 * Date, divider, prompt and permission-request items each fill the width with 2dp vertical
 * padding. A default item carrying a prompt shows its promptText instead. Any other default item
 * becomes a row whose child order depends on isMine: the avatar sits on the outer edge and a 32dp
 * gap on the far side. All callbacks, the time and bubbleWidth are passed unchanged to the bubble,
 * avatar and status views.
 */
package app.groupchat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import chat.components.MsgSendStatus
import chat.components.PromptMsg
import chat.components.UnreadMsgStatus
import chat.components.dateMsgView
import chat.components.dividerMsgView
import widgets.UserCircleImageView
import app.chat.model.ChatListItem
import app.chat.model.ChatMessage

// One row of the group chat list: date, divider and prompt items are shown as plain rows,
// a regular message gets the avatar, the bubble and its status on the sender's side.
@Composable
fun GroupChatMsgRow(
    message: ChatMessage,
    isMine: Boolean,
    text: String,
    otherAvatarUrl: String,
    myAvatarUrl: String,
    senderName: String,
    onAvatarClick: () -> Unit,
    onFailedClick: () -> Unit,
    onRetryClick: () -> Unit,
    onCopy: () -> Unit,
    onReply: () -> Unit,
    onForward: () -> Unit,
    onTap: (String) -> Unit,
    time: String,
    bubbleWidth: Float
) {
    // A when statement, not an expression, so item types without a branch here simply emit
    // nothing.
    when (val item = message.item) {
        is ChatListItem.DateItem -> dateMsgView(
            text = item.message,
            modifier = Modifier.fillMaxWidth().padding(
                horizontal = 0.dp,
                vertical = 2.dp
            )
        )
        is ChatListItem.DividerItem -> dividerMsgView(
            text = item.message,
            modifier = Modifier.fillMaxWidth().padding(
                horizontal = 0.dp,
                vertical = 2.dp
            )
        )
        is ChatListItem.PromptItem -> PromptMsg(
            text = item.message,
            modifier = Modifier.fillMaxWidth().padding(
                horizontal = 0.dp,
                vertical = 2.dp
            )
        )
        is ChatListItem.PermissionRequestItem -> PromptMsg(
            text = item.message,
            modifier = Modifier.fillMaxWidth().padding(
                horizontal = 0.dp,
                vertical = 2.dp
            )
        )
        ChatListItem.DefaultItem -> {
            // A default item can still carry a prompt; in that case the bubble layout is skipped
            // and the code falls through to the PromptMsg after this block.
            if (!message.hasPrompt) {
                // For example, isMine true gives End, so the children emitted below in the order
                // spacer, status, bubble, spacer, avatar pack against the right edge with the
                // avatar outermost.
                val arrangement = if (isMine) Arrangement.End else Arrangement.Start
                Row(
                    modifier = Modifier.fillMaxWidth().padding(
                        horizontal = 8.dp,
                        vertical = 4.dp
                    ),
                    horizontalArrangement = arrangement,
                    verticalAlignment = Alignment.Top
                ) {
                    // Messages from others are laid out left to right as avatar, name and bubble,
                    // optional unread marker, then the trailing gap.
                    if (!isMine) {
                        UserCircleImageView(
                            imageUrl = otherAvatarUrl,
                            widthHeight = 42.dp,
                            modifier = Modifier.clickable(
                                onClick = { onAvatarClick() }
                            )
                        )
                        Spacer(
                            modifier = Modifier.width(6.dp)
                        )
                        // The column stacks the sender name directly above the bubble, both
                        // aligned to the start edge.
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = senderName,
                                modifier = Modifier.padding(
                                    start = 4.dp,
                                    bottom = 2.dp
                                ),
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.labelSmall
                            )
                            GroupMessageBubble(
                                message = message,
                                text = text,
                                isMine = false,
                                onCopy = onCopy,
                                onReply = onReply,
                                onForward = onForward,
                                onTap = onTap,
                                time = time,
                                bubbleWidth = bubbleWidth
                            )
                        }
                        // The unread marker appears only on others' messages and is centred
                        // vertically against the avatar and column.
                        if (message.showsUnread) {
                            UnreadMsgStatus(
                                true,
                                Modifier.padding(start = 4.dp).align(Alignment.CenterVertically)
                            )
                        }
                        // Keeps 32dp clear on the far side so a wide bubble never reaches the
                        // opposite edge.
                        Spacer(
                            modifier = Modifier.width(32.dp)
                        )
                        // Row is inline, so this return leaves GroupChatMsgRow itself and stops
                        // the own-message children below from being emitted as well.
                        return
                    }
                    // The mirrored gap for own messages, on their left.
                    Spacer(
                        modifier = Modifier.width(32.dp)
                    )
                    // The send status sits left of the bubble, where failed and retry taps are
                    // routed to the caller.
                    MsgSendStatus(
                        status = message.sendStatus,
                        onFailedClick = onFailedClick,
                        onRetryClick = onRetryClick,
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                    GroupMessageBubble(
                        message = message,
                        text = text,
                        isMine = true,
                        onCopy = onCopy,
                        onReply = onReply,
                        onForward = onForward,
                        onTap = onTap,
                        time = time,
                        bubbleWidth = bubbleWidth
                    )
                    Spacer(
                        modifier = Modifier.width(6.dp)
                    )
                    // Tapping one's own avatar fires the same onAvatarClick as tapping another
                    // member's avatar.
                    UserCircleImageView(
                        imageUrl = myAvatarUrl,
                        widthHeight = 42.dp,
                        modifier = Modifier.clickable(
                            onClick = { onAvatarClick() }
                        )
                    )
                    // Ends the function after the own-message layout.
                    return
                }
                // Without this return, a default message without a prompt would also render the
                // PromptMsg that follows.
                return
            }
            // Reached only for a default item whose hasPrompt is true; it uses message.promptText
            // rather than an item field.
            PromptMsg(
                text = message.promptText,
                modifier = Modifier.fillMaxWidth().padding(
                    horizontal = 0.dp,
                    vertical = 2.dp
                )
            )
        }
    }
}
