/*
 * Shows the standard close icon in a Material 3 icon button, labelled with the localized close
 * string for screen readers, and passes each click to onClick.
 */
package app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

@Composable
fun CloseButton(onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        content = {
            Icon(
                Icons.Default.Close,
                contentDescription = stringResource(R.string.close),
            )
        }
    )
}
