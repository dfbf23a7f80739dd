/*
 * Composable navigation icon button with an unread-count badge; a click first sets the shared flag
 * false and then runs the supplied callback.
 */
package app.chat

import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

/* compiled from: ChatScreen.kt */
internal class ChatNavItemClickLambda(private val onClick: () -> Unit, private val flag: MutableState<Boolean>, private val unreadCount: State<Int>) {

    @Composable
    fun renderNavItemWrapper() {
        // Keyed on onClick only, so a new wrapper lambda is made just when the callback changes.
        val onButtonClick = remember(this.onClick) { dismissAndInvoke(this.onClick, this.flag) }
        IconButton(onClick = onButtonClick) {
            BadgedBox(
                badge = {
                    // The badge is only shown while there are unread items.
                    if (unreadCount.value > 0) {
                        Badge {
                            // Reading unreadCount.value here makes the badge recompose when the
                            // count changes, for example a count of 3 shows "3".
                            Text(unreadCount.value.toString())
                        }
                    }
                },
                content = ChatScreenComposables.navigationBadgeContent
            )
        }
    }

    /**
     * The flag is cleared before the callback runs, so the callback already sees it false.
     */
    private fun dismissAndInvoke(function: () -> Unit, flag: MutableState<Boolean>): () -> Unit = {
        flag.value = false
        function()
    }
}
