/*
 * Provides shared composable lambdas for slot parameters: two lazy-list text items, a snackbar
 * renderer, an empty row slot, and an icon with its label. Each is a val on an object, so every
 * caller reuses one lambda instance, and theme colors and typography are read when the lambda
 * runs.
 */
package app.chat3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.ui.components.EnglishRadioSnackbar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Forum

object MessageListComposables {

    /**
     * The receiver is LazyItemScope, so this can only be called inside a lazy list item block.
     */
    val headerTextLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.chat_safety_warning_header),
            modifier = Modifier.padding(vertical = 6.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
    }

    val subtitleTextLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.chat_safety_warning_subtitle),
            modifier = Modifier.padding(vertical = 6.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
    }

    /**
     * Takes the SnackbarData supplied by a snackbar host and passes it to EnglishRadioSnackbar for
     * drawing.
     */
    val avatarLambda: @Composable (SnackbarData) -> Unit = { data ->
        EnglishRadioSnackbar(snackbarData = data)
    }

    val badgeLambda: @Composable RowScope.() -> Unit = {
        // The badge is shown without content
    }

    /**
     * The icon's content description and labelLambda both use R.string.street_chat, so a screen
     * reader reads the same text the label shows.
     */
    val iconTextLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Forum,
            contentDescription = stringResource(id = R.string.street_chat),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    val labelLambda: @Composable () -> Unit = {
        Text(stringResource(id = R.string.street_chat))
    }
}
