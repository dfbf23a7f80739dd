/*
 * Draws a clickable circle: an IconButton of the given size with a circular background holds an
 * icon of innerSize and, when text is given, a small label in the same tint. The onClick callback
 * is handed straight to the button.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp

@Composable
fun CircleButton(
    imageVector: ImageVector,
    text: String?,
    onClick: () -> Unit,
    size: Dp,
    innerSize: Dp,
    tint: Color,
    backgroundColor: Color,
    contentDescription: String = "",
    modifier: Modifier = Modifier,
) {
    // This is the gap between the icon's edge and the circle's edge on each side. For size 48.dp
    // and innerSize 24.dp it is 12.dp.
    val space = (size - innerSize) / 2
    IconButton(
        onClick = onClick,
        modifier = modifier
            .size(size)
            .background(
                backgroundColor,
                CircleShape
            ),
    ) {
        Icon(
            imageVector = imageVector,
            contentDescription = contentDescription,
            modifier = Modifier.size(innerSize),
            tint = tint
        )
        // When text is null, only the icon is drawn.
        if (text != null) {
            // The two top paddings add up, so the label's top is offset by innerSize plus space
            // (24 + 12 = 36.dp in the example above), which places it below the icon.
            Text(
                text, Modifier
                    .padding(top = innerSize)
                    .padding(top = space),
                color = tint,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
