/*
 * Serves a lazy layout's item count, keys and content from one interval structure. Keys go through
 * keyMapper first and fall back to intervals; each item's content is wrapped as pinnable using the
 * state's pinned items.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.b
import androidx.compose.foundation.lazy.layout.c
import androidx.compose.runtime.Composable

internal class LazyItemProvider(
    val state: OuterFlowHost,
    intervalContent: ListIntervalContent,
    val keyMapper: c,
) : LayoutItemProvider {
    val intervals: b = intervalContent

    override val itemCount: Int
        get() = intervals.b().c

    override fun getKey(index: Int): Any {
        // The elvis operator means intervals is consulted only when keyMapper returns null for
        // this index.
        return keyMapper.b(index) ?: intervals.c(index)
    }

    @Composable
    override fun ItemContent(index: Int, key: Any) {
        ComposeHelper.PinnableItem(key, index, state.pinnedItems, ItemContentLambda(this, index, 2))
    }

    override fun getIndex(key: Any): Int {
        return keyMapper.a(key)
    }

    /**
     * Equality and hash look only at intervals, so providers with different state or keyMapper
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyItemProvider) return false
        return intervals == other.intervals
    }

    override fun hashCode(): Int {
        return intervals.hashCode()
    }
}
