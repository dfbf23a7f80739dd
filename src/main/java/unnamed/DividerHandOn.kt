/*
 * A composable hand-on for the Java stand-ins of this package whose callers pass an explicit
 * composer: material3's HorizontalDivider has a mangled JVM name that javac can't call.
 */
package unnamed

import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * material3 HorizontalDivider for the Java hand-ons HorizontalDividerHandOn and ChannelFactory, with a packed color and the caller's
 * default mask (bit 0 modifier, bit 1 thickness, bit 2 color).
 */
@Composable
fun dividerHandOn(modifier: Modifier?, thickness: Float, color: Long, mask: Int) {
    HorizontalDivider(
        modifier = if (mask and 1 != 0 || modifier == null) Modifier else modifier,
        thickness = if (mask and 2 != 0) DividerDefaults.Thickness else thickness.dp,
        color = if (mask and 4 != 0) DividerDefaults.color else Color(color.toULong()),
    )
}
