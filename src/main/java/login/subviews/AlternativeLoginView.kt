/*
 * Lays out the app name and three buttons in a centred column. Google goes through an
 * activity-result launcher: the view model builds the sign-in intent, and the result comes back to
 * continueWithGoogle. Facebook calls continueWithFacebook with the context. The Email button calls
 * setSocialLoginEnabled(false), the reverse of the call LoginScreen makes when the email form asks
 * for more options.
 */
package login.subviews

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import login.LoginViewModel2

/**
 * The sign-in choices other than the email form: Google, Facebook, and a way to the email form.
 */
@Composable
fun AlternativeLoginView(paddingValues: PaddingValues, viewModel: LoginViewModel2) {
    val context = LocalContext.current
    // Null when the context is not an Activity; then the Google button does nothing and any result
    // is dropped, while Facebook, which takes only the context, still runs.
    val activity = context as? Activity
    // Registered during composition so the launcher exists before the click; the callback receives
    // the ActivityResult.
    val googleLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (activity != null) viewModel.continueWithGoogle(activity, result)
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(paddingValues).padding(horizontal = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(text = viewModel.getAppName(), color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall,
            modifier = Modifier.padding(bottom = 32.dp))
        Button(onClick = {
            if (activity != null) {
                // A null intent launches nothing, so no result comes back and continueWithGoogle
                // is not called.
                val intent = viewModel.prepareGoogleSignIn(activity).googleLogin.getSignInIntent()
                if (intent != null) googleLauncher.launch(intent)
            }
        }, modifier = Modifier.fillMaxWidth(), content = SocialLoginViewComposables.buttonOneLambda)
        Button(onClick = { viewModel.continueWithFacebook(context) },
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp), content = SocialLoginViewComposables.buttonTwoLambda)
        OutlinedButton(onClick = { viewModel.setSocialLoginEnabled(false) },
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) {
            Text(text = "Email")
        }
    }
}
