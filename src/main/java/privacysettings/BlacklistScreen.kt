/*
 * Shows a scrollable list of blocked users from PalListViewModel2, with a delete button on each
 * row and a back arrow that pops the navigation stack. BlacklistScreen collects the view model's
 * palList as state, so each emission recomposes the list, and a delete passes the row's userId to
 * removePal. Paging is driven by the list: composing the final row calls onClear, which the screen
 * wires to loadNextPage only when canLoadMore is true.
 */
package privacysettings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.profile.UserMetaData
import app.theme.EnglishRadioTheme
import find.UserRow

@Composable
fun BlacklistList(
    list: List<UserMetaData>,
    onDelete: (String) -> Unit,
    onClear: () -> Unit,
    paddingValues: PaddingValues,
) {
    val paddingHorizontal = 16.dp
    val paddingQuarter = 12.dp
    // contentPadding adds 16dp left and right and 12dp top and bottom inside the list, on top of
    // the Scaffold padding applied through the modifier.
    LazyColumn(
        modifier = Modifier.fillMaxWidth().padding(paddingValues),
        contentPadding = PaddingValues(paddingHorizontal, paddingQuarter, paddingHorizontal, paddingQuarter),
    ) {
        // The index check runs each time an item is composed, so the last row fires onClear
        // whenever it is composed; an empty list composes no item and requests nothing.
        itemsIndexed(list) { index, user ->
            BlacklistRow(user, { onDelete(user.userId) })
            // Showing the last item requests the next page.
            if (index == list.size - 1) onClear()
        }
    }
}

@Composable
fun BlacklistRow(
    user: UserMetaData,
    onDelete: () -> Unit,
) {
    Box(
        modifier = Modifier.padding(vertical = 6.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // UserRow gets an empty lambda as its second argument, and the delete button shares the
        // Box, drawn over the row's right end.
        UserRow(user, {})
        IconButton(
            onClick = onDelete,
            modifier = Modifier.align(Alignment.CenterEnd),
            content = { Icon(Icons.Filled.Delete, contentDescription = null) },
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BlacklistScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: PalListViewModel2 = hiltViewModel(),
) {
    val list = viewModel.palList.collectAsState()
    EnglishRadioTheme {
        // The load-more lambda checks canLoadMore first, so reaching the last row after paging
        // ends calls nothing further on the view model.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = "Blacklist") },
                    navigationIcon = {
                        IconButton(
                            onClick = { navController.popBackStack() },
                            content = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
                        )
                    },
                )
            },
            content = { paddingValues ->
                BlacklistList(list.value, viewModel::removePal, { if (viewModel.canLoadMore()) { viewModel.loadNextPage() } }, paddingValues)
            },
        )
    }
}
