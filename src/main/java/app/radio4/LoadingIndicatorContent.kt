/*
 * Holds a view model and, when composed, passes the current value of its remembered snackbar
 * manager state and a lambda from CategoryScreenKt to f.
 */
package app.radio4

import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import app.chat.base.rememberSnackbarManagerState
import o0.f

/**
 * Displays the text taken from the view model's remembered state.
 */
class LoadingIndicatorContent(
    private val viewModel: RadioListViewModel,
) {
    @Composable
    fun renderLoading() {
        // Modifier.navigationBarsPadding keeps this content clear of the system navigation bar
        // insets.
        f(
            viewModel.rememberSnackbarManagerState().value,
            Modifier.navigationBarsPadding(),
            CategoryScreenKt.getLambda(),
        )
    }
}
