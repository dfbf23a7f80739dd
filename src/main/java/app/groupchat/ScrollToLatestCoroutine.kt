/*
 * Computes the same target as ScrollToBottomCoroutine, inline; for example, 5 messages give 4 at
 * bottom and 5 otherwise.
 */
package app.groupchat

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToLatestCoroutine(
    private val listState: LazyListState,
    private val messages: List<Any?>,
    private val isAtBottom: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        listState.scrollToItem(messages.size - 1 + (if (!isAtBottom) 1 else 0))
    }
}
