/*
 * Serves entries to a lazy list layout: the count is the size of the interval list, keys and
 * content types come from the interval content, and key and index lookups go through lazyItems.
 * Item composes one entry inside a restartable group, wrapped so the scroll state's pinned items
 * can pin it.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.c

class LazyItemProvider2(
    val state: ListScrollState,
    val intervals: ListIntervalContent,
    val lazyItems: c,
) : ListItemProvider {

    override val itemCount: Int get() = intervals.intervalList().size

    override fun getKey(index: Int): Any {
        val key = lazyItems.b(index)
        // A null key from lazyItems falls back to the interval's own key for that index.
        return key ?: intervals.keyAt(index)
    }

    override fun getContentType(index: Int): Any? {
        return intervals.contentTypeAt(index)
    }

    override fun Item(index: Int, key: Any, composer: GroupComposer, changed: Int) {
        composer.startRestartGroup(1493551140)

        val dirty = (if (composer.changed(index)) 4 else 2) or changed or (if (composer.changed(key)) 32 else 16) or (if (composer.changedInstance(this)) 256 else 128)

        if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 0x92)) {
            PinnableItemHost.pinnableItem(key, index, state.pinnedItems, ComposableLambdas.rememberLambda(726189336, ItemContentLambda(this, index, 0), composer), composer, dirty shr 3 and 0xe or 0xc00 or (dirty shl 3 and 0x70))
        } else {
            composer.skipToGroupEnd()
        }

        val scope = composer.endRestartGroup()
        if (scope != null) {
            // Lets the runtime recompose just this entry later with the same index, key and
            // changed flags.
            scope.updateBlock = RestartLambda(index, changed, 11, this, key)
        }
    }

    override fun getIndex(key: Any): Int {
        return lazyItems.a(key)
    }

    /**
     * Equality ignores state and lazyItems and compares only intervals, matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyItemProvider2) return false
        return intervals == other.intervals
    }

    override fun hashCode(): Int {
        return intervals.hashCode()
    }
}
