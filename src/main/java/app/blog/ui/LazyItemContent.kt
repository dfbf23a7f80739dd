/*
 * Adapts a plain composable to a lazy-list item slot, ignoring the LazyItemScope it receives.
 */
package app.blog.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class LazyItemContent(
    private val content: @Composable (() -> Unit)
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        content()
    }
}
