/*
 * Draws a surface whose elevation drives a shadow, its z-order among siblings, and a background
 * lightened by a translucent white overlay. ElevationSurface builds the modifier chain and passes
 * color and elevation to getBackgroundColorForElevation, which tints only when elevation is
 * positive, via withElevation and calculateForegroundColor. Children receive contentColor through
 * LocalContentColor.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlin.math.ln

@Composable
fun ElevationSurface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = MaterialTheme.colorScheme.surface.copy(alpha = 1f),
    contentColor: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 1f),
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    content: @Composable () -> Unit
) {
    // The shadow uses clip = false so it is not cut off, while the final clip(shape) confines the
    // children to the shape. zIndex takes the raw dp value, so a higher surface draws above lower
    // siblings in the same parent.
    Box(
        modifier = modifier
            .shadow(elevation, shape, clip = false)
            .zIndex(elevation.value)
            .then(if (border != null) Modifier.border(border, shape) else Modifier)
            .background(getBackgroundColorForElevation(color, elevation), shape)
            .clip(shape)
    ) {
        CompositionLocalProvider(
            LocalContentColor provides contentColor,
            content = content
        )
    }
}

// Translucent white overlay whose opacity grows logarithmically with the elevation
fun calculateForegroundColor(elevation: Dp): Color {
    // At 1 dp, ln(2) ≈ 0.693, times 4.5 ≈ 3.12, plus 2 ≈ 5.12, so alpha ≈ 0.051.
    val alpha = (4.5f * ln(elevation.value + 1) + 2f) / 100f
    return Color.White.copy(alpha = alpha)
}

@Composable
fun getBackgroundColorForElevation(color: Color, elevation: Dp): Color = if (elevation > 0.dp) {
    color.withElevation(elevation)
} else {
    color
}

fun Color.withElevation(elevation: Dp): Color =
    calculateForegroundColor(elevation).compositeOver(this)
