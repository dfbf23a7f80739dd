/*
 * Holds fixed composable lambdas that the group-creation screen can pass into slot parameters:
 * text labels read from string resources, a back arrow, an attach-file placeholder and a snackbar
 * renderer. Each one is built once as a property of an object, so every use shares the same lambda
 * instance.
 */
package app.group.create

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.ui.components.EnglishRadioSnackbar

internal object ComposableSingletons {
    val lambda1: @Composable () -> Unit = {
        Text(stringResource(R.string.create_a_new_group))
    }

    val lambda2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }

    /**
     * The RowScope receiver lets this be passed where row content is expected, such as a Material3
     * Button's content slot.
     */
    val lambda3: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.save)) }

    /**
     * Makes every snackbar shown through this slot render with EnglishRadioSnackbar.
     */
    val lambda4: @Composable (SnackbarData) -> Unit = { data -> EnglishRadioSnackbar(data) }

    /**
     * The Box has no size of its own, so it matches the 36dp icon unless the slot's constraints
     * make it larger, and then the icon stays centred.
     */
    val lambda5: @Composable () -> Unit = {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
        ) {
            Icon(
                imageVector = Icons.Filled.AttachFile,
                contentDescription = stringResource(R.string.group_image),
                tint = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.size(36.dp)
            )
        }
    }

    /**
     * lambda6 and lambda7 render the same text, as do lambda8 and lambda9, so changing one of a
     * pair leaves the other unchanged.
     */
    val lambda6: @Composable () -> Unit = { Text(stringResource(R.string.group_name)) }

    val lambda7: @Composable () -> Unit = { Text(stringResource(R.string.group_name)) }

    val lambda8: @Composable () -> Unit = { Text(stringResource(R.string.description)) }

    val lambda9: @Composable () -> Unit = { Text(stringResource(R.string.description)) }
}
