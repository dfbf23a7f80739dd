/*
 * Opens the privacy policy page in the shared web view screen, titled with the privacy policy
 * string and carrying the navigation origin through.
 */
package app.feedback

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.R
import app.webview.WebViewScreen

@Composable
fun PrivacyPolicyScreen(navController: NavController, from: NavBackStackEntry) {
    WebViewScreen(
        navController = navController,
        from = from,
        title = stringResource(R.string.title_privacy_policy),
        url = "https://www.policy-site.example/licence/privacypolicy.html"
    )
}
