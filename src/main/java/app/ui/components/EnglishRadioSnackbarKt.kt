/*
 * Shows a Material 3 snackbar in the app theme, using the tertiary container colors for its body,
 * the tertiary color for the action and onSurface for the dismiss action.
 */
package app.ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.theme.EnglishRadioTheme

@Composable
fun EnglishRadioSnackbar(
    snackbarData: SnackbarData,
    modifier: Modifier = Modifier,
    actionOnNewLine: Boolean = false,
    shape: Shape = SnackbarDefaults.shape
) {
    // The color reads below run inside EnglishRadioTheme's content, so they resolve against the
    // scheme that theme provides rather than the caller's.
    EnglishRadioTheme {
        Snackbar(
            snackbarData = snackbarData,
            modifier = modifier,
            actionOnNewLine = actionOnNewLine,
            shape = shape,
            containerColor = MaterialTheme.colorScheme.tertiaryContainer,
            contentColor = MaterialTheme.colorScheme.onTertiaryContainer,
            actionColor = MaterialTheme.colorScheme.tertiary,
            actionContentColor = MaterialTheme.colorScheme.onSurface
        )
    }
}
