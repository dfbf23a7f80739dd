/*
 * Draws one browse category as a fixed-height row with the category icon from RadioV2CategoryIcon,
 * the title and a small trailing arrow. The row handles no clicks itself, so the caller must wrap
 * it in something clickable, as the search landing grid does with a Surface.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RadioV2SearchLandingCategory(category: RadioBrowseNode) {
    Row(
        modifier = Modifier
            .height(56.dp)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioV2CategoryIcon(category)
        // Weight 1f gives the title all the width left after the icon and the 16 dp arrow, which
        // pushes the arrow to the row's end.
        Text(
            text = category.title,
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
