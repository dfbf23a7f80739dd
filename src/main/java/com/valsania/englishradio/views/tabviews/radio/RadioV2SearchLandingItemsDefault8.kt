/*
 * Renders one entry of a lazy list of picks. The index selects a ForYouPick, which is shown as a
 * full-width 48 dp clickable row with its artwork, title and a trailing arrow. Tapping the row
 * runs a RadioV2SearchLandingOpenAction, which passes the pick on to openInlined.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

class RadioV2SearchLandingItemsDefault8(
    private val items: List<ForYouPick>,
    private val openInlined: (ForYouPick) -> Unit,
    private val artworkInlined: (ForYouPick) -> List<Any?>
) {
    @Composable
    fun Content(itemScope: LazyItemScope, index: Int) {
        val pick = items[index]
        // The action is remembered with openInlined and pick as keys, so recomposition reuses the
        // same click object and builds a new one only when either of them changes.
        val openAction = remember(openInlined, pick) { RadioV2SearchLandingOpenAction(pick, openInlined) }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clickable(onClick = openAction)
                .testTag("radio-v2-search-recent-${pick.id}"),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The artwork is drawn at 42 dp from the list that artworkInlined returns for this
            // pick.
            RadioV2Artwork(
                artworkInlined(pick),
                Modifier.size(42.dp),
                false,
                "station-icon:${pick.stationId}"
            )
            Text(
                text = pick.title,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleSmall
            )
            Icon(
                Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        }
    }
}
