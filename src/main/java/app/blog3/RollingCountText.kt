/*
 * Shows a positive count as text that rolls vertically whenever it changes, inside a clipped box
 * whose height comes from the text style. Zero and negative numbers become an empty string, so
 * nothing is drawn for them. Each transition picks one of two mirrored offset directions by
 * comparing the old and new strings.
 */
package app.blog3

import androidx.compose.animation.slideInVertically as y
import androidx.compose.animation.slideOutVertically as C
import androidx.compose.foundation.layout.height as i
import androidx.compose.foundation.layout.wrapContentWidth as D
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun RollingCountText(
    number: Int,
    color: Color,
    style: TextStyle,
    fontWeight: FontWeight = FontWeight.Medium,
) {
    // The density converts the style's sp font size to dp; an unspecified size has a NaN value,
    // fails the > 0f test and takes the fallback.
    val density = LocalDensity.current
    // Box height: the style's size in dp (16.dp when unspecified) plus 2.dp
    val lineHeight = (if (style.fontSize.value > 0f) with(density) { style.fontSize.toDp() } else 16.dp) + 2.dp
    // Mapping non-positive numbers to "" still lets the previous value animate out.
    val text = if (number > 0) number.toString() else ""
    Box(
        modifier = Modifier
            .i(lineHeight)
            .D()
            .clipToBounds(),
        contentAlignment = Alignment.CenterStart,
    ) {
        AnimatedContent(
            targetState = text,
            transitionSpec = {
                if (targetState.length > initialState.length || (targetState.length == initialState.length && targetState >= initialState)) {
                    y(tween(220)) { height -> height } togetherWith
                        C(tween(220)) { height -> -height } using
                        SizeTransform(clip = true)
                } else {
                    y(tween(220)) { height -> -height } togetherWith
                        C(tween(220)) { height -> height } using
                        SizeTransform(clip = true)
                }
            },
            label = "blog_counter_roll",
            contentAlignment = Alignment.CenterStart,
        ) { count ->
            if (count.length > 0) {
                Text(
                    text = count,
                    color = color,
                    fontWeight = fontWeight,
                    style = style,
                )
            }
        }
    }
}
