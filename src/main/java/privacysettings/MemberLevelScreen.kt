/*
 * Shows the member-level page in the shared web view screen, with a title from a string resource
 * and the URL read from the view model.
 */
package privacysettings

import app.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.webview.WebViewScreen

@Composable
fun MemberLevelScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: MemberLevelViewModel = hiltViewModel(),
) {
        // collectAsState starts from the flow's current value, so the URL is already there on
        // first composition.
        WebViewScreen(
            navController,
            from,
            stringResource(R.string.Vip_membership)
        , viewModel.getLevels().collectAsState().value)
    }
