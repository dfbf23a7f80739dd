/*
 * Builds the help menu as a list of pairs, each a title resource and a navigation action. It then
 * draws one clickable row per pair, in list order, inside a scrolling column. Each action receives
 * the remembered user navigator, and every destination gets the current back stack entry as its
 * origin. The back arrow pops the nav stack directly, without the navigator.
 */
package app.feedback

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.R
import app.state.UserNavigator
import app.state.rememberUserNavigator
import app.theme.EnglishRadioTheme

/**
 * The help menu: FAQ, suggestions, system messages, the rules, terms of service, privacy policy,
 * the version check and about this app, each opening its own page.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SystemHelpScreen(navController: NavController, from: NavBackStackEntry) {
    val navigator = rememberUserNavigator(navController)
    // The list is rebuilt on each recomposition. Adding a page means adding one pair here, and its
    // position sets its row's place in the menu.
    val entries: List<Pair<Int, (UserNavigator) -> Unit>> = listOf(
        R.string.faq_title to { it.navigateToFaq(from) },
        R.string.suggestion_title to { it.navigateToSuggestions(from) },
        R.string.system_messages_title to { it.navigateToSystemMessages(from) },
        R.string.app_regulation_title to { it.navigateToAppRegulation(from) },
        R.string.terms_of_service to { it.navigateToTermsOfService(from) },
        R.string.title_privacy_policy to { it.navigateToPrivacyPolicy(from) },
        R.string.update to { it.navigateToVersionCheck(from) },
        R.string.about_this_app to { it.navigateToAboutThisApp(from) },
    )
    // The screen applies the app theme itself instead of relying on the caller's.
    EnglishRadioTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.help_title)) },
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                        }
                    },
                )
            },
        ) { paddingValues ->
            Column(modifier = Modifier.fillMaxSize().padding(paddingValues).verticalScroll(rememberScrollState())) {
                // Destructuring gives the string id and the action. The action receives the
                // navigator only at click time.
                entries.forEach { (title, open) ->
                    Text(
                        text = stringResource(title),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { open(navigator) }
                            .padding(horizontal = 16.dp, vertical = 14.dp),
                    )
                    // Every entry, the last one included, is followed by a divider.
                    HorizontalDivider()
                }
            }
        }
    }
}
