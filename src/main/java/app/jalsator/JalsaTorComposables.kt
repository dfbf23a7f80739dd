/*
 * Holds composable lambdas as fields of a singleton so callers can pass the same instances as slot
 * content: a snackbar body, close icons, a text label and an icon whose description comes from a
 * string resource. Each lambda is created once, when the object is first used.
 */
package app.jalsator

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components.EnglishRadioSnackbar
import j0.n_2

object JalsaTorComposables {

    /**
     * Draws each snackbar's data through the app's EnglishRadioSnackbar wrapper.
     */
    val bodyLambda: @Composable (SnackbarData) -> Unit = {
        EnglishRadioSnackbar(it)
    }

    val closeButtonLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close"
        )
    }

    /**
     * The label is looked up by raw resource id, so it follows the current locale.
     */
    val textLambda: @Composable () -> Unit = {
        Text(text = stringResource(2131886858))
    }

    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close"
        )
    }

    val titleLambda: @Composable () -> Unit = {
        Icon(
            imageVector = n_2.a(Icons.Default),
            contentDescription = stringResource(2131886972)
        )
    }
}
