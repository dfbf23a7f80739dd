/*
 * Lays out station search as a themed scaffold with a back bar, a snackbar host tied to the view
 * model, a query field and a lazy result list. Typed text goes to updateQuery, and the list
 * re-reads viewModel.radios on recomposition. An empty-result message appears whenever radios is
 * empty, including before any query. The list pulls paging itself: composing the last row asks for
 * more when canLoadMore allows it. SearchResultRow draws each station and hands taps back to the
 * screen's navigation.
 */
package app.radio4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.blog.section.ListItem
import app.chat.base.rememberSnackbarManagerState
import app.theme.EnglishRadioTheme
import coil.compose.AsyncImage

/**
 * Station search: a query field (the view model waits 300 ms after the last key, and a blank query
 * clears the results), the stations found page by page, and a tap opens the station.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun RadioSearchScreen(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
    viewModel: SearchViewModel = hiltViewModel(),
) {
    // Binds the snackbar host to this view model, so its messages show in the scaffold below.
    val snackbar = rememberSnackbarManagerState(viewModel)
    EnglishRadioTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = RadioSearchSingletons.getTitleLambda(),
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }, content = RadioSearchSingletons.getBackIconLambda())
                    },
                )
            },
            snackbarHost = { SnackbarHost(snackbar.getSnackbarHostState(), snackbar = RadioSearchSingletons.getSearchBarLambda()) },
        ) { padding ->
            Column(modifier = Modifier.fillMaxSize().padding(padding)) {
                // The field is fully controlled. Its value is queryText and each edit goes through
                // updateQuery, so the shown text changes only as the view model stores it.
                OutlinedTextField(
                    value = viewModel.queryText,
                    onValueChange = { viewModel.updateQuery(it) },
                    modifier = Modifier.fillMaxWidth().padding(8.dp).testTag("radio_search_query"),
                    singleLine = true,
                    leadingIcon = RadioSearchSingletons.getSearchIconLambda(),
                )
                val radios = viewModel.radios
                // The empty message shows above the list, not in place of it. With no radios the
                // LazyColumn simply renders no rows.
                if (radios.isEmpty()) {
                    Row(modifier = Modifier.padding(16.dp)) { RadioSearchSingletons.getEmptyTextLambda()() }
                }
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    itemsIndexed(radios) { index, radio ->
                        SearchResultRow(radio) { navController.navigate("radio/${radio.id}") }
                        // Reaching the last row asks for the next page.
                        if (index == radios.size - 1 && viewModel.canLoadMore()) {
                            // This is reached only while canLoadMore is true, so the view model
                            // decides when the results are exhausted.
                            viewModel.loadNextPage()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one station result. The row's click calls onClick, which the screen points at the route
 * radio/{id}.
 */
@Composable
private fun SearchResultRow(radio: ListItem, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // icon takes priority over imageUrl; when both are null the image model is null.
        AsyncImage(model = radio.icon ?: radio.imageUrl, contentDescription = null, modifier = Modifier.size(56.dp))
        Column(modifier = Modifier.padding(start = 12.dp)) {
            // A null title or subtitle becomes empty text, so sparse items still draw a row.
            Text(text = radio.title ?: "", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Text(text = radio.subtitle ?: "", style = MaterialTheme.typography.bodySmall)
        }
    }
}
