/*
 * Shows the app regulation agreement screen: a top bar with a back button, the regulation text
 * supplied by AppRegulationSingletons.contentLambda, and a bottom bar with an agreement switch.
 * The switch shows the view model's agreedState, and turning it calls setAgreed, which stores the
 * choice. When the new value is on, the screen also navigates up, so agreeing both saves and
 * leaves, while turning it off keeps the user here.
 */
package app.feedback

import app.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.theme.EnglishRadioTheme
import app.theme.tertiaryBackground

/**
 * 앱 시행규칙 동의 화면.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppRegulationScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: AppRegulationViewModel = hiltViewModel(),
) {
    // The first value is the flag the view model loaded from preferences when it was created, and
    // the screen recomposes whenever setAgreed pushes a new one.
    val agreed by viewModel.agreedState.collectAsState()
    EnglishRadioTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.app_regulation_title)) },
                    navigationIcon = {
                        IconButton(
                            onClick = { navController.navigateUp() },
                            content = {
                                Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
                            },
                        )
                    },
                )
            },
            bottomBar = {
                Column(
                    modifier = Modifier
                        .navigationBarsPadding()
                        .padding(PaddingValues(horizontal = 16.dp, vertical = 12.dp)),
                ) {
                    // Gives the agreement row a rounded, tinted, slightly raised background so it
                    // stands apart from the scrolling content above.
                    Surface(
                        shape = MaterialTheme.shapes.medium,
                        color = tertiaryBackground(),
                        tonalElevation = 2.dp,
                    ) {
                        // setAgreed runs before navigateUp so the choice is saved even though the
                        // screen is left at once; for example, off to on stores "1" and pops back,
                        // while on to off stores "0" and stays.
                        RowAgree(
                            checked = agreed,
                            onCheckedChange = { checked ->
                                viewModel.setAgreed(checked)
                                // 동의하면 이전 화면으로 돌아간다
                                if (checked)
                                    navController.navigateUp()
                            },
                        )
                    }
                }
            },
            content = AppRegulationSingletons.contentLambda,
        )
    }
}

/**
 * Holds no state of its own: the caller owns the checked value and decides what a change does.
 */
@Composable
private fun RowAgree(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the label fill the free width, which pushes the switch to the end of the
        // row.
        Text(
            text = stringResource(R.string.agree_regulation),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge,
        )
        // The switch only moves when the caller passes a new checked value, which here happens
        // after the view model's flow updates.
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
