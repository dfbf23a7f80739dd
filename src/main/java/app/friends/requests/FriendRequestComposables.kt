/*
 * Holds prebuilt composable lambdas for the friend request screen: a title, a back icon, a create
 * icon, a snackbar renderer, and the button, heading and body texts for its dialogs. Because each
 * is a val on an object, it is built once, and callers pass the same lambda instance on every
 * recomposition instead of allocating a new one. Each text is read through stringResource while
 * composing, so it follows the current locale.
 */
package app.friends.requests

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import app.ui.components.EnglishRadioSnackbar

/** Static composable lambdas shared by the friend request view. */
object FriendRequestComposables {

    val s1_title: @Composable () -> Unit = @Composable {
        Text(stringResource(R.string.sc_button_friend_requests))
    }

    /**
     * The content description is null, so the icon itself announces nothing to accessibility
     * services.
     */
    val s2_back: @Composable () -> Unit = @Composable {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }

    /**
     * Unlike the back icon, this one has a localized description, and its tint is read from the
     * theme while composing, so it follows theme changes.
     */
    val s3_create_friend_request: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.PersonAdd,
            contentDescription = stringResource(R.string.sc_button_create_friend_request),
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * The (SnackbarData) -> Unit shape matches the snackbar slot of a Material3 SnackbarHost,
     * which supplies the data for each shown message.
     */
    val s4_res: @Composable (SnackbarData) -> Unit = @Composable { EnglishRadioSnackbar(snackbarData = it) }

    /**
     * The RowScope receiver matches the content slot of Material3 buttons, which lay out their
     * content in a row.
     */
    val s5_delete: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(R.string.sc_button_delete))
    }

    val s6_dismiss: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(R.string.sc_button_dismiss))
    }

    /**
     * The lambdas at s7, s11 and s15 all read the same heading resource, so changing that string
     * changes all three.
     */
    val s7_delete_create_friend_request: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(R.string.sc_heading_delete_create_friend_request)
        )
    }
    val s8_copy_to_clipboard: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.sc_description_copy_to_clipboard))
    }

    /**
     * This renders the same delete text as s5 and s13.
     */
    val s9_delete: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(R.string.sc_button_delete))
    }

    val s10_dismiss: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(R.string.sc_button_dismiss))
    }
    val s11_delete_create_friend_request: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(R.string.sc_heading_delete_create_friend_request)
        )
    }

    val s12_share: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.sc_description_share))
    }


    val s13_delete: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(R.string.sc_button_delete))
    }

    val s14_dismiss: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(R.string.sc_button_dismiss))
    }
    val s15_delete_create_friend_request: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(R.string.sc_heading_delete_create_friend_request)
        )
    }
    val s16_disclaimer: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.sc_description_friend_request_disclaimer))
    }

    /**
     * This is the only lambda that shows the create label; the dismiss label beside it is shared
     * with s6, s10 and s14.
     */
    val s17_create: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(R.string.sc_button_create))
    }

    val s18_dismiss: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(R.string.sc_button_dismiss))
    }

    val s19_friend_request_settings: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.sc_heading_friend_request_settings))
    }
    /**
     * This body text comes from a different resource than the s16 disclaimer.
     */
    val s20_description: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.sc_description_create_friend_request))
    }
}
