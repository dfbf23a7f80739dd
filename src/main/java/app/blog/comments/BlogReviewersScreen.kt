package app.blog.comments

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.state.UserNavigator
import app.state.rememberUserNavigator
import app.theme.EnglishRadioTheme
import app.ui.components.StandardClosableTopBarWithIcon
import find.UserListScrollable
import h0.b_2
import j0.a
import j4.n0_2
import j4.z_2
import K.f
import K.k

@Composable
fun BlogReviewersScreen (
    navController: n0_2,
    from: z_2,
    viewModel: BlogReviewersViewModel = hiltViewModel()
) {
    val userNavigator = rememberUserNavigator(navController)
    // Keyed on the navigator and origin, so the list gets the same callback across recompositions
    // until either changes.
    val openReviewer = remember(userNavigator, from) { { userId: String -> openReviewer(userNavigator, from, userId) } }
    // Collecting lastUpdate makes the screen recompose on every update, and passing it to
    // getReviewers rereads the items each time.
    val now by viewModel.lastUpdate.collectAsState()
    val reviewers = viewModel.getReviewers(now)

    EnglishRadioTheme {
        Scaffold(
            modifier = Modifier.f().k(),
            content = { pt ->
                Column(
                    modifier = Modifier
                ) {
                    // Remembered per controller, so the top bar is not handed a new lambda on each
                    // recomposition.
                    val closeScreen: () -> Unit = remember(navController) { { navController.M() } }
                    StandardClosableTopBarWithIcon(
                        icon = b_2.a.a,
                        title = viewModel.pageKey,
                        onClick = closeScreen
                    )
                    UserListScrollable(
                        users = reviewers,
                        onSelected = openReviewer,
                        viewModel = viewModel,
                        feedEndHandler = viewModel,
                        padding = pt
                    )
                }
            }
        )
    }
}

private fun openReviewer(
    userNavigator: UserNavigator,
    from: z_2,
    userId: String
) {
    userNavigator.openUser(userId, from)
}
