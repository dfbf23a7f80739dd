/*
 * Hosts the login screen as a column with a closable top bar above one of two login bodies, picked
 * by showAlternativeLogin.
 */
package login.subviews

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.ui.components.StandardClosableTopBar
import androidx.navigation.NavController
import login.LoginViewModel2

@Composable
fun LoginView(
    navController: NavController,
    onClickResetPassword: () -> Unit,
    paddingValues: PaddingValues,
    showAlternativeLogin: Boolean,
    viewModel: LoginViewModel2
) {
    Column {
        // The title is empty. Closing goes through navController.popBackStack(), not the view model.
        StandardClosableTopBar(title = "", onClickClose = {
            navController.popBackStack()
        })
        // Only the e-mail branch receives onClickResetPassword, passed as its last argument.
        if (showAlternativeLogin) AlternativeLoginView(paddingValues, viewModel)
        else EmailLoginView(paddingValues, viewModel = viewModel, onClickResetPassword)
    }
}
