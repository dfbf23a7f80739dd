/*
 * Draws a pill-shaped tab button whose colors change with selected, plus an optional count badge
 * pinned to the top-end corner. The Box centers the button and lets the badge overlap it. No badge
 * is drawn when the count is zero or negative.
 */
package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.secondaryBackground

@Composable
fun TopTabButton(
    text: String,
    selected: Boolean,
    badgeCount: Int = 0,
    modifier: Modifier = Modifier,
    onClicked: () -> Unit,
) {
    // Both color sets are built on every composition, but only one is used: a selected tab takes
    // the primary pair, and an unselected tab takes the secondaryBackground and onSurface pair.
    val selectedColors = ButtonDefaults.buttonColors(
        containerColor = MaterialTheme.colorScheme.primary,
        contentColor = MaterialTheme.colorScheme.onPrimary,
    )
    val unselectedColors =
        ButtonDefaults.buttonColors(
            containerColor = secondaryBackground(),
            contentColor = MaterialTheme.colorScheme.onSurface,
        )
    val colors =
        if (selected) {
            selectedColors
        } else {
            unselectedColors
        }
    val height = 36.dp
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // defaultMinSize keeps the height at 36dp or more while still allowing taller text.
        // RoundedCornerShape(50) means 50 percent of the size, which gives the button fully round
        // ends.
        Button(
            onClick = onClicked,
            modifier = Modifier
                .defaultMinSize(minHeight = height)
                .padding(2.dp),
            shape = RoundedCornerShape(50),
            colors = colors,
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
        ) {
            Text(text = text, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.labelLarge)
        }
        if (badgeCount > 0) {
            // The offset shifts the badge 2dp left and 2dp up from the Box's top-end corner.
            Badge(
                containerColor = Color(0xFFFF3B30),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-2).dp, y = (-2).dp),
            ) {
                // Counts above 99 are capped in the label: 150 shows "99+", and 7 shows "7".
                Text(text = if (badgeCount > 99) "99+" else badgeCount.toString(), color = Color.White)
            }
        }
    }
}
