/*
 * Shows a member-status screen: a top bar with a back arrow, a WebView that loads the URL held in
 * the view model's appState, and a bottom button that opens a purchase sheet. The button's label
 * depends on sessionState, and a local flag controls whether the sheet is shown. Both dismissal
 * paths reset that flag.
 */
package privacysettings

import app.R
import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.theme.EnglishRadioTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MemberStatusScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: AppViewModel = hiltViewModel()
) {
    // collectAsState turns both view-model flows into Compose State. appState carries the page URL
    // and sessionState the member flag, and a new emission recomposes this function.
    val appState = viewModel.appState.collectAsState()
    val sessionState = viewModel.sessionState.collectAsState()
    // remember keeps the flag across recompositions, starting at false, but it is not saved across
    // configuration changes.
    val showVipSheet = remember { mutableStateOf(false) }

    // When sessionState is true the label is the wait-expire string, otherwise the call-to-action
    // string. In both cases a tap opens the same sheet.
    val CTAString = if (sessionState.isMemberState()) stringResource(id = R.string.word_member_status_wait_expire) else stringResource(id = R.string.word_member_status_cta)
    EnglishRadioTheme(false, false) {
        Scaffold(topBar = {
            TopAppBar(title = {
                Text(text = stringResource(id = R.string.word_member_status))
            }, navigationIcon = {
                IconButton(onClick = {
                    navController.navigateUp()
                }) {
                    // A null contentDescription gives the back arrow no spoken label for
                    // accessibility services.
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            })
        }, bottomBar = {
            // CTA
            Button(modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 16.dp, vertical = 12.dp), onClick = {
                showVipSheet.setSheetShown(true)
            }) {
                Text(text = CTAString)
            }
        }) { safePadding ->
            // 会员中心 WebView
            AndroidView(factory = {context ->
                createWebView(appState, context)
            }, modifier = Modifier
                .fillMaxSize()
                .padding(safePadding))
        }
        // The sheet exists only while the flag is true. Both the outside dismissal and
        // MemberVipIapSheet's onDismiss set it back to false, so the button can open the sheet
        // again.
        if (showVipSheet.isSheetShown()) {
            ModalBottomSheet(onDismissRequest = {
                showVipSheet.setSheetShown(false)
            }, dragHandle = {
                BottomSheetDefaults.DragHandle()
            }) {
                MemberVipIapSheet(onDismiss = {
                    showVipSheet.setSheetShown(false)
                })
            }
        }
    }
}

/**
 * 创建会员中心 WebView
 */
private fun createWebView(webUrl: State<String>, context: Context): WebView {
    val webView = WebView(context).apply {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webViewClient = WebViewClient()
        settings.javaScriptEnabled = true
        // AndroidView runs its factory once per view, so the URL is read only at creation. Later
        // appState changes do not reload the page.
        loadUrl(webUrl.getWebUrl())
    }
    return webView
}

/**
 * These helpers only read or write .value. Reading inside the composable registers the dependency
 * that drives recomposition.
 */
private fun State<Boolean>.isMemberState() = this.value
private fun State<String>.getWebUrl() = this.value
private fun MutableState<Boolean>.isSheetShown() = this.value
private fun MutableState<Boolean>.setSheetShown(value: Boolean) {
    this.value = value
}
