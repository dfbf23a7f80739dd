package app.radio4

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.blog.section.Section
import app.blog.section.SectionItem

/**
 * Renders an indexed item of a section.
 *
 * @param items List of indexable content items.
 * @param section The parent section whose items are rendered.
 * @param onItemClick Click callback passed to each item view.
 *
 * @constructor Captures items, section, and click callback for indexed rendering.
 */
class CategoryItemIndexed(
    private val items: List<*>,
    private val section: Section,
    private val onItemClick: (String?) -> Unit,
) {
    @Composable
    fun renderIndexedItem(scope: LazyItemScope, index: Int) {
        // The cast throws unless the entry is a SectionItem.
        val item = items[index] as SectionItem
        // The same index addresses section.items, so it must be at least as long as items and hold
        // SectionItem entries.
        val sectionItem = section.items[index] as SectionItem
        // An item without a listItem renders nothing but still occupies its slot.
        sectionItem.listItem?.let {
            renderRadioIconView(
                item = it,
                onItemClick = onItemClick,
            )
        }
    }
}
