package app.radio4

import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.blog.section.Section

/**
 * Renders the lazy list item at a given index, delegating to specialised composables
 * depending on the section type (CATEGORY, PRODUCT, or ADSFRAME).
 *
 * @param viewModel Passed on to the category and product section rows.
 * @param onCategoryClick Callback when a category item is selected.
 * @param onOpenContent Callback to open a content/product list from a section.
 * @param onOpenProductDetail Callback to open a product detail screen.
 * @param hideAds When true, advertisement frame sections are suppressed.
 * @param sections State holding all sections.
 */
class CategoryItemContent(
    private val viewModel: RadioListViewModel,
    private val onCategoryClick: (String) -> Unit,
    private val onOpenContent: (String, String, String) -> Unit,
    private val onOpenProductDetail: (String, String) -> Unit,
    private val hideAds: Boolean,
    private val sections: State<Array<Section>>,
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // An index outside the sections array throws, so the list's item count has to match this
        // same sections state.
        val section = getSectionsSnapshot(sections)[index]

        // Section types other than these three fall to the empty branch and render nothing.
        when (section.type) {
            Section.SectionType.CATEGORY -> {
                renderSectionCategoryRow(
                    section = section,
                    viewModel = viewModel,
                    onCategoryClick = onCategoryClick,
                    modifier = Modifier,
                )
            }
            Section.SectionType.PRODUCT -> {
                renderProductSectionRow(
                    section = section,
                    viewModel = viewModel,
                    onOpenContent = onOpenContent,
                    onOpenProductDetail = onOpenProductDetail,
                )
            }
            Section.SectionType.ADSFRAME -> {
                // With hideAds set, an ADSFRAME section still takes its index in the list but
                // emits nothing.
                if (!hideAds) {
                    renderAdFrameSectionRow(section = section)
                }
            }
            else -> {}
        }
    }
}
