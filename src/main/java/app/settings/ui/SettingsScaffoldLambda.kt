/*
 * Builds the scaffold that joins the pieces. SettingsSnackbarLambda fills the top bar,
 * SettingsDialogButtonLambda the floating button, and SettingsScaffoldContentLambda the body. Each
 * slot builds a fresh wrapper on every composition and calls its content at once; the dialog flag,
 * navigator and entry are shared among them.
 */
package app.settings.ui

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.blog.ui.BlogListViewModel
import app.state.UserNavigator
import androidx.navigation.NavController
import androidx.navigation.NavBackStackEntry

internal class SettingsScaffoldLambda(
    private val dialogFlag: MutableState<Boolean>,
    private val viewModel: SettingsViewModel,
    private val blogViewModel: BlogListViewModel,
    private val navigator: UserNavigator,
    private val entry: NavBackStackEntry,
    private val navController: NavController
) {
    @Composable
    fun content() {
        // The scaffold works out padding from its bars and passes it to the content lambda, which
        // forwards it to the blog list.
        Scaffold(
            topBar = { SettingsSnackbarLambda(dialogFlag, viewModel).content() },
            floatingActionButton = { SettingsDialogButtonLambda(blogViewModel, navigator, entry).content() },
            content = { paddingValues ->
                SettingsScaffoldContentLambda(
                    navController = navController,
                    entry = entry,
                    blogViewModel = blogViewModel
                ).content(paddingValues)
            }
        )
    }
}
