/*
 * Shows a scrolling list of system messages from SystemMessagesViewModel, with a back arrow that
 * pops the navigation stack. The screen collects the view model's messages3 flow as state, so each
 * new list the view model publishes redraws the LazyColumn. Drawing the last row is what triggers
 * paging: it asks the view model for the next page, and the view model's flags decide whether a
 * request is sent. Each row shows a message's title and body with a relative time string built
 * from its timestamp.
 */
package app.feedback

import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.theme.EnglishRadioTheme
import app.util.DateFormatUtils
import data.item.CommentItemAlt

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SystemMessagesScreen(
    navController: NavController,
    from : NavBackStackEntry,
    viewModel: SystemMessagesViewModel = hiltViewModel()
) {
    // The StateFlow starts as an empty list, so the column draws nothing until the first page
    // arrives.
    val messages = viewModel.messages3.collectAsState()
    val context =  LocalContext.current

    EnglishRadioTheme {
        Scaffold (
            topBar = {
                TopAppBar (
                    title = { Text("System Messages") },
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    }
                )
            },
        ) { scaffoldPadding ->
            LazyColumn (
                modifier = Modifier
                    .fillMaxSize()
                    .padding(scaffoldPadding),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
            ) {
                // Rows are identified by position only. Earlier rows keep their indexes after a
                // merge because mergeMessages appends after the existing entries.
                itemsIndexed(messages.value) { index, item ->
                    val timeFormatted = DateFormatUtils.getTimeDifference(context, item.getTime())

                    SystemMessageRow(item, timeFormatted)

                    // Only the final row runs this check, so scrolling to the bottom is what asks
                    // for more. Example: with 20 messages loaded, drawing index 19 calls
                    // loadNextPage, which requests page currentPage + 1.
                    if (index == messages.value.size - 1) {
                        // loadNextPage does no checks of its own. This guard stops repeat requests
                        // while a page is in flight or after the last page has arrived.
                        if (viewModel.canLoadMore()) {
                            // Trigger next page load
                            viewModel.loadNextPage()
                        }
                    }
                }
            }
        }
    }
}


/**
 * Lays out one message as a bold title, then its time aligned to the trailing edge, then the body.
 */
@Composable
private fun SystemMessageRow(item: CommentItemAlt, time: String) {
    Column {
        Text(
            item.getTitle(),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )

        // Alignment.End inside the Column moves only this Text to the trailing edge, so the title
        // and body stay at the start.
        Text(
            time,
            modifier = Modifier.align(Alignment.End),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )

        Text(
            item.getBody(),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
