/*
 * Draws the list screen's add button and decides where a tap leads. Nothing is drawn while
 * loading, or when the controller reports that no blog can be added. A tap opens the text editor
 * for a new owned blog if the user is logged in, and the login screen otherwise; both navigations
 * are relative to the from entry.
 */
package app.blog.comments

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.blog5.BlogEditMode
import app.state.UserNavigator
import app.theme.secondaryBackground
import androidx.navigation.NavBackStackEntry

class FloatingActionContent(
    private val controller: UserMomentListViewModel,
    private val navigator: UserNavigator,
    private val from: NavBackStackEntry,
    private val isLoading: State<Boolean>
) {
    @Composable
    fun drawFab() {
        // This early return leaves the FAB slot empty, so the button cannot be tapped before
        // loading finishes.
        if (isLoading.value) return
        if (controller.canAddBlog()) {
            FloatingActionButton(
                onClick = { onAddClick(controller, navigator, from) },
                modifier = Modifier.padding(end = 16.dp, bottom = 16.dp),
                containerColor = secondaryBackground(),
                content = UserBlogListComposables.instance.getUserEmptyLambda()
            )
        }
    }

    private fun onAddClick(
        controller: UserMomentListViewModel,
        navigator: UserNavigator,
        from: NavBackStackEntry
    ) {
        if (controller.isLoggedIn()) {
            navigator.navigateToBlogEdit(
                isOwner = true,
                blogId = null,
                from = from,
                mode = BlogEditMode.TEXT
            )
        } else {
            navigator.navigateToLogin(from)
        }
    }
}
