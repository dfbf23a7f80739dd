/*
 * Builds the album editing screen: a themed scaffold with a centred title bar, a close action that
 * navigates up, and a snackbar host fed by the view model. The body draws the editor view and
 * covers it with a loading view while the view model's visibility state is true.
 */
package app.album

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.chat.base.rememberSnackbarManagerState
import app.state.rememberUserNavigator
import app.ui.components.CloseButton
import app.ui.components.LoadingView
import app.theme.EnglishRadioTheme as AppTheme

/**
 * The view model defaults to the Hilt instance scoped to the current navigation entry.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditAlbumScreen(
    navController: NavController, from: NavBackStackEntry,
    viewModel: AlbumEditorViewModel = hiltViewModel()
) {
    rememberUserNavigator(navController)
    // The argument-free collectAsState reads a StateFlow, so each change recomposes the screen.
    val isLoading by viewModel.getVisible().collectAsState()
    AppTheme {
        Scaffold(
            Modifier.fillMaxSize(),
            topBar = {
                CenterAlignedTopAppBar(
                    title = {
                        Text("Edit Album")
                    },
                    actions = {
                        CloseButton({
                            // Pops back to the previous destination.
                            navController.navigateUp()
                        })
                    }
                )
            },
            snackbarHost = {
                SnackbarHost(
                    rememberSnackbarManagerState(viewModel).hostState, Modifier.imePadding(),
                    { data -> Snackbar(data) }
                )
            }
        ) { paddingValues ->
            Box(
                Modifier.fillMaxSize()
            ) {
                // The scaffold padding is passed on so the editor content sits below the top bar.
                EditAlbumView(navController,paddingValues,viewModel )
                // The Box stacks its children, so the LoadingView drawn after the editor covers
                // it.
                if(isLoading) {
                    LoadingView()
                }
            }
        }
    }
}
