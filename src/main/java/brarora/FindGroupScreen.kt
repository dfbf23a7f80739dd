/*
 * Builds the find-group screen on a GroupFindViewModel made for the given REST client. The query,
 * the groups, the more-pages flag and the loading flag are collected from the view model as
 * Compose state, so any change recomposes the screen. Typing feeds the query back to the view
 * model, and the first load starts once on entry. A trailing list item asks for the next page.
 * Rows navigate to the group's detail route, and the floating button navigates to the create
 * route.
 */
package brarora

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.R
import app.chat.base.rememberSnackbarManagerState
import app.group.model.GroupMetaData
import group.GroupRestClient

/**
 * Find a group: a search field, the groups whose names match (all open groups while it is empty),
 * more on reaching the end of the list, and a button to create a group. A group opens its detail.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FindGroupScreen(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
    groupApi: GroupRestClient
) {
    // Keyed on groupApi, so recompositions reuse one view model and the pages it has loaded; a
    // different client starts a fresh one.
    val vm = remember(groupApi) { GroupFindViewModel(groupApi) }
    val query by vm.getQueryState().collectAsState()
    val groups by vm.getGroupsState().collectAsState()
    val canLoadMore by vm.getCanLoadMoreState().collectAsState()
    val loading by vm.getVisible().collectAsState()
    val snack = rememberSnackbarManagerState(vm)

    // Runs once for each view model, not on every recomposition, to start the first load.
    LaunchedEffect(vm) { vm.loadIfEmpty() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.find_group)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = { navController.navigate("groupCreate") }) {
                FindGroupScreenSingletons.labelComposable()
            }
        },
        snackbarHost = { SnackbarHost(snack.getSnackbarHostState(), snackbar = FindGroupScreenSingletons.groupItemComposable) }
    ) { inner ->
        Column(modifier = Modifier.fillMaxSize().padding(inner)) {
            // Each keystroke goes straight to the view model, and the field shows the query state
            // collected back from it.
            OutlinedTextField(
                value = query,
                onValueChange = { vm.setQueryState(it) },
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                singleLine = true,
                leadingIcon = FindGroupScreenSingletons.emptyMessageComposable,
                placeholder = { Text(stringResource(R.string.search_groups)) }
            )
            // The empty block waits until no load is running, so it does not flash while the first
            // page is on its way.
            if (groups.isEmpty() && !loading) {
                Column(modifier = Modifier.padding(16.dp)) {
                    FindGroupScreenSingletons.titleComposable()
                }
            }
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                if (groups.isNotEmpty()) item { FindGroupScreenSingletons.itemHeaderComposable(this) }
                // Rows are keyed by groupId, so a row keeps its state when the list shifts;
                // LazyColumn requires these keys to be unique.
                items(groups, key = { it.groupId }) { group ->
                    GroupRow(group) { navController.navigate("groupDetail/${group.groupId}") }
                    HorizontalDivider()
                }
                if (loading) item { FindGroupScreenSingletons.loadingComposable(this) }
                // The trailing item exists only while more pages remain and something is already
                // shown, so the first page comes from loadIfEmpty instead.
                if (canLoadMore && groups.isNotEmpty()) {
                    // The effect runs when this item is composed, which happens when the user
                    // scrolls to the end. It runs again whenever the count changes while the item
                    // stays composed. With 20 groups it asks once; if 20 more arrive and the end
                    // is still on screen, it asks again at 40.
                    item { LaunchedEffect(groups.size) { vm.loadMore() } }
                }
            }
        }
    }
}

@Composable
private fun GroupRow(group: GroupMetaData, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(group.groupName, style = MaterialTheme.typography.titleMedium)
        // The description line is left out when it is null or only whitespace.
        group.groupDesc?.takeIf { it.isNotBlank() }?.let {
            Text(it, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // Shows the member count as current/maximum. A missing side becomes empty, so 12 and null
        // show as "12/".
        Text(
            "${group.curUserCount.orEmpty()}/${group.maxUserCount.orEmpty()}",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
