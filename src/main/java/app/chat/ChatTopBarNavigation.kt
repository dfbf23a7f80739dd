/*
 * Top-bar icon button whose click sets the shared flag to true.
 */
package app.chat

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/* compiled from: ChatScreen.kt */
internal class ChatTopBarNavigation(private val flag: MutableState<Boolean>) {

    @Composable
    fun renderTopBar() {
        // Unkeyed remember keeps one lambda across recompositions, so the button gets the same
        // click handler each time.
        val onButtonClick = remember { { this.flag.value = true } }
        IconButton(onClick = onButtonClick, content = ChatScreenComposables.actionsIconContent)
    }
}
