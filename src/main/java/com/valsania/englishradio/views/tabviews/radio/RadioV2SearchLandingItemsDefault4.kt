/*
 * Renders one row of the category grid inside a lazy list. The index picks a chunk of nodes, and
 * each node becomes an equal-width rounded card that calls selectInlined with that node when
 * tapped. A short chunk is padded with empty weighted spacers, so every row is split into
 * columnsInlined equal slots.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

class RadioV2SearchLandingItemsDefault4(
    private val items: List<List<RadioBrowseNode>>,
    private val columnsInlined: Int,
    private val selectInlined: (RadioBrowseNode) -> Unit
) {
    @Composable
    fun Content(itemScope: LazyItemScope, index: Int) {
        // Each element of items is one chunk of nodes, and an index outside items throws.
        val row = items[index]
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            row.forEach { node ->
                Surface(
                    onClick = { selectInlined(node) },
                    modifier = Modifier
                        .weight(1f)
                        .testTag("radio-v2-search-category-${node.id}"),
                    shape = RoundedCornerShape(12.dp),
                    color = MaterialTheme.colorScheme.surfaceVariant
                ) {
                    RadioV2SearchLandingCategory(node)
                }
            }
            // Fill a short last row so its cards keep the width of a full row
            repeat(columnsInlined - row.size) {
                // With columnsInlined 3 and a last row of 2 nodes, one spacer is added; if a row
                // held more nodes than columnsInlined, the count is negative and repeat adds none.
                Spacer(Modifier.weight(1f))
            }
        }
    }
}
