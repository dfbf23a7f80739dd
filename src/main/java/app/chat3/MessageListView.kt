/*
 * Builds one lazy column: two static header items, the join-requests row, one row per group not
 * marked removed, and one row per recent conversation. The groups and conversations come from
 * ConversationViewModel's state flows. Row titles are resolved per row through the view model:
 * groupName falls back to the group id and palName to the pal id. Navigation goes through the
 * remembered user navigator, with the current back stack entry as the origin. MessageRow draws
 * every row the same way: a title, an optional one-line last message and a divider.
 */
package app.chat3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.R
import app.state.rememberUserNavigator

/**
 * The Me tab's first page: the chat safety note, the row that opens the join requests to the
 * user's groups, then the user's groups and recent conversations. A group opens its group chat, a
 * conversation the chat with its pal. Both lists are read again each time the page resumes.
 * onProgressChange gets the scroll position as firstIndex * 120 + offset, as the contact list
 * reports it.
 */
@Composable
fun MessageListView(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: ConversationViewModel,
    contentPadding: PaddingValues,
    onProgressChange: (Float) -> Unit,
) {
    val navigator = rememberUserNavigator(navController)
    val groups by viewModel.groupsFlow.collectAsState()
    val conversations by viewModel.conversationsFlow.collectAsState()
    val listState = rememberLazyListState()
    // The refresh runs on every resume, the first one included, so coming back from a chat shows
    // the newest last messages.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.refreshAll() }
    LaunchedEffect(listState) {
        // Worked example: item index 2 scrolled by 30 px gives 2 * 120 + 30 = 270. snapshotFlow
        // emits only when that value changes.
        snapshotFlow { listState.firstVisibleItemIndex * 120f + listState.firstVisibleItemScrollOffset }
            .collect { onProgressChange(it) }
    }
    LazyColumn(
        state = listState,
        contentPadding = contentPadding,
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)
    ) {
        // The header and subtitle come from shared lambdas in MessageListComposables.
        item(content = MessageListComposables.headerTextLambda)
        item(content = MessageListComposables.subtitleTextLambda)
        item {
            MessageRow(stringResource(R.string.group_requests), null) { navigator.navigateToGroupRequests(from) }
        }
        // The "group:" and "pal:" prefixes keep a group and a pal with the same id from sharing a
        // key. Keys must still be unique within each list, or LazyColumn throws. Removed groups
        // are filtered out again on each recomposition.
        items(groups.filter { !it.removed }, key = { "group:" + it.groupId }) { group ->
            MessageRow(viewModel.groupName(group.groupId), group.lastMessage) {
                navigator.navigateToGroupChat(group.groupId, from)
            }
        }
        // Each conversation is keyed by its pal id, so this list can hold at most one message per
        // pal.
        items(conversations, key = { "pal:" + it.palId() }) { message ->
            MessageRow(viewModel.palName(message.palId()), message.lastMessage()) {
                navigator.navigateToChat(message.palId(), from)
            }
        }
    }
}

@Composable
private fun MessageRow(title: String, lastMessage: String?, onClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp)
    ) {
        Text(title, style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
        // A null last message and an empty one both drop the second line, so the requests row
        // shows its title only.
        if (!lastMessage.isNullOrEmpty()) {
            Text(
                lastMessage,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
    // The divider is emitted after the Column but inside the same lazy item, so every row, the
    // requests row included, ends with one.
    HorizontalDivider()
}
