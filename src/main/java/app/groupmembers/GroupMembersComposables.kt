package app.groupmembers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import app.ui.components.EnglishRadioSnackbar

// Static composable lambdas used by the group members screen.
internal object GroupMembersComposables {

    // Navigation icon of the top bar.
    @JvmField
    val backIconLambda: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
    }

    // Content of a text button.
    @JvmField
    val textButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(R.string.button_ok))
    }

    // Snackbar shown by the snackbar host.
    @JvmField
    val contactItemLambda: @Composable ((SnackbarData) -> Unit) = { snackbarData ->
        EnglishRadioSnackbar(snackbarData = snackbarData)
    }

    // List item shown when there is nothing to display.
    @JvmField
    val emptyListLambda: @Composable (LazyItemScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.group_members_empty),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
