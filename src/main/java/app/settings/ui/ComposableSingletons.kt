/*
 * Holds the settings screen's fixed composable pieces as lambdas in one singleton object: a
 * snackbar renderer that wraps each SnackbarData in EnglishRadioSnackbar, text titles read from
 * string resources, and close, search and drawable icons. Because the object is created once, each
 * property keeps the same lambda instance for the life of the process. Callers that pass these
 * into slots therefore hand Compose an unchanged reference on every recomposition. The named
 * getters below return the numbered lambdas directly, with no wrapping.
 */
package app.settings.ui

import app.R
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.EnglishRadioSnackbar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search

object ComposableSingletons {
    val lambda1: @Composable (SnackbarData) -> Unit = { data ->
        EnglishRadioSnackbar(snackbarData = data)
    }

    val lambda2: @Composable () -> Unit = {
        Text(text = stringResource(R.string.mailing_list_title))
    }

    val lambda3: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(R.string.dismiss),
        )
    }

    val lambda4: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = stringResource(R.string.locate),
        )
    }

    val lambda5: @Composable () -> Unit = {
        Text(text = stringResource(R.string.language_title))
    }

    /**
     * Same icon and content description as lambda3, but held as its own instance, so the sheet and
     * the dialog reference separate values.
     */
    val lambda6: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(R.string.dismiss),
        )
    }

    /**
     * Draws a drawable resource at a fixed 22 dp; with a null content description, accessibility
     * services treat the icon as decorative.
     */
    val lambda7: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.form_return_icon),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
        )
    }

    // The names the screen's pieces call the lambdas by, in the order they stand above: the snackbar
    // host's snackbar (SettingsIconLambda), the blog-list dialog's title, close icon and add button
    // icon (SettingsSnackbarLambda, SettingsSnackbarActionLambda, SettingsDialogButtonLambda) and the
    // contacts sheet's title and close icon (SettingsSheetLambda, SettingsSheetActionLambda).
    val snackbar: @Composable (SnackbarData) -> Unit get() = lambda1
    val dialogTitle: @Composable () -> Unit get() = lambda2
    val dialogCloseIcon: @Composable () -> Unit get() = lambda3
    val addButtonIcon: @Composable () -> Unit get() = lambda4
    val sheetTitle: @Composable () -> Unit get() = lambda5
    val sheetCloseIcon: @Composable () -> Unit get() = lambda6
}
