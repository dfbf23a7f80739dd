/*
 * Reads the current language and theme from GeneralSettingsViewModel as state and draws one radio
 * row per supported language and per theme mode. A row is marked when its value equals the
 * collected state. A tap hands the value to the view model, whose state change then recomposes the
 * screen with the new mark. The top bar pops the back stack. The last row opens a further settings
 * destination through SettingsClickAction.
 */
package filemanager

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.state.rememberUserNavigator
import app.theme.EnglishRadioTheme
import app.theme.ThemeMode
import com.valsania.englishradio.R
import unnamed.SettingsClickAction

/**
 * General settings (route generalSettings): the app language and the light/dark theme, each saved
 * by GeneralSettingsViewModel as soon as it is picked.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GeneralSettingsScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: GeneralSettingsViewModel = hiltViewModel(),
) {
    // collectAsState subscribes for as long as the screen is composed, so any change the view
    // model makes redraws the marks.
    val language by viewModel.getLanguageState().collectAsState()
    val theme by viewModel.getThemeState().collectAsState()
    val navigator = rememberUserNavigator(navController)

    // Wraps the whole Scaffold so that the top bar and the rows use the app's theme.
    EnglishRadioTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = GeneralSettingsComposables.titleTextLambda,
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }, content = GeneralSettingsComposables.backIconLambda)
                    },
                )
            },
        ) { padding ->
            Column(
                Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp).verticalScroll(rememberScrollState()),
            ) {
                GeneralSettingsComposables.descriptionTextLambda()
                Text(stringResource(R.string.settings_language), style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(top = 16.dp))
                // The rows follow the order of getSupportedLanguages. Each row's test tag is
                // "language_" plus the code, and the row is marked only when its code equals the
                // collected language.
                viewModel.getSupportedLanguages().forEach { code ->
                    ChoiceRow(viewModel.getLanguageName(code), code == language, "language_$code") { viewModel.setLanguage(code) }
                }
                Text(stringResource(R.string.settings_theme), style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(top = 16.dp))
                viewModel.getThemeModes().forEach { mode ->
                    val label = when (mode) {
                        ThemeMode.SYSTEM -> R.string.theme_mode_system
                        ThemeMode.LIGHT -> R.string.theme_mode_light
                        ThemeMode.DARK -> R.string.theme_mode_dark
                    }
                    // Marks the row when the mode equals the collected theme. Its test tag is
                    // "theme_" followed by the mode's key.
                    ChoiceRow(stringResource(label), mode == theme, "theme_${mode.key}") { viewModel.setThemeMode(mode) }
                }
                // The compiled settings column ends its rows with the file manager.
                Text(
                    stringResource(R.string.text_filemanager),
                    style = MaterialTheme.typography.titleSmall,
                    modifier = Modifier.fillMaxWidth().clickable { SettingsClickAction(navigator, from, 19).invoke() }.padding(vertical = 16.dp),
                )
            }
        }
    }
}

/**
 * Both the whole row and its radio button call the same onClick, so a tap anywhere on the row
 * selects it. The test tag sits on the row.
 */
@Composable
private fun ChoiceRow(label: String, selected: Boolean, tag: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).testTag(tag),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The button shows the selected flag it is given and keeps no state of its own. Its mark
        // changes only when the caller passes a new flag.
        RadioButton(selected = selected, onClick = onClick)
        Text(label)
    }
}
