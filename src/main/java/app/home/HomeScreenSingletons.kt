/*
 * Holds one snackbar composable lambda, so callers share a single instance that renders each
 * SnackbarData with EnglishRadioSnackbar.
 */
package app.home

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import app.ui.components.EnglishRadioSnackbar

object HomeScreenSingletons {
    private val homeDrawerLambda: @Composable (SnackbarData) -> Unit = { data -> EnglishRadioSnackbar(snackbarData = data) }

    fun getHomeDrawerLambda(): @Composable (SnackbarData) -> Unit = homeDrawerLambda
}
