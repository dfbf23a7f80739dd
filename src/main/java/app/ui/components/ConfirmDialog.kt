/*
 * Shows a Material 3 alert dialog asking the user to confirm an action, with a bold title and body
 * text centered in a column above a confirm button and a cancel button. The confirm button calls
 * only onConfirm. The cancel button and any outside dismissal both call onDismiss.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R

/**
 * Default labels come from string resources and are resolved during composition, so callers can
 * override any of them with their own text.
 */
@Composable
fun ConfirmDialog(
    content: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    title: String = stringResource(R.string.icu_simple_message_FORMAT_CONFIRMATION),
    dismissLabel: String = stringResource(R.string.add_domname_label_cancel),
    confirmLabel: String = stringResource(R.string.icu_simple_message_FORMAT_OK),
) {
    // The dialog does not close itself. The caller must stop showing it in onConfirm and
    // onDismiss, or it stays on screen.
    AlertDialog(
        onDismissRequest = onDismiss, confirmButton = {
            Button(
                onClick = { onConfirm() }
            ) { Text(confirmLabel) }
        }, modifier = Modifier.fillMaxWidth(), dismissButton = {
            Button(
                onClick = { onDismiss() }
            ) { Text(dismissLabel) }
        }, text = {
            Column(
                Modifier.fillMaxWidth().padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title is drawn inside the text slot rather than AlertDialog's title slot, so
                // it shares the centered column with the content.
                Text(
                    title,
                    Modifier.padding(vertical = 8.dp),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                // Content text uses normal weight and body style, so it stays visually below the
                // bold title.
                Text(
                    content,
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        },
    )
}
