/*
 * Holds a composable lambda that renders snackbar data through the EnglishRadioSnackbar component.
 */
package login

import androidx.compose.runtime.Composable
import app.ui.components.EnglishRadioSnackbar
import androidx.compose.material3.SnackbarData

object LoginScreenComposables {

  val LoginScreenContent: @Composable (SnackbarData) -> Unit = { data ->
    EnglishRadioSnackbar(data)
  }
}
