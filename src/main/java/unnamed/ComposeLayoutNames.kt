// Stand-ins for Compose foundation-layout and ui names that the recovered files use under a
// minifier's short names (ke5, jm7, j26, j31, su, ...). Each member hands on to the library
// member it stood for. A member `x(receiver, ..., mask)` is the library's `x$default`: bit i of the
// mask marks the i-th parameter of the library function as left to its default.
@file:Suppress("ClassName", "FunctionName", "unused")

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal fun dpOrUnspecified(value: Float, mask: Int, bit: Int): Dp = if (mask and (1 shl bit) != 0) Dp.Unspecified else Dp(value)

/** Padding modifiers and PaddingValues (PaddingKt) for callers that hold dp values as Floats. */
object PaddingHandOn {
    @JvmStatic fun padding(modifier: Modifier, padding: PaddingValues): Modifier = modifier.padding(padding)
    @JvmStatic fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(Dp(all))
    @JvmStatic fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(Dp(horizontal), Dp(vertical))
    @JvmStatic fun padding(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(zeroIfDefault(horizontal, mask, 0), zeroIfDefault(vertical, mask, 1))
    @JvmStatic fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(Dp(start), Dp(top), Dp(end), Dp(bottom))
    @JvmStatic fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        modifier.padding(zeroIfDefault(start, mask, 0), zeroIfDefault(top, mask, 1), zeroIfDefault(end, mask, 2), zeroIfDefault(bottom, mask, 3))
    @JvmStatic fun e(horizontal: Float, mask: Int): PaddingValues = PaddingValues(horizontal = zeroIfDefault(horizontal, mask, 0))
    @JvmStatic fun f(top: Float, end: Float, bottom: Float, mask: Int): PaddingValues =
        PaddingValues(top = zeroIfDefault(top, mask, 1), end = zeroIfDefault(end, mask, 2), bottom = zeroIfDefault(bottom, mask, 3))
    /** PaddingValues(start, top, end, bottom) in dp, for the Java callers. */
    @JvmStatic fun PaddingValues(start: Float, top: Float, end: Float, bottom: Float): PaddingValues =
        androidx.compose.foundation.layout.PaddingValues(Dp(start), Dp(top), Dp(end), Dp(bottom))

    internal fun zeroIfDefault(value: Float, mask: Int, bit: Int): Dp = if (mask and (1 shl bit) != 0) Dp(0f) else Dp(value)
}

/** Arrangement.spacedBy(space) in dp, for the Kotlin callers that hold the space as a Float. */
object ArrangementHandOn {
    @JvmStatic fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(Dp(space))
}

/** `a` is BoxScope.align. */
fun BoxScope.a(modifier: Modifier, alignment: Alignment): Modifier = with(this) { modifier.align(alignment) }

/** RowScope.weight with fill. */
object RowWeightHandOn {
    @JvmStatic fun weight(scope: RowScope, modifier: Modifier, weight: Float): Modifier = with(scope) { modifier.weight(weight, true) }
}

/** The weight modifier of a Row or Column child (LayoutWeightElement). */
class LayoutWeightHandOn(val weight: Float, val fill: Boolean) : Modifier by weightOf(weight, fill) {
    override fun equals(other: Any?): Boolean = other is LayoutWeightHandOn && other.weight == weight && other.fill == fill
    override fun hashCode(): Int = weight.hashCode() * 31 + fill.hashCode()
}

internal fun weightOf(weight: Float, fill: Boolean): Modifier = with(LayoutScopes.ROW) { Modifier.weight(weight, fill) }

/** Density.toDp of a pixel count, as a dp value. */
fun androidx.compose.ui.unit.Density.S(px: Int): Float = px.toDp().value

/** Density.toDp of pixels, as a dp value. */
fun androidx.compose.ui.unit.Density.V(px: Float): Float = px.toDp().value

/** Density.toPx of a dp value. */
fun androidx.compose.ui.unit.Density.dpToPx(dp: Float): Float = Dp(dp).toPx()

/** Size modifiers (SizeKt) for callers that hold dp values as Floats; fillMaxSize and fillMaxWidth for the Kotlin callers. */
object SizeHandOn {
    @JvmStatic fun fillMaxSize(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxSize(fraction)
    @JvmStatic fun fillMaxSize(modifier: Modifier): Modifier = modifier.fillMaxSize()
    @JvmStatic fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)
    @JvmStatic fun fillMaxWidth(modifier: Modifier): Modifier = modifier.fillMaxWidth()
    @JvmStatic fun height(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))
    @JvmStatic fun heightIn(modifier: Modifier, min: Float): Modifier = modifier.heightIn(min = Dp(min))
    @JvmStatic fun size(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))
    @JvmStatic fun size(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(Dp(width), Dp(height))
    @JvmStatic fun sizeIn(modifier: Modifier, minWidth: Float, minHeight: Float, maxWidth: Float, mask: Int): Modifier =
        modifier.sizeIn(dpOrUnspecified(minWidth, mask, 0), dpOrUnspecified(minHeight, mask, 1), dpOrUnspecified(maxWidth, mask, 2))
    @JvmStatic fun width(modifier: Modifier, width: Float): Modifier = modifier.width(Dp(width))
    @JvmStatic fun widthIn(modifier: Modifier, min: Float, max: Float, mask: Int): Modifier =
        modifier.widthIn(dpOrUnspecified(min, mask, 0), dpOrUnspecified(max, mask, 1))

    @JvmStatic fun requiredSize(modifier: Modifier, width: Float, height: Float): Modifier =
        modifier.requiredSize(Dp(width), Dp(height))

    @JvmStatic fun heightIn(modifier: Modifier, min: Float, max: Float, mask: Int): Modifier =
        modifier.heightIn(dpOrUnspecified(min, mask, 0), dpOrUnspecified(max, mask, 1))
}

/** A Column child's horizontal alignment (ColumnScope.align). */
class HorizontalAlignHandOn(val alignment: Alignment.Horizontal) : Modifier by alignOf(alignment) {
    override fun equals(other: Any?): Boolean = other is HorizontalAlignHandOn && other.alignment == alignment
    override fun hashCode(): Int = alignment.hashCode()
}

internal fun alignOf(alignment: Alignment.Horizontal): Modifier = with(LayoutScopes.COLUMN) { Modifier.align(alignment) }
