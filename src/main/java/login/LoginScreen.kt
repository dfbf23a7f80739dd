package login

import androidx.activity.compose.BackHandler
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.chat.base.rememberSnackbarManagerState
import login.subviews.InputEmailView
import login.subviews.LinkAccountView
import login.subviews.LoginView
import login.subviews.SignUpAccountView

/**
 * The "login" route: the social choices or the email form, the email step of sign-up and password
 * reset, and the sign-up form. Leaves once signed in.
 */
@Composable
fun LoginScreen(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
    viewModel: LoginViewModel2 = hiltViewModel(backStackEntry)
) {
    // The view model can outlive this screen (the Me tab's login dialog shares the Me entry's), and the
    // dialog can go before the success comes (the tab drops it once the session signs in), so a success
    // left from an earlier login is used up as the screen comes and the next login starts from the
    // first step.
    remember(viewModel) {
        if (viewModel.getLoginStep().value == EmojiType.LoginSuccess) {
            viewModel.setLoading(false)
            viewModel.resetSocialLogin()
        }
    }

    val step by viewModel.getLoginStep().collectAsState()
    // Set by the email form: "register an account" and "more options".
    val signUpRequested by viewModel.getLoadingState().collectAsState()
    val moreOptions by viewModel.getSubmittingState().collectAsState()
    var resetRequested by remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    rememberSnackbarManagerState(viewModel, snackbarHostState)

    LaunchedEffect(moreOptions) {
        if (moreOptions) {
            viewModel.setSubmitting(false)
            viewModel.setSocialLoginEnabled(true)
        }
    }
    LaunchedEffect(step) {
        if (step == EmojiType.LoginSuccess) navController.popBackStack()
    }

    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState, snackbar = LoginScreenComposables.LoginScreenContent) }) { padding ->
        when {
            step == EmojiType.SignUpAccount ->
                SignUpAccountView(navController, padding, viewModel.getPendingEmail() ?: "", viewModel)
            step == EmojiType.LinkAccount && viewModel.getPendingAccount() != null ->
                LinkAccountView(navController, padding, viewModel.getPendingAccount()!!, viewModel)
            signUpRequested || resetRequested -> {
                BackHandler {
                    viewModel.setLoading(false)
                    resetRequested = false
                }
                InputEmailView(navController, viewModel.getEmailFlow())
            }
            else -> LoginView(
                navController,
                onClickResetPassword = { resetRequested = true },
                paddingValues = padding,
                showAlternativeLogin = step == EmojiType.SocialLogin,
                viewModel = viewModel
            )
        }
    }
}
