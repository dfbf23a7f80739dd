/*
 * Draws the content of one genre tile. A top row holds the node's icon on the left and a pin icon
 * on the right, and the genre name sits below it. Calling the instance as a composable renders it
 * with the node, column count and pinned flag it was built with, as GridRowContent does inside
 * each clickable Surface.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.outlined.PushPin
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

internal class RadioV2GenreCell(
    private val genre: RadioBrowseNode,
    private val columns: Int,
    private val pinned: Boolean,
) {
    @Composable
    operator fun invoke() {
        // The minimum height gives short tiles a common floor.
        val modifier = Modifier
            .heightIn(min = 92.dp)
            .padding(12.dp)
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioNodeIcon(genre)
                // The weighted spacer takes all free width, so the pin always sits at the right
                // edge.
                Spacer(modifier = Modifier.weight(1f))
                // The pin has no description of its own because GridRowContent describes the
                // pinned state on the enclosing Surface. A filled pin means pinned.
                Icon(
                    imageVector = if (pinned) Icons.Filled.PushPin else Icons.Outlined.PushPin,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
            // With two columns the name takes exactly two lines, so a one-word genre still
            // reserves two lines and tiles line up, while longer names end in an ellipsis.
            Text(
                text = genre.name,
                style = MaterialTheme.typography.bodyLarge,
                maxLines = if (columns == 2) 2 else Int.MAX_VALUE,
                overflow = TextOverflow.Ellipsis,
                minLines = if (columns == 2) 2 else 1,
            )
        }
    }
}
