/*
 * Jumps listState without animation to the last message index, or one slot past it when isAtBottom
 * is false.
 */
package app.groupchat

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToBottomCoroutine(
    private val listState: LazyListState,
    private val messages: List<Any?>,
    private val isAtBottom: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Example: with 10 messages, isAtBottom false gives target 10 and true gives 9.
        val target = messages.size - 1 + (if (!isAtBottom) 1 else 0)
        listState.scrollToItem(target)
    }
}
