/*
 * Shows one user's moment list inside a scaffold with a back arrow and, in some cases, a compose
 * button. The screen reads `notFoundState` from the controller of a Hilt-provided
 * `BlogEditViewModel`. While that flag is true, the list and the button are replaced by a centered
 * not-found message. Navigation goes through a user navigator built from the same `NavController`,
 * and the current back stack entry `from` is passed along on every route.
 */
package app.blog.comments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import app.blog.ui.BlogEditViewModel
import app.blog.ui.BlogListView
import app.blog5.BlogEditMode
import app.state.rememberUserNavigator
import app.theme.EnglishRadioTheme
import app.theme.secondaryBackground
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * Centers its content on both axes inside whatever bounds the caller gives it; here the caller
 * passes full size plus the scaffold padding.
 */
@Composable
fun BlogNotFoundView(
    modifier: Modifier = Modifier
) {
    // Content view for showing error message.
    Column(
        modifier,
        Arrangement.Center,
        Alignment.CenterHorizontally
    ) {
        Text("OOPS!!!", style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(16.dp))
        Icon(
            Icons.Default.Info,
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )

        Spacer(Modifier.height(16.dp))
        Text("NOT FOUND",
            fontFamily = FontFamily.Default,
            style = MaterialTheme.typography.titleLarge)
    }
}

/**
 * The opt-in is needed because Material3 marks `TopAppBar` as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserMomentListScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: BlogEditViewModel = hiltViewModel()
) {
    // Remembered across recompositions, so the same navigator instance serves every click on the
    // floating button.
    val userNav = rememberUserNavigator(navController)
    val controller = viewModel.controller
    // Collecting the flow as state makes the screen recompose whenever the not-found flag flips.
    // That one value chooses between the list and the error view, and it also hides the button.
    val refreshing = controller.notFoundState.collectAsState()
    EnglishRadioTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                    },
                    navigationIcon = {
                        IconButton(onClick = {
                            navController.navigateUp()
                        }) {
                            Icon(
                                imageVector = Icons.Default.ArrowBack,
                                contentDescription = null
                            )
                        }
                    }
                )

            }, floatingActionButton = {
                if (!refreshing.value && controller.isOwnFirstPage()) {
                    // The button appears only while not-found is false and `isOwnFirstPage()`
                    // holds. With `UserMomentListViewModel`, that means the session user's own
                    // list with cursor null or "0".
                    FloatingActionButton(
                        onClick = {
                            if (controller.isLoggedIn()) {
                                // Logged-in users go straight to the editor in text mode, with
                                // `from` passed along with the request.
                                userNav.navigateToBlogEdit(false, null, from, BlogEditMode.TEXT)
                            } else {
                                // Guests are sent to login first, also with `from`, instead of
                                // opening the editor.
                                userNav.navigateToLogin(from)
                            }
                        },
                        modifier = Modifier.padding(end = 16.dp, bottom = 16.dp),
                        containerColor = secondaryBackground()
                    ) {
                        Icon(
                            imageVector = Icons.Default.Edit,
                            contentDescription = null
                        )
                    }
                }
            }, content = { innerPadding ->
                if (refreshing.value) {
                    // The inner padding keeps the message clear of the top bar even though it
                    // fills the whole area.
                    BlogNotFoundView(Modifier.fillMaxSize().padding(innerPadding))
                } else {
                    // The list receives the raw inner padding and applies it itself, rather than
                    // through a modifier here.
                    BlogListView(
                        navController,
                        from,
                        controller,
                        innerPadding
                    )
                }
            }
        )
    }

}
