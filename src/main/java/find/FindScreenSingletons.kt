/*
 * Holds one shared composable lambda that renders each snackbar message with EnglishRadioSnackbar.
 */
package find

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import app.ui.components.EnglishRadioSnackbar

object FindScreenSingletons {
    val lambda1: @Composable (SnackbarData) -> Unit = { data ->
        EnglishRadioSnackbar(data)
    }
}
