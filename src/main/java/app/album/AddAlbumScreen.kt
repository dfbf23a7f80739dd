/*
 * Builds the add-album screen as a themed Scaffold. Its top bar shows the add-photos title and a
 * close button that pops the back stack, and its snackbar host is tied to the view model. Its body
 * is the album editor view, which shares the same view model instance. A loading overlay is
 * stacked over the editor whenever the view model's visibility flow is true. By default the view
 * model comes from Hilt through the current ViewModelStoreOwner.
 */
package app.album

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.chat.base.rememberSnackbarManagerState
import app.state.rememberUserNavigator
import app.theme.EnglishRadioTheme
import app.ui.components.CloseButton
import app.ui.components.LoadingView

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddAlbumScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: AlbumEditorViewModel = hiltViewModel()
) {
    val userNavigator = rememberUserNavigator(navController)
    // collectAsState without an initial value needs a StateFlow, so each change of the flow
    // recomposes the screen and toggles the loading overlay below.
    val isLoading by viewModel.getVisible().collectAsState()
    EnglishRadioTheme {
        // The snackbar host remembers a manager state keyed to the same view model that the editor
        // uses, so messages raised by the editor show up here, lifted above the keyboard by
        // imePadding.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                CenterAlignedTopAppBar(
                    title = AddAlbumComposables.labelComposable,
                    actions = {
                        CloseButton(onClick = { navController.popBackStack() })
                    }
                )
            },
            snackbarHost = {
                val snackbarManager = rememberSnackbarManagerState(viewModel)
                SnackbarHost(
                    hostState = snackbarManager.hostState,
                    modifier = Modifier.imePadding(),
                    snackbar = AddAlbumComposables.dataComposable
                )
            },
            content = { paddingValues ->
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // Drawn first so that the loading view, placed later in the same centred Box,
                    // is painted on top of the editor instead of replacing it.
                    EditAlbumView(navController, paddingValues, viewModel)
                    if (isLoading) {
                        LoadingView()
                    }
                }
            }
        )
    }
}
