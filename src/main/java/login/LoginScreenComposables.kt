package login

import androidx.compose.runtime.Composable
import app.ui.components.EnglishRadioSnackbar
import o0.q4_2

object LoginScreenComposables {

  /**
   * Renders only the snackbar for the given data.
   */
  val LoginScreenContent: @Composable (q4_2) -> Unit = { data ->
    EnglishRadioSnackbar(data)
  }
}
