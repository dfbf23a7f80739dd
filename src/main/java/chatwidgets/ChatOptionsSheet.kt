/*
 * Shows the chat's options as an alert dialog whose text area is a column of text buttons, one per
 * option, each label chosen from the current state. The only dialog button is cancel.
 */
package chatwidgets

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valsania.englishradio.R

/**
 * The chat's options: block or unblock the pal, allow or refuse the pal's images, report the pal,
 * the chat settings and the app's system settings. Each choice closes the sheet.
 */
@Composable
fun ChatOptionsSheet(
    isBlocked: Boolean,
    isMuted: Boolean,
    onToggleBlocked: () -> Unit,
    onToggleMuted: () -> Unit,
    onReport: () -> Unit,
    onChatSettings: () -> Unit,
    onAppSettings: () -> Unit,
    onDismiss: () -> Unit
) {
    // The cancel button calls only onDismiss. A tap outside the dialog does the same through
    // onDismissRequest, so no option callback runs on either path.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
        },
        text = {
            Column {
                // choose turns an option callback into a click handler that calls onDismiss first
                // and then the callback. A callback therefore runs after the close has been asked
                // for.
                val choose = { action: () -> Unit -> { onDismiss(); action() } }
                TextButton(onClick = choose(onToggleBlocked)) {
                    // One callback serves both labels: isBlocked true shows the unblock text,
                    // false the block text. The caller's onToggleBlocked decides what a tap does.
                    Text(stringResource(if (isBlocked) R.string.chat_option_unblock else R.string.chat_option_block))
                }
                TextButton(onClick = choose(onToggleMuted)) {
                    // isMuted true shows the refuse-images text and false the allow-images text.
                    // Both wire to onToggleMuted.
                    Text(stringResource(if (isMuted) R.string.chat_option_refuse_images else R.string.chat_option_allow_images))
                }
                TextButton(onClick = choose(onReport)) { Text(stringResource(R.string.chat_option_report)) }
                TextButton(onClick = choose(onChatSettings)) { Text(stringResource(R.string.chat_option_settings)) }
                TextButton(onClick = choose(onAppSettings)) { Text(stringResource(R.string.chat_option_app_settings)) }
            }
        }
    )
}
