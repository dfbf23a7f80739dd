/*
 * Holds fixed composable lambdas for the delete account screen. Most of them render a single Text
 * from a string resource, one draws a back-arrow icon and one wraps a snackbar. Because they are
 * object properties, each is created once, and the same instance is passed on every recomposition.
 */
package privacysettings

import app.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components.EnglishRadioSnackbar

/** Shared composable lambdas used by the delete account screen. */
internal object DeleteAccountLambdas {
    val lambda1: @Composable () -> Unit =
        @Composable {
            Text(stringResource(R.string.privacy_delete_account))
        }
    val lambda2: @Composable () -> Unit =
        @Composable {
            Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back"
            )
        }
    /**
     * Takes the SnackbarData supplied by the host, which fits the snackbar slot of Material3's
     * SnackbarHost, and passes it to the app's own snackbar.
     */
    val lambda3: @Composable (SnackbarData) -> Unit =
        @Composable { data ->
            EnglishRadioSnackbar(snackbarData = data)
        }
    val lambda4: @Composable () -> Unit =
        @Composable {
            Text(stringResource(R.string.privacy_delete_account_warning))
        }
    /**
     * This lambda and the other RowScope lambdas run with a row receiver, so they fit content
     * slots typed RowScope.() -> Unit, such as a Material3 Button's content; the other lambdas
     * take no receiver.
     */
    val lambda5: @Composable RowScope.() -> Unit =
        @Composable {
            Text(stringResource(R.string.account_delete_title))
        }
    val lambda6: @Composable RowScope.() -> Unit =
        @Composable {
            Text(stringResource(R.string.account_delete_data))
        }
    val lambda7: @Composable RowScope.() -> Unit =
        @Composable {
            Text(stringResource(R.string.account_delete_all))
        }
    val lambda8: @Composable () -> Unit =
        @Composable {
            Text(stringResource(R.string.notice_ok))
        }
    val lambda9: @Composable RowScope.() -> Unit =
        @Composable {
            Text(stringResource(R.string.btn_delete))
        }
    val lambda10: @Composable () -> Unit =
        @Composable {
            Text(stringResource(R.string.verify))
        }
    val lambda11: @Composable () -> Unit =
        @Composable {
            Text(stringResource(R.string.delete_account_label))
        }
}
