/*
 * Compose screen that shows the users listed by BlogReviewersViewModel under a top bar with a
 * close button, and opens a user's detail screen when one is tapped. Collecting the view model's
 * last-updated time as state makes the screen recompose each time the view model changes its list.
 * The view model also drives paging and keeps the scroll state for the list.
 */
package app.blog.comments

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.state.UserNavigator
import app.state.rememberUserNavigator
import app.theme.EnglishRadioTheme
import app.ui.components.StandardClosableTopBarWithIcon
import find.UserListScrollable

@Composable
fun BlogReviewersScreen (
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: BlogReviewersViewModel = hiltViewModel()
) {
    val userNavigator = rememberUserNavigator(navController)
    // Keyed on userNavigator and from, so the list gets the same callback on every recomposition
    // until either of them changes.
    val openReviewer = remember(userNavigator, from) { { userId: String -> openReviewer(userNavigator, from, userId) } }
    val now by viewModel.getLastUpdated().collectAsState()
    // The list comes back from the view model on each recomposition; passing now ties this call to
    // the latest update.
    val reviewers = viewModel.getReviewers(now)

    EnglishRadioTheme {
        Scaffold(
            modifier = Modifier.fillMaxSize().statusBarsPadding(),
            content = { pt ->
                Column(
                    modifier = Modifier
                ) {
                    val closeScreen: () -> Unit = remember(navController) { { navController.popBackStack() } }
                    StandardClosableTopBarWithIcon(
                        imageVector = Icons.Default.Close,
                        title = viewModel.pageKey,
                        onClickClose = closeScreen
                    )
                    // The view model fills both roles, so the list can ask it for more pages and
                    // it can hold the list's scroll state.
                    UserListScrollable(
                        userList = reviewers,
                        onUserSelected = openReviewer,
                        pageableInterface = viewModel,
                        scrollStatePersist = viewModel,
                        paddingValues = pt
                    )
                }
            }
        )
    }
}

private fun openReviewer(
    userNavigator: UserNavigator,
    from: NavBackStackEntry,
    userId: String
) {
    // The entry this screen was opened from goes along with the user id.
    userNavigator.navigateToUserDetail(userId, from)
}
