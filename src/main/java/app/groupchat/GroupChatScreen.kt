/*
 * Draws a group chat text bubble with highlighted numeric mentions, an optional link preview and a
 * bottom-end time, plus a dialog for choosing members to mention and small helpers for effects and
 * state. The caller owns the dialog's query and selected ids and passes them back in; the dialog
 * only reports edits, toggles, dismissal and confirmation through its callbacks. Two helpers
 * register dispose callbacks: one stops the view model and saves the draft, the other restores the
 * window's soft input mode. The remaining helpers read or write Compose state values.
 */
package app.groupchat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.activity.ComponentActivity
import chat.components.LinkPreviewView
import chat.components.bubbleShape
import chat.components.extractFirstUrl
import app.group.model.GroupMemberData

@Composable
internal fun GroupTextMsgView(text: String, bubbleColor: Color, textColor: Color, timeColor: Color, isMine: Boolean, myUserId: String, timeText: String?, modifier: Modifier = Modifier) {
    // Keyed on the text, so the first URL is only searched again when the message changes.
    val url = remember(text) { extractFirstUrl(text) }
    val uriHandler = LocalUriHandler.current
    // Highlights "@<id>" mentions; a mention of the current user gets its own color and weight
    val richText = remember(text, myUserId) {
        buildAnnotatedString {
            var lastIndex = 0
            // Only "@" followed by three or more digits counts as a mention: in "hi @12345 and
            // @12", "@12345" gets a mention style while "@12" stays plain text.
            for (match in Regex("@(\\d{3,})").findAll(text)) {
                val start = match.range.first
                // The regex range is inclusive, so adding one gives the exclusive end that
                // substring and lastIndex expect.
                val end = match.range.last + 1
                if (start > lastIndex) {
                    append(text.substring(lastIndex, start))
                }
                // A match with an id equal to myUserId gets the highlight color and bold weight;
                // other mentions keep textColor and normal weight.
                val mentionedId = match.groupValues.getOrNull(1) ?: ""
                val value = match.value
                withStyle(SpanStyle(color = if (mentionedId == myUserId) Color(0xFFFFC107) else textColor, fontWeight = if (mentionedId == myUserId) FontWeight.Bold else FontWeight.Normal)) {
                    append(value)
                }
                lastIndex = end
            }
            // Appends whatever follows the last mention; for an empty text neither loop nor this
            // branch adds anything.
            if (lastIndex < text.length) {
                append(text.substring(lastIndex))
            }
        }
    }
    // Bubble width stays between 48 and 260 dp, and its shape depends on whether the message is
    // the user's own.
    Box(modifier = modifier.widthIn(min = 48.dp, max = 260.dp).clip(bubbleShape(isMine)).background(bubbleColor).padding(12.dp)) {
        Column {
            Text(text = richText, color = textColor, fontSize = 16.sp, fontWeight = FontWeight.Normal, lineHeight = 22.sp)
            if (url != null) {
                Spacer(modifier = Modifier.height(8.dp))
                // Any exception from opening the link is caught and dropped, so a tap on a link
                // with no handler does not crash.
                LinkPreviewView(url, false, { runCatching { uriHandler.openUri(url) } })
            }
            if (timeText != null) {
                // Reserves room for the time drawn at the bottom end of the bubble
                Text(text = "    ${timeText}", color = Color.Transparent, fontSize = 11.sp)
            }
        }
        if (timeText != null) {
            // Drawn over the transparent copy above, which has the same font size, so it does not
            // overlap the last line of the message.
            Text(text = timeText, modifier = Modifier.align(Alignment.BottomEnd), color = timeColor, fontSize = 11.sp)
        }
    }
}

