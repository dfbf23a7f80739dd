/*
 * Two fixed-height, full-width top bars that show a title and a close button at the end edge,
 * which calls onClickClose. Each uses a Box, so the title, or the icon-and-title row, is centered
 * on the whole width while the close button sits over the right end. The variant with an icon adds
 * a leading image sized by iconSize.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun StandardClosableTopBar(
    title: String,
    onClickClose: () -> Unit,
    modifier: Modifier = Modifier,
    height: Dp = 48.dp
) {
    // Children of this Box are placed independently, so the close button takes no width from the
    // centered title.
    Box(
        modifier = modifier
            .height(height)
            .fillMaxWidth()
    ) {
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            fontFamily = FontFamily.Default,
            style = MaterialTheme.typography.titleLarge
        )
        IconButton(
            modifier = Modifier.align(Alignment.CenterEnd),
            onClick = onClickClose
        ) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }
    }
}

@Composable
fun StandardClosableTopBarWithIcon(
    imageVector: ImageVector,
    title: String,
    onClickClose: () -> Unit,
    modifier: Modifier = Modifier,
    height: Dp = 48.dp,
    iconSize: Dp = 24.dp
) {
    Box(
        modifier = modifier
            .height(height)
            .fillMaxWidth()
    ) {
        // The Row wraps its content and is centered as a unit, keeping the icon and title together
        // in the middle.
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = imageVector,
                contentDescription = "",
                modifier = Modifier.size(iconSize)
            )
            // Padding of 4 dp on every side puts a gap between the icon and the title text.
            Text(
                text = title,
                modifier = Modifier.padding(4.dp),
                fontFamily = FontFamily.Default,
                style = MaterialTheme.typography.titleLarge
            )
        }
        // Declared after the Row, so the button draws above it where the two overlap.
        IconButton(
            modifier = Modifier.align(Alignment.CenterEnd),
            onClick = onClickClose
        ) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }
    }
}
