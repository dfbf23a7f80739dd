/*
 * Shows the FAQ as a web page by passing the navigation arguments, a localized title and the view
 * model's appVersion string as the URL to WebViewScreen.
 */
package app.feedback

import app.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.webview.WebViewScreen
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

@Composable
fun FaqScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: FaqViewModel = hiltViewModel()
) = WebViewScreen(
    navController  = navController,
    from           = from,
    title          = stringResource(R.string.faq_title),
    url            = viewModel.appVersion,
)