@Composable
internal fun MentionPickerDialog(members: List<GroupMemberData>, selectedIds: Set<String>, query: String, displayName: (GroupMemberData) -> String, onQueryChange: (String) -> Unit, onToggle: (GroupMemberData) -> Unit, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // The query is trimmed and lowercased; a blank query lists every member unfiltered.
    val normalizedQuery = query.trim().lowercase()
    val filteredMembers = if (normalizedQuery.isBlank()) {
        members
    } else {
        members.filter { groupMemberData: GroupMemberData ->
            val lowerCase = displayName(groupMemberData).lowercase()
            // Nickname and display name are compared case-insensitively, but userId is compared as
            // stored; the query " Ann " becomes "ann" and matches the nickname "Annie".
            groupMemberData.userId.contains(normalizedQuery) || groupMemberData.groupNickName.lowercase().contains(normalizedQuery) || lowerCase.contains(normalizedQuery)
        }
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(text = "OK")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = "Cancel")
            }
        },
        title = {
            Text(text = "Mention members")
        },
        text = {
            Column {
                TextField(value = query, onValueChange = onQueryChange, modifier = Modifier.fillMaxWidth(), placeholder = { Text(text = "Search") }, singleLine = true)
                Spacer(modifier = Modifier.height(8.dp))
                // Room for one to six rows
                LazyColumn(modifier = Modifier.fillMaxWidth().height((filteredMembers.size.coerceIn(1, 6) * 52).dp)) {
                    // With no matches the list holds a single placeholder row, which fits the
                    // one-row minimum of 52 dp; ten matches give 6 × 52 = 312 dp, and the rest
                    // scroll.
                    if (filteredMembers.isEmpty()) {
                        item(key = "empty") {
                            Text(text = "No members found")
                        }
                    } else {
                        // Rows are keyed by userId, so user ids within the filtered list must be
                        // unique.
                        itemsIndexed(filteredMembers, key = { _, member -> member.userId }) { _, groupMemberData ->
                            val isSelected = groupMemberData.userId in selectedIds
                            val str = displayName(groupMemberData)
                            // The row and its checkbox both call onToggle; the check mark comes
                            // only from selectedIds, so it changes only after the caller updates
                            // that set.
                            Row(modifier = Modifier.fillMaxWidth().clickable(onClick = { onToggle(groupMemberData) }), verticalAlignment = Alignment.CenterVertically) {
                                Checkbox(checked = isSelected, onCheckedChange = { onToggle(groupMemberData) })
                                Column(modifier = Modifier.weight(1f)) {
                                    Text(text = str, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                                    Text(text = "ID: ${groupMemberData.userId}", fontSize = 11.sp)
                                }
                            }
                        }
                    }
                }
            }
        }
    )
}

/**
 * The callback runs when the effect leaves composition or its keys change, and stops the view
 * model and saves the draft at that point.
 */
private fun bindDisposableEffect(viewModel: GroupChatViewModel, scope: DisposableEffectScope): DisposableEffectResult {
    return scope.onDispose { viewModel.stopAndSaveDraft() }
}

// Keeps the window from resizing for the keyboard while shown, then restores the previous mode
private fun setSoftInputModeEffect(activity: ComponentActivity?, scope: DisposableEffectScope): DisposableEffectResult {
    // With a null activity nothing is changed, and disposal restores nothing.
    val oldWindow = activity?.window
    val softInputModeAdjustNothing = android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
    val oldMode = oldWindow?.attributes?.softInputMode
    oldWindow?.setSoftInputMode(softInputModeAdjustNothing)
    return scope.onDispose {
        // The mode read before the change is put back only if it could be read.
        if (oldMode != null) {
            oldWindow?.setSoftInputMode(oldMode)
        }
    }
}

/**
 * Unwraps the stored Dp to its raw float, which setDpState turns back into dp.
 */
private fun getDpState(state: MutableState<Dp>): Float {
    return state.value.value
}

private fun setDpState(state: MutableState<Dp>, value: Float) {
    state.value = value.dp
}

private fun getGroupTextMsgViewState(state: State<Int>): Int {
    return state.value
}

/**
 * Same read as getGroupTextMsgViewState: both return the current Int of the state.
 */
private fun readCountState(state: State<Int>): Int {
    return state.value
}

private fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
