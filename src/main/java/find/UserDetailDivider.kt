/*
 * Hosts the screen's snackbar: the host state remembered for this view model, a navigation-bar
 * padding modifier and UserDetailLambdas.snackbar are passed to A4_2.f.
 */
package find

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.chat.base.rememberSnackbarManagerState
import androidx.compose.foundation.layout.navigationBarsPadding
import o0.A4_2

class UserDetailDivider(
    private val viewModel: UserProfileViewModel,
) {
    @Composable
    fun renderDivider() {
        A4_2.f(
            rememberSnackbarManagerState(viewModel).hostState,
            Modifier.navigationBarsPadding(),
            UserDetailLambdas.snackbar
        )
    }
}
