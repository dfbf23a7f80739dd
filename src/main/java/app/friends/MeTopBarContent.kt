/*
 * Shows the home screen's snackbar messages, padded so they sit above the navigation bar.
 */
package app.friends

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.chat.base.rememberSnackbarManagerState

class MeTopBarContent(private val viewModel: HomeViewModel) {
    @Composable
    fun Content() {
        SnackbarHost(
            hostState = viewModel.rememberSnackbarManagerState().currentMessage,
            modifier = Modifier.navigationBarsPadding(),
            snackbar = HomeScreenTokens.snackbar()
        )
    }
}
