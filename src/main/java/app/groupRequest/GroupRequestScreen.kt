/*
 * Shows the user's pending group join requests from a GroupRequestViewModel that this screen
 * builds and remembers. The view model's request list, more-pages flag, busy flag and pending
 * count are collected as Compose state, and a refresh runs once per view model. Each row shows the
 * group name and the sender's cached nickname, falling back to the sender id, with accept and
 * reject buttons that go to the view model by request id. While the view model is busy, every
 * button on the screen is disabled.
 */
package app.groupRequest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.badge.BadgeDataSource
import app.chat.base.rememberSnackbarManagerState
import app.group.model.GroupRequest
import app.user.UserDataSource
import group.GroupRestClient

/**
 * The join requests that wait for the user: requests to join the groups the user owns and
 * invitations to other groups, each accepted or rejected in place; more pages on demand.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GroupRequestScreen(
    navController: NavController,
    groupApi: GroupRestClient,
    userRepository: UserDataSource,
    badgeDataSource: BadgeDataSource
) {
    // Recreated only when one of the three dependencies changes; remember keeps it across
    // recompositions but not across a configuration change.
    val vm = remember(groupApi, userRepository, badgeDataSource) {
        GroupRequestViewModel(badgeDataSource, groupApi, userRepository)
    }
    val requests by vm.requests.collectAsState()
    val hasMore by vm.hasMore.collectAsState()
    // While this is true, accept, reject and load more are all disabled, so a second action cannot
    // start on top of a running one.
    val loading by vm.getVisible().collectAsState()
    // Its value is never displayed; the rows read it only so that a change in it recomposes them.
    val usersFetched by vm.pendingCount.collectAsState()
    val snack = rememberSnackbarManagerState(vm)

    // Keyed on the view model, so the refresh runs when the screen first composes or the view
    // model is replaced, not on every recomposition.
    LaunchedEffect(vm) { vm.refresh() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = GroupRequestComposables.titleContent,
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }, content = GroupRequestComposables.backIconContent)
                }
            )
        },
        snackbarHost = { SnackbarHost(snack.getSnackbarHostState(), snackbar = GroupRequestComposables.dataContent) }
    ) { inner ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(inner)) {
            // Rows are keyed by request id, so when one request is removed the others keep their
            // state; request ids must be unique, as lazy lists reject duplicate keys.
            items(requests, key = { it.requestId }) { request ->
                RequestRow(
                    request = request,
                    // Read in the row, so that it takes the nickname once the user fetched for it comes in.
                    senderName = usersFetched.let { userRepository.getCachedUser(request.senderId)?.nickName } ?: request.senderId,
                    enabled = !loading,
                    onAccept = { vm.acceptRequest(request.requestId) },
                    onReject = { vm.rejectRequest(request.requestId) }
                )
                // A divider follows every row, the last one included.
                HorizontalDivider()
            }
            // With an empty list no load-more row is offered, even when the view model reports
            // more pages.
            if (hasMore && requests.isNotEmpty()) {
                item {
                    TextButton(onClick = { vm.loadMore() }, enabled = !loading, content = GroupRequestComposables.loadMoreButtonContent)
                }
            }
        }
    }
}

/**
 * Reject comes first as an outlined button, accept second as a filled one; both share one enabled
 * flag.
 */
@Composable
private fun RequestRow(request: GroupRequest, senderName: String, enabled: Boolean, onAccept: () -> Unit, onReject: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(request.groupName, style = MaterialTheme.typography.titleMedium)
        Text(senderName, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(top = 8.dp)) {
            OutlinedButton(onClick = onReject, enabled = enabled, content = GroupRequestComposables.outlinedButtonContent)
            Button(onClick = onAccept, enabled = enabled, content = GroupRequestComposables.buttonContent)
        }
    }
}
