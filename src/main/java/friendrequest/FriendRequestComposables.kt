/*
 * Holds the fixed composable pieces of the add-friend screen: a title, a back arrow, a snackbar
 * renderer, button labels and a dialog title. Each is a lambda stored once as a val in an object,
 * so callers pass the same instance on every use instead of building a new one. All the visible
 * text except the back icon's description is read from string resources.
 */
package friendrequest

import app.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.ui.components.EnglishRadioSnackbar

object FriendRequestComposables {
    val titleLambda: @Composable () -> Unit =
        @Composable {
            Text(stringResource(R.string.title_add_friend))
        }
    val backIconLambda: @Composable () -> Unit =
        @Composable {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back",
            )
        }
    /**
     * Takes the SnackbarData it is given and draws it with EnglishRadioSnackbar.
     */
    val contentLambda: @Composable (SnackbarData) -> Unit =
        @Composable {
            EnglishRadioSnackbar(it)
        }
    /**
     * The RowScope receiver matches the content slot of Material 3 buttons, which lays out its
     * children in a row, so this lambda and the other RowScope ones can be passed directly as
     * button content.
     */
    val filledTonalButtonLambda: @Composable RowScope.() -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.menu_friend_requests),
                fontWeight = FontWeight.Bold,
            )
        }
    val textButtonLambda: @Composable RowScope.() -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.button_send_friend_request),
            )
        }
    /**
     * This lambda has no RowScope receiver, so it fits slots typed as a plain composable rather
     * than button content.
     */
    val sendButtonLambda: @Composable () -> Unit =
        @Composable {
            Text(stringResource(R.string.button_send))
        }
    val cancelButtonLambda: @Composable RowScope.() -> Unit =
        @Composable {
            Text(stringResource(R.string.button_cancel))
        }
    val retryButtonLambda: @Composable RowScope.() -> Unit =
        @Composable {
            Text(stringResource(R.string.button_retry))
        }
    val okTextLambda: @Composable () -> Unit =
        @Composable {
            Text(stringResource(R.string.button_ok))
        }
    val pendingRequestTitleLambda: @Composable () -> Unit =
        @Composable {
            Text(
                stringResource(R.string.dialog_pending_request_title),
            )
        }
}
