/*
 * Shows a user search screen: each edit in the text field goes to SearchViewModel, and the users
 * it holds are listed, with a tap opening that user's detail screen. Two view-model state flows
 * drive recomposition. One toggles a loading overlay, and the other signals that results changed
 * so the list is read again. The back arrow pops the navigation stack.
 */
package find

import app.R
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.ui.components.LoadingView
import app.chat.base.rememberSnackbarManagerState
import app.state.UserNavigator
import app.state.rememberUserNavigator
import app.theme.EnglishRadioTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchUserScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: SearchViewModel = hiltViewModel(),
) {
    // The navigator is built from navController and is used only when a user row is tapped.
    val nav = rememberUserNavigator(navController)
    // collectAsState with no initial value reads these as StateFlows, and each new emission
    // recomposes this function.
    val loading by viewModel.getVisible().collectAsState()
    val lastUpdated by viewModel.getLastUpdated().collectAsState()

    EnglishRadioTheme {
        // imePadding on the snackbar host keeps messages above the on-screen keyboard, which is
        // usually open while a query is typed.
        Scaffold(
            snackbarHost = {
                SnackbarHost(
                    rememberSnackbarManagerState(viewModel).hostState,
                    Modifier.imePadding(),
                ) { Snackbar(it) }
            },
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.title_search_user)) },
                    navigationIcon = {
                        IconButton(onClick = { goBack(navController) }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    }
                )
            }
        ) { paddingValues ->
            Box(modifier = Modifier.fillMaxSize()) {
                // Only the Column takes the scaffold padding plus its own 16 dp and 8 dp inset,
                // while the outer Box stays unpadded so the loading overlay fills the whole
                // content area.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                ) {
                    // The field shows whatever getQuery returns, so the view model, not the field,
                    // holds the text.
                    OutlinedTextField(
                        value = viewModel.getQuery(),
                        onValueChange = { updateQuery(viewModel, it) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 12.dp),
                        placeholder = { Text(stringResource(R.string.hint_search_user)) },
                        leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                        singleLine = true
                    )

                    // Read again whenever a page arrives (lastUpdated).
                    val users = lastUpdated.let { viewModel.getResults() }
                    if (users.isNotEmpty()) {
                        // Tapping a row passes its user id to searchUser, and the 16 dp bottom
                        // padding keeps the last row clear of the screen edge.
                        UserListScrollable(users, { userId -> searchUser(nav, from, userId) }, viewModel, viewModel, PaddingValues(bottom = 16.dp))
                    } else {
                        // A blank query with no results shows nothing, so the empty screen before
                        // typing carries no not-found message.
                        if (viewModel.getQuery().isNotBlank()) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 24.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = stringResource(R.string.msg_no_user_found),
                                    style = MaterialTheme.typography.bodyLarge
                                )
                            }
                        }
                    }
                }

                // LoadingView is drawn after the Column in the same Box, so it sits on top of the
                // field and the list.
                if (loading) {
                    LoadingView()
                }
            }
        }
    }
}

private fun updateQuery(viewModel: SearchViewModel, text: String) {
    viewModel.onQueryChanged(text)
}

/**
 * Opens the detail screen for userId and passes along the from entry this screen received.
 */
private fun searchUser(nav: UserNavigator, from: NavBackStackEntry, userId: String) {
    nav.navigateToUserDetail(userId, from)
}

/**
 * Removes this screen's back-stack entry, and the Boolean result is not used.
 */
private fun goBack(navController: NavController) {
    navController.popBackStack()
}
