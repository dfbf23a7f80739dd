/*
 * Reads updateAvailableFlow from FaqViewModel, which Hilt provides by default, and shows the
 * current version. The flow's value alone decides between a button that calls rateApp and an
 * up-to-date message. The top bar's back icon and the button's text come from shared lambdas in
 * VersionCheckSingletons, and back pops the nav stack.
 */
package app.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.R
import app.theme.EnglishRadioTheme

/**
 * Compares this version with the one the server announces; when the server's is newer, a button
 * opens the store page.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VersionCheckScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: FaqViewModel = hiltViewModel(),
) {
    // The context is captured during composition so the button's click handler can pass it to
    // rateApp.
    val context = LocalContext.current
    // Collecting the flag makes the screen recompose when it changes, switching between the button
    // and the message without leaving the page.
    val updateAvailable by viewModel.updateAvailableFlow.collectAsState()
    EnglishRadioTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.update)) },
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }, content = VersionCheckSingletons.backIconLambda)
                    },
                )
            },
        ) { paddingValues ->
            Column(
                modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // currentVersion() is called on each recomposition and fills the version_current
                // string's argument.
                Text(stringResource(R.string.version_current, viewModel.currentVersion()))
                // While the flag is false, which includes before the view model has set it, the
                // up-to-date text shows.
                if (updateAvailable) {
                    Button(onClick = { rateApp(context) }, modifier = Modifier.fillMaxWidth(), content = VersionCheckSingletons.buttonTextLambda)
                } else {
                    Text(stringResource(R.string.version_up_to_date))
                }
            }
        }
    }
}
