/*
 * Renders one tappable product row with a cropped 120×94 dp image on the left and a text column of
 * the same height on the right. The column stacks the title and subtitle at the top and pins the
 * description to its bottom edge, aligned to the end. Tapping anywhere in the row calls onClick,
 * and any null text field is shown as an empty string.
 */
package app.radio4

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
import app.blog.rec.Product
import coil.compose.AsyncImage

@Composable
fun ProductRowView(product: Product, onClick: () -> Unit) {
    // Padding comes after clickable, so the touch area includes the vertical padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Product image
        AsyncImage(
            model = product.imageUrl,
            contentDescription = null,
            modifier = Modifier.size(width = 120.dp, height = 94.dp),
            contentScale = ContentScale.Crop
        )
        // The 8 dp gap sits between the image and the text column.
        Spacer(modifier = Modifier.width(8.dp))

        // Column with name and subtitle at top, description at the bottom
        Column(
            modifier = Modifier
                .weight(1f)
                .height(94.dp)
        ) {
            // The title and subtitle are each capped at two lines, so long text cannot push the
            // description out of the fixed height.
            Text(
                text = product.title ?: "",
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = product.subtitle ?: "",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 2,
                style = MaterialTheme.typography.bodyMedium
            )
            // This weighted spacer takes whatever height the texts above leave inside the 94 dp
            // column, which pushes the description to the bottom.
            Spacer(modifier = Modifier.weight(1f))
            // The fillMaxWidth modifier is needed for TextAlign.End to move the text to the right
            // edge. Without it the Text is only as wide as its content.
            Text(
                text = product.description ?: "",
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
