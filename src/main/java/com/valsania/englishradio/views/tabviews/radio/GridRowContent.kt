/*
 * Renders one row of a genre grid as a lazy-list item. items holds rows already split into
 * columns, and index picks one. Each genre becomes an equally weighted clickable Surface that
 * passes the genre to open and draws RadioV2GenreCell, marked pinned when its id appears in pins.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.valsania.englishradio.R

class GridRowContent(
    private val items: List<List<RadioBrowseNode>>,
    private val columns: Int,
    private val pins: List<String>,
    private val open: (RadioBrowseNode) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val rowItems = items[index]
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            for (genre in rowItems) {
                // pins is a List, so this check scans it once per genre.
                val pinned = genre.id in pins
                // Unpinned tiles get an empty description, so only pinned tiles announce the
                // pinned string.
                val pinnedDescription = if (pinned) stringResource(R.string.rv2_genre_pinned) else ""
                Surface(
                    onClick = { open(genre) },
                    modifier = Modifier
                        .weight(1f)
                        .testTag("radio-v2-genre-${genre.id}")
                        .semantics(mergeDescendants = false) {
                            contentDescription = pinnedDescription
                        },
                    shape = RoundedCornerShape(12.dp),
                    color = MaterialTheme.colorScheme.surfaceVariant,
                    content = { RadioV2GenreCell(genre, columns, pinned)() },
                )
            }
            // Fill a short last row so every cell keeps the same width.
            repeat(columns - rowItems.size) {
                // For example, 3 columns with 2 items adds one spacer. A negative count adds none,
                // because repeat then does nothing.
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}
