/*
 * Holds fixed composable lambdas for a user detail screen: a snackbar slot that hands its data to
 * EnglishRadioSnackbar, and title, text, confirm and dismiss slots for three dialogs, each showing
 * one string resource as Text. The label lambdas have a RowScope receiver, so they fit content
 * slots that run in a row.
 */
package find

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components.EnglishRadioSnackbar

/**
 * As fields of an object, each lambda is created once, and the same instance is reused wherever it
 * is passed.
 */
internal object UserDetailLambdas {
    val snackbar: @Composable (SnackbarData) -> Unit = { data ->
        EnglishRadioSnackbar(data)
    }

    val firstDialogConfirmLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131887477))
    }

    val firstDialogDismissLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131886900))
    }

    val firstDialogTitle: @Composable () -> Unit = {
        Text(stringResource(2131886934))
    }

    val firstDialogText: @Composable () -> Unit = {
        Text(stringResource(2131886792))
    }

    /**
     * Uses the same resource ids as the first dialog's confirm and dismiss labels, so both dialogs
     * show identical buttons.
     */
    val secondDialogConfirmLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131887477))
    }

    val secondDialogDismissLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131886900))
    }

    val secondDialogTitle: @Composable () -> Unit = {
        Text(stringResource(2131887089))
    }

    val secondDialogText: @Composable () -> Unit = {
        Text(stringResource(2131887047))
    }

    val thirdDialogConfirmLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131886854))
    }

    val thirdDialogDismissLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131887213))
    }

    /**
     * Shares its title resource with the second dialog; only this dialog's text and button labels
     * differ.
     */
    val thirdDialogTitle: @Composable () -> Unit = {
        Text(stringResource(2131887089))
    }

    val thirdDialogText: @Composable () -> Unit = {
        Text(stringResource(2131886790))
    }

}
