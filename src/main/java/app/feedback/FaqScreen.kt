package app.feedback

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.webview.WebViewScreen
import j4.n0_2
import j4.z_2

/**
 * The default is the Hilt view model scoped to the current navigation destination. Callers may
 * pass one instead.
 */
@Composable
fun FaqScreen(
    navController: n0_2,
    from: z_2,
    viewModel: FaqViewModel = hiltViewModel()
) = WebViewScreen(
    navController  = navController,
    from           = from,
    title          = stringResource(R.string.faq_title),
    version        = viewModel.appVersion,
)
