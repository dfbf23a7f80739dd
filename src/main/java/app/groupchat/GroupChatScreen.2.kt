/*
 * Reads and writes Compose State and MutableState holders for a group chat screen, passes user
 * actions on to GroupChatViewModel, and renders a single message by its type. The member picker
 * runs in order: refreshMemberList fills the selection with the current member IDs and opens the
 * dialog, toggleMember edits that set, and confirmMemberSelection sends it to the view model and
 * closes the dialog. Image sending stores a picked Uri together with a selected flag, and later
 * clears both when the image is sent or dropped. The voice permission callback acts only while a
 * request is pending. GroupMessageBubble picks colours by isSelf and picks a media view by
 * MessageType.
 */
package app.groupchat

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.blog5.MessageType
import app.chat.model.ChatMessage
import app.chat.state.GroupUiState
import app.chat2.EmoticonManager
import app.group.model.GroupMemberData
import app.util.FileUtil
import chat.components.ChatColors
import chat.components.DefaultChatColors
import chat.components.ImageMessage
import chat.components.StickerMsgContent
import chat.components.VideoMsgView
import chat.components.VoiceMsgView
import chat.components.VoiceRecorder
import java.io.File

/**
 * Replaces the whole set instead of mutating it, so callers that add or remove an ID publish a new
 * set object.
 */
fun setUserIds(g: MutableState<Set<String>>, item: Set<String>) {
    g.value = item
}

fun getSearchQuery(playlist: State<String>): String {
    return playlist.value
}

// Preselects every current member and opens the member dialog with an empty search query.
fun refreshMemberList(
    playlist: State<List<GroupMemberData>>,
    playlist2: MutableState<Set<String>>,
    searchQuery: MutableState<String>,
    memberDialogVisible: MutableState<Boolean>
) {
    // Duplicate user IDs collapse through toSet. Because every current member starts selected,
    // confirming with no toggles hands the same ID set back to updateGroupMembers.
    setUserIds(playlist2, getMembers(playlist).map { it.userId }.toSet())
    setStringState(searchQuery, "")
    setVisibleState(memberDialogVisible, true)
}

fun dismissDialog(isEditingActive: MutableState<Boolean>) {
    setAutoCorrectOn(isEditingActive, false)
}

fun onVoiceRecorded(viewModel: GroupChatViewModel, file: File, duration: Int) {
    viewModel.sendVoice(file, duration)
}

fun onPermissionResult(
    recorder: VoiceRecorder,
    context: Context,
    viewModel: GroupChatViewModel,
    pending: MutableState<Boolean>,
    granted: Boolean
) {
    // The pending flag gates both branches, so a result with no pending request shows nothing. A
    // grant whose recorder.start returns false shows one string resource, and a denial shows
    // another.
    if (granted && getBooleanStateValue(pending)) {
        if (!recorder.start(context)) {
            viewModel.showMessage(context.getString(2131887034))
        }
    } else if (!granted && getBooleanStateValue(pending)) {
        viewModel.showMessage(context.getString(2131887242))
    }
    // Runs on every path, including a failed start and a result that arrives when nothing is
    // pending.
    setExpandedState(pending, false)
}

fun clearSelection(dialogVisible: MutableState<Boolean>, value: MutableState<String?>) {
    // Clears two things together: the dialog flag becomes false and the held value becomes null.
    setChangeRoomSubjectNameDialogShown(dialogVisible, false)
    setTitle(value, null)
}

fun onImagePicked(context: Context, viewModel: GroupChatViewModel, uri: Uri?) {
    if (uri != null) {
        // The picked content is copied to a file with the "group_img_" prefix first. A null Uri or
        // a null copy result ends the call silently, with no message to the user.
        val file = FileUtil.copyUriToFile(context, uri, "group_img_")
        if (file != null) {
            viewModel.updateGroupAvatar(file)
        }
    }
}

fun sendPickedImage(
    viewModel: GroupChatViewModel,
    picked: MutableState<Boolean>,
    playlist: MutableState<Uri?>,
    file: File,
    quality: Int
) {
    // The image is sent before the picked flag and the pending Uri are cleared, leaving the same
    // state that resetMediaState produces.
    viewModel.sendImage(file, quality)
    setImageSelected(picked, false)
    setPendingImageUri(playlist, null)
}

