/*
 * Shows a floating add button for the blog list and sends its click either to the blog editor or
 * to the login screen. Which one depends on whether the blog view model reports a logged-in user
 * at the moment of the click.
 */
package app.settings.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.blog.ui.BlogListViewModel
import app.blog5.BlogEditMode
import app.state.UserNavigator
import app.theme.tertiaryBackground
import androidx.navigation.NavBackStackEntry
import androidx.compose.material3.FloatingActionButton

internal class SettingsDialogButtonLambda(
    private val blogViewModel: BlogListViewModel,
    private val navigator: UserNavigator,
    private val entry: NavBackStackEntry
) {
    @Composable
    fun content() {
        val showAddButton = blogViewModel.isAddButtonVisible()
        // When the view model reports the button hidden, nothing is emitted, so the scaffold's
        // button slot stays empty.
        if (showAddButton) {
            val containerColor = tertiaryBackground()
            val onClick: () -> Unit = { handleItemClick(blogViewModel, navigator, entry) }
            FloatingActionButton(
                onClick = onClick,
                modifier = Modifier.padding(end = 16.dp, bottom = 16.dp),
                containerColor = containerColor,
                content = ComposableSingletons.addButtonIcon
            )
        }
    }

    /**
     * Login is checked when clicked, not when drawn. A logged-in user gets a new editor in TEXT
     * mode, with false and null as the first two arguments.
     */
    private fun handleItemClick(blogViewModel: BlogListViewModel, navigator: UserNavigator, entry: NavBackStackEntry) {
        val isLoggedIn = blogViewModel.isLoggedIn()
        if (isLoggedIn) {
            navigator.navigateToBlogEdit(false, null, entry, BlogEditMode.TEXT)
        } else {
            navigator.navigateToLogin(entry)
        }
    }
}
