/*
 * Shows the users who liked the current user in a full-size scaffold whose top bar has only a
 * close button that pops the back stack. The screen collects the view model's likes StateFlow as
 * Compose state and hands the list, a selection callback and the same view model for two
 * parameters to UserListScrollable. Selecting a user opens that user's detail through the user
 * navigator, passing the `from` entry along.
 */
package find

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.ui.components.CloseButton
import app.state.UserNavigator
import app.state.rememberUserNavigator
import app.theme.EnglishRadioTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun UserLikesMeScreen(
    navController: NavController,
    from: NavBackStackEntry,
    modifier: Modifier = Modifier,
    viewModel: UserLikesMeViewModel = hiltViewModel()
) {
    val userNavigator: UserNavigator = rememberUserNavigator(navController)
    // collectAsState recomposes the list each time the view model publishes a new list.
    val pages by viewModel.getLikesState().collectAsState()
    val onUserSelected: (String) -> Unit = { userId ->
        userNavigator.navigateToUserDetail(userId, from)
    }
    EnglishRadioTheme {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                CenterAlignedTopAppBar(
                    title = {},
                    actions = {
                        CloseButton { navController.popBackStack() }
                    }
                )
            }
        ) { paddingValues ->
            UserListScrollable(
                pages,
                onUserSelected,
                viewModel,
                viewModel,
                paddingValues
            )
        }
    }
}
