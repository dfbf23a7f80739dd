/*
 * Shows a web page filling the screen below a top app bar with the given title. The bar's back
 * arrow pops the navigation back stack.
 */
package app.webview

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.theme.EnglishRadioTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WebViewScreen(navController: NavController, from: NavBackStackEntry, title: String, url: String) {
    EnglishRadioTheme {
        Scaffold(topBar = {
            TopAppBar(
                title = { Text(text = title) },
                navigationIcon = {
                    IconButton(onClick = { popBack(navController) }) {
                        // A null contentDescription leaves the back button without an
                        // accessibility label.
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                })
        }) {
            // The factory runs when the view is first created, so a later change of url does not
            // reload the page. padding(it) keeps the page clear of the top bar.
            AndroidView(factory = { context -> createWebView(url, context) }, modifier = Modifier.fillMaxSize().padding(it))
        }
    }
}

private fun popBack(navController: NavController) {
    navController.popBackStack()
}

private fun createWebView(url: String, context: Context): WebView {
    val view = WebView(context)
    // Assigning a plain WebViewClient makes link clicks load inside this WebView instead of being
    // handed to an external browser.
    view.webViewClient = WebViewClient()
    view.settings.javaScriptEnabled = true
    view.loadUrl(url)
    return view
}