fun isImageSelected(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun resetMediaState(
    picked: MutableState<Boolean>,
    playlist: MutableState<Uri?>
) {
    setImageSelected(picked, false)
    setPendingImageUri(playlist, null)
}

fun isEditingActive(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun getChatState(state: State<GroupUiState>): GroupUiState {
    return state.value
}

fun setImageSelected(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun displayNameOf(viewModel: GroupChatViewModel, member: GroupMemberData): String {
    val userId = member.userId
    val nickname = member.groupNickname
    // A blank nickname, whether empty or only spaces such as "  ", is passed as null rather than
    // as the blank string.
    return viewModel.memberDisplayName(userId, if (nickname.isBlank()) null else nickname)
}

fun getPendingImageUri(state: MutableState<Uri?>): Uri? {
    return state.value
}

fun onSearchQueryChanged(state: MutableState<String>, it: String) {
    setStringState(state, it)
}

fun setPendingImageUri(m: MutableState<Uri?>, item: Uri?) {
    m.value = item
}

fun toggleMember(state: MutableState<Set<String>>, userId: String) {
    // Toggles membership. With {a, b}, toggling b gives {a}, and toggling c gives {a, b, c}.
    setUserIds(
        state,
        if (getSetState(state).contains(userId)) getSetState(state) - userId else getSetState(state) + userId
    )
}

fun isChangeRoomSubjectNameDialogShown(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun hideMemberDialog(state: MutableState<Boolean>) {
    setVisibleState(state, false)
}

fun setChangeRoomSubjectNameDialogShown(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun confirmMemberSelection(
    viewModel: GroupChatViewModel,
    selectedIds: MutableState<Set<String>>,
    memberDialogVisible: MutableState<Boolean>
) {
    // Sends the selection exactly as held; the dialog is hidden only after the update call
    // returns.
    viewModel.updateGroupMembers(getSetState(selectedIds))
    setVisibleState(memberDialogVisible, false)
}

fun getTitle(state: MutableState<String?>): String? {
    return state.value
}

fun getDraftText(state: State<String>): String {
    return state.value
}

fun setEditingActive(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun setTitle(playlist: MutableState<String?>, value: String?) {
    playlist.value = value
}

fun getMessages(state: State<List<ChatMessage>>): List<ChatMessage> {
    return state.value
}

fun onMediaPicked(
    playlist: MutableState<Uri?>,
    item: MutableState<Boolean>,
    uri: Uri?
) {
    // A null Uri, as when the picker is cancelled, leaves both the pending Uri and the flag
    // unchanged.
    if (uri != null) {
        setPendingImageUri(playlist, uri)
        setImageSelected(item, true)
    }
}

fun isMenuOpen(playlist: State<Boolean>): Boolean {
    return playlist.value
}

fun onDialogDismissed(state: MutableState<Boolean>) {
    setAutoCorrectOn(state, false)
}

fun isSelectionMode(playlist: State<Boolean>): Boolean {
    return playlist.value
}

fun getSearchResults(state: State<List<GroupMemberData>>): List<GroupMemberData> {
    return state.value
}

fun getMembers(state: State<List<GroupMemberData>>): List<GroupMemberData> {
    return state.value
}

// ==================== Message Bubble ====================

@Composable
fun GroupMessageBubble(
    message: ChatMessage,
    currentUserId: String,
    isSelf: Boolean,
    onImageClick: () -> Unit,
    onVideoClick: () -> Unit,
    onVoiceClick: () -> Unit,
    resolveEmoticonUrl: (String) -> String,
    playingMessageId: String?,
    playbackProgress: Float
) {
    // Types without a branch here fall through to the else branch and show their content as plain
    // text.
    when (message.type) {
        MessageType.TEXT -> {
            // Own messages take colours from ChatColors calls, while other users' messages take
            // fixed DefaultChatColors values.
            val bgColor = if (isSelf) ChatColors.selfMsgBgColor() else DefaultChatColors.otherMsgBgColor
            val textColor = if (isSelf) ChatColors.selfMsgFgColor() else DefaultChatColors.otherMsgFgColor
            val timeColor = if (isSelf) ChatColors.selfMsgTimeColor() else DefaultChatColors.otherMsgTimeColor
            GroupTextMsgView(
                message.content,
                bgColor,
                textColor,
                timeColor,
                isSelf,
                currentUserId,
                message.senderName,
                null
            )
        }
        MessageType.IMAGE -> {
            // The name is chosen by pickDisplayName from both senderName and senderId instead of
            // using senderName directly.
            val senderName = pickDisplayName(message.senderName, message.senderId)
            ImageMessage(
                message.content,
                message.serverPath,
                message.webPath,
                firstValidSource(message),
                message.status,
                message.progress,
                senderName,
                DefaultChatColors.mediaBgColor,
                onImageClick
            )
        }
        MessageType.VOICE -> {
            val timeColor = if (isSelf) ChatColors.selfMsgTimeColor() else DefaultChatColors.otherMsgTimeColor
            // Only the message whose ID equals playingMessageId gets the live progress. If "m1" is
            // playing, message "m2" gets false and 0.0f.
            VoiceMsgView(
                message.voiceUrl,
                isSelf,
                message.status,
                message.progress,
                message.senderName,
                timeColor,
                playingMessageId == message.messageId,
                if (playingMessageId == message.messageId) playbackProgress else 0.0f,
                onVoiceClick
            )
        }
        MessageType.VIDEO -> {
            val senderName = pickDisplayName(message.senderName, message.senderId)
            VideoMsgView(
                message.content,
                message.serverPath,
                message.webPath,
                message.status,
                message.progress,
                senderName,
                DefaultChatColors.mediaBgColor,
                onVideoClick
            )
        }
        MessageType.GIF -> {
            val content = message.content
            val emoticonResId = EmoticonManager.resIdFor(content)
            // Prefer the server copy; otherwise a plain emoticon name is resolved to a URL
            StickerMsgContent(
                if (!message.serverPath.isNullOrBlank()) message.serverPath
                else if (!message.content.startsWith("http://") && !message.content.startsWith("https://"))
                    resolveEmoticonUrl(content)
                else message.content,
                emoticonResId,
                emoticonResId != 0,
                message.senderName,
                DefaultChatColors.mediaBgColor
            )
        }
        else -> {
            // The fallback bubble uses the same self and other colour choice as text messages,
            // with medium shape and fixed padding.
            val bgColor = if (isSelf) ChatColors.selfMsgBgColor() else DefaultChatColors.otherMsgBgColor
            Box(
                modifier = Modifier
                    .background(bgColor, MaterialTheme.shapes.medium)
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(
                    text = message.content,
                    color = if (isSelf) ChatColors.selfMsgFgColor() else DefaultChatColors.otherMsgFgColor,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
