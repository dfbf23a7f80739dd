/*
 * Shows the terms of service as a web page inside the shared web view screen, with its title taken
 * from a string resource.
 */
package app.feedback

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.webview.WebViewScreen
import com.valsania.englishradio.R

@Composable
fun TermsOfServiceScreen(navController: NavController, from: NavBackStackEntry) {
    // Both navigation arguments are passed through unchanged.
    WebViewScreen(
        navController = navController,
        from = from,
        title = stringResource(R.string.terms_of_service),
        url = "https://www.radio-vendor.example/licence/licence.htm"
    )
}
