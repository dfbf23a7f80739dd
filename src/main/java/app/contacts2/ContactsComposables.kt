/*
 * Holds ready-made composable lambdas that each render one string resource, one icon or one
 * snackbar, for passing into slot parameters of Material3 components. As properties of an object,
 * each lambda is built once when the object first loads, and every caller reuses that same
 * instance. The lambdas with a RowScope receiver fit row-based content slots such as button
 * bodies.
 */
package app.contacts2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import app.ui.components.EnglishRadioSnackbar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search

/**
 * Composable lambdas used by the contacts view.
 */
object ContactsComposables {
    val textLambda1: @Composable () -> Unit = {
        Text(
            stringResource(R.string.contacts_title)
        )
    }

    /**
     * Draws only the filled Search icon. A null contentDescription gives it no accessibility
     * label, so it is treated as decorative.
     */
    val progressLambda: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Search,
            contentDescription = null
        )
    }

    /**
     * Takes the SnackbarData that a snackbar host supplies and passes it straight to
     * EnglishRadioSnackbar.
     */
    val contactItemLambda: @Composable (SnackbarData) -> Unit = { data ->
        EnglishRadioSnackbar(data)
    }

    val dialogConfirmLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.contact_confirm))
    }

    val dialogDismissLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.cancel))
    }

    val emptyStateLambda: @Composable () -> Unit = {
        Text(
            stringResource(R.string.contacts_empty)
        )
    }

    val emptyHintLambda: @Composable () -> Unit = {
        Text(
            stringResource(R.string.contacts_empty_hint)
        )
    }

    val actionButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.contact_ok)
        )
    }

    val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.cancel)
        )
    }

    val textLambda10: @Composable () -> Unit = {
        Text(
            stringResource(R.string.action_delete)
        )
    }
}
