/*
 * Holds ready-made composable lambdas for a chat input toolbar: Material icons for voice, emoji,
 * send and attach, text labels read from string resources by ID, and one empty slot. Each is a val
 * on an object, so it is built once, and every caller gets the same lambda instance rather than a
 * new one on each recomposition. Those typed with a RowScope receiver can only be called where a
 * RowScope is in scope, such as a Material 3 button's content slot. The rest are plain composable
 * lambdas.
 */
package chat.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.EmojiEmotions
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object InputToolbarLambdas {

    val textButtonContent10: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(2131886197))
    }

    val voiceIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Mic,
            contentDescription = "Voice",
            tint = MaterialTheme.colorScheme.H()
        )
    }

    val textButtonContent2: @Composable () -> Unit = {
        Text(text = stringResource(2131886164))
    }

    val emojiIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.EmojiEmotions,
            contentDescription = "Emoji",
            tint = MaterialTheme.colorScheme.H()
        )
    }

    /**
     * The tint comes from O(), where the voice, emoji and attach icons use H().
     */
    val sendIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Send,
            contentDescription = "Send",
            tint = MaterialTheme.colorScheme.O()
        )
    }

    val attachIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.AttachFile,
            contentDescription = "Attach",
            tint = MaterialTheme.colorScheme.H()
        )
    }

    /**
     * Draws nothing, for filling a required composable slot that should show no content.
     */
    val emptyContent: @Composable () -> Unit = {
    }

    /**
     * Like the other RowScope lambdas, this cannot be passed where a plain () -> Unit slot is
     * expected.
     */
    val textButtonContent7: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(2131886900))
    }

    val textContent8: @Composable () -> Unit = {
        Text(text = stringResource(2131886171))
    }

    val textButtonContent9: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(2131886176))
    }
}
