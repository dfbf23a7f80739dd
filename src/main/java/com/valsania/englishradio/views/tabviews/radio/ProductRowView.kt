/*
 * Draws one product as a clickable row: a cropped image on the left and a text column of the same
 * 94 dp height on the right. The column shows a bold title and a subtitle, each up to two lines,
 * and a weighted spacer pushes the description to the bottom, aligned to the end. A missing title,
 * subtitle or description shows as empty text, so every row keeps the same layout.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import unnamed.Product

@Composable
fun ProductRow(product: Product, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Coil loads imageUrl asynchronously. Crop fills the fixed 120 by 94 dp box and cuts off
        // whatever overflows it.
        AsyncImage(
            model = product.imageUrl,
            contentDescription = null,
            modifier = Modifier.size(120.dp, 94.dp),
            contentScale = ContentScale.Crop
        )
        Spacer(Modifier.width(8.dp))

        Column(
            Modifier
                .weight(1f)
                .height(94.dp)
        ) {
            Text(
                text = product.title ?: "",
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                text = product.subtitle ?: "",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 2,
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(Modifier.weight(1f))
            Text(
                text = product.description ?: "",
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
