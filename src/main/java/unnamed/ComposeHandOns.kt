// Composable hand-ons for the Java stand-ins of this package (TextHandOn, ...): library composables whose
// JVM names carry value-class mangling, which javac can't call, taken here with packed Long colors
// and sizes and the caller's default mask, under plain JVM names.
@file:Suppress("FunctionName", "unused")

package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.Text
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Tests one bit of a default mask. A set bit means the caller left that parameter to its default,
 * so the hand-ons use the library's default instead of the passed value. For a mask of 22
 * (0b10110), bits 1, 2 and 4 are set, so isDefault(1) is true and isDefault(3) is false.
 */
internal fun Int.isDefault(bit: Int): Boolean = this and (1 shl bit) != 0

/** A TextUnit from its packed value (unit type in the high word, value bits in the low word). */
fun textUnitOf(packed: Long): TextUnit {
    // The low 32 bits hold the float's raw bits: toInt keeps exactly those and Float.fromBits
    // reads them back. A packed 0x141600000 therefore gives 14.0.
    val value = Float.fromBits(packed.toInt())
    // Only bits 32 to 39 choose the unit, and any bits above them are ignored. A unit field that
    // is neither 1 nor 2, including 0, gives TextUnit.Unspecified whatever the value bits hold.
    return when (packed and 0xFF00000000L) {
        // Unit type 1 is sp, so 0x141600000 becomes 14.sp; packedSp in ComposeUiNames writes this
        // same layout.
        0x100000000L -> value.sp
        // Unit type 2 is em, so 0x23F800000 becomes 1.em.
        0x200000000L -> value.em
        else -> TextUnit.Unspecified
    }
}

/** A TextOverflow from its ordinal value (1 Clip, 2 Ellipsis, 3 Visible). */
fun textOverflowOf(value: Int): TextOverflow = when (value) {
    // Only 2 and 3 are mapped here; 1, 0 and every other value fall to the else branch and give
    // Clip.
    2 -> TextOverflow.Ellipsis
    3 -> TextOverflow.Visible
    else -> TextOverflow.Clip
}

/**
 * material3 Text(String). The mask's bits are those of the library's parameters: text 0, modifier 1,
 * color 2, fontSize 4, fontWeight 6, fontFamily 7, letterSpacing 8, textAlign 10, lineHeight 11,
 * overflow 12, softWrap 13, maxLines 14, minLines 15, onTextLayout 16, style 17.
 */
@Composable
fun textHandOn(
    text: String,
    modifier: Modifier?,
    color: Long,
    fontSize: Long,
    fontWeight: FontWeight?,
    fontFamily: FontFamily?,
    letterSpacing: Long,
    textAlign: Any?,
    lineHeight: Long,
    overflow: Int,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int,
    onTextLayout: ((TextLayoutResult) -> Unit)?,
    style: TextStyle?,
    mask: Int,
) {
    // Each argument follows one rule. A set mask bit picks the value material3 Text uses by
    // default: unspecified color and sizes, null weight, family and alignment, Clip, soft wrap on,
    // no line limit, one minimum line and LocalTextStyle.current. Otherwise the caller's value is
    // used after unpacking. A null modifier or style counts as defaulted even with its bit clear.
    // Bit 0 is never read, since the text is always passed. textAlign arrives untyped and is cast
    // to TextAlign?, so any other type in that slot throws ClassCastException.
    Text(
        text = text,
        modifier = if (mask.isDefault(1) || modifier == null) Modifier else modifier,
        color = if (mask.isDefault(2)) Color.Unspecified else colorOf(color),
        fontSize = if (mask.isDefault(4)) TextUnit.Unspecified else textUnitOf(fontSize),
        fontWeight = if (mask.isDefault(6)) null else fontWeight,
        fontFamily = if (mask.isDefault(7)) null else fontFamily,
        letterSpacing = if (mask.isDefault(8)) TextUnit.Unspecified else textUnitOf(letterSpacing),
        textAlign = if (mask.isDefault(10)) null else textAlign as TextAlign?,
        lineHeight = if (mask.isDefault(11)) TextUnit.Unspecified else textUnitOf(lineHeight),
        overflow = if (mask.isDefault(12)) TextOverflow.Clip else textOverflowOf(overflow),
        softWrap = mask.isDefault(13) || softWrap,
        maxLines = if (mask.isDefault(14)) Int.MAX_VALUE else maxLines,
        minLines = if (mask.isDefault(15)) 1 else minLines,
        onTextLayout = if (mask.isDefault(16)) null else onTextLayout,
        style = if (mask.isDefault(17) || style == null) LocalTextStyle.current else style,
    )
}

/**
 * material3 Text(AnnotatedString). The mask's bits are those of the library's parameters: text 0,
 * modifier 1, color 2, fontSize 4, fontWeight 6, letterSpacing 8, lineHeight 11, overflow 12,
 * softWrap 13, maxLines 14, minLines 15, inlineContent 16, onTextLayout 17, style 18.
 */
@Composable
fun annotatedTextHandOn(
    text: AnnotatedString,
    modifier: Modifier?,
    color: Long,
    fontSize: Long,
    fontWeight: FontWeight?,
    letterSpacing: Long,
    lineHeight: Long,
    overflow: Int,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int,
    inlineContent: Map<String, InlineTextContent>?,
    onTextLayout: ((TextLayoutResult) -> Unit)?,
    style: TextStyle?,
    mask: Int,
) {
    // Same rules as textHandOn, except that missing inline content becomes an empty map and a
    // missing or defaulted onTextLayout becomes an empty lambda instead of null. This overload has
    // no fontFamily or textAlign slot, so bits 7 and 10 are never read, and neither is bit 0.
    Text(
        text = text,
        modifier = if (mask.isDefault(1) || modifier == null) Modifier else modifier,
        color = if (mask.isDefault(2)) Color.Unspecified else colorOf(color),
        fontSize = if (mask.isDefault(4)) TextUnit.Unspecified else textUnitOf(fontSize),
        fontWeight = if (mask.isDefault(6)) null else fontWeight,
        letterSpacing = if (mask.isDefault(8)) TextUnit.Unspecified else textUnitOf(letterSpacing),
        lineHeight = if (mask.isDefault(11)) TextUnit.Unspecified else textUnitOf(lineHeight),
        overflow = if (mask.isDefault(12)) TextOverflow.Clip else textOverflowOf(overflow),
        softWrap = mask.isDefault(13) || softWrap,
        maxLines = if (mask.isDefault(14)) Int.MAX_VALUE else maxLines,
        minLines = if (mask.isDefault(15)) 1 else minLines,
        inlineContent = if (mask.isDefault(16) || inlineContent == null) emptyMap() else inlineContent,
        onTextLayout = if (mask.isDefault(17) || onTextLayout == null) ({}) else onTextLayout,
        style = if (mask.isDefault(18) || style == null) LocalTextStyle.current else style,
    )
}

/** material3 Icon(ImageVector); mask bits: modifier 2, tint 3. */
@Composable
fun iconHandOn(imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, mask: Int) {
    // Arguments go by position: image, description, modifier, tint. Bits 0 and 1 are not read, so
    // the image and the description, which may be null, are always passed as given. A defaulted
    // tint reads LocalContentColor.current at this point in composition, as the library's own
    // default does.
    Icon(
        imageVector, contentDescription,
        if (mask.isDefault(2) || modifier == null) Modifier else modifier,
        if (mask.isDefault(3)) LocalContentColor.current else colorOf(tint),
    )
}

/** material3 Icon(Painter); mask bits: modifier 2, tint 3. */
@Composable
fun painterIconHandOn(painter: Painter, contentDescription: String?, modifier: Modifier?, tint: Long, mask: Int) {
    // Same mask handling as iconHandOn, for a Painter source.
    Icon(
        painter, contentDescription,
        if (mask.isDefault(2) || modifier == null) Modifier else modifier,
        if (mask.isDefault(3)) LocalContentColor.current else colorOf(tint),
    )
}

/**
 * material3 Surface; mask bits: modifier 0, shape 1, color 2, contentColor 3, tonalElevation 4,
 * shadowElevation 5, border 6.
 */
@Composable
fun surfaceHandOn(
    modifier: Modifier?,
    shape: Shape?,
    color: Long,
    contentColor: Long,
    tonalElevation: Float,
    shadowElevation: Float,
    border: BorderStroke?,
    content: @Composable () -> Unit,
    mask: Int,
) {
    // The container color is settled first because the default content color is derived from it.
    // With bit 2 clear and bit 3 set, contentColorFor gets the caller's color rather than the
    // theme surface.
    val surfaceColor = if (mask.isDefault(2)) MaterialTheme.colorScheme.surface else colorOf(color)
    // A defaulted shape is RectangleShape and defaulted elevations are 0 dp. Elevations arrive as
    // plain dp Floats, so 4f means 4.dp. A null shape counts as defaulted, while a null border
    // with bit 6 clear just means no border.
    Surface(
        modifier = if (mask.isDefault(0) || modifier == null) Modifier else modifier,
        shape = if (mask.isDefault(1) || shape == null) RectangleShape else shape,
        color = surfaceColor,
        contentColor = if (mask.isDefault(3)) contentColorFor(surfaceColor) else colorOf(contentColor),
        tonalElevation = if (mask.isDefault(4)) Dp(0f) else Dp(tonalElevation),
        shadowElevation = if (mask.isDefault(5)) Dp(0f) else Dp(shadowElevation),
        border = if (mask.isDefault(6)) null else border,
        content = content,
    )
}

/** ButtonDefaults.buttonColors(containerColor, contentColor); mask bits: containerColor 0, contentColor 1. */
@Composable
fun buttonColorsHandOn(containerColor: Long, contentColor: Long, mask: Int): ButtonColors = ButtonDefaults.buttonColors(
    containerColor = if (mask.isDefault(0)) Color.Unspecified else colorOf(containerColor),
    contentColor = if (mask.isDefault(1)) Color.Unspecified else colorOf(contentColor),
)

/** ButtonDefaults.textButtonColors(containerColor). */
@Composable
fun textButtonColorsHandOn(containerColor: Long): ButtonColors = ButtonDefaults.textButtonColors(containerColor = colorOf(containerColor))

/** Indeterminate material3 CircularProgressIndicator; mask bits: modifier 0, color 1, strokeWidth 2, trackColor 3, strokeCap 4. */
@Composable
fun circularProgressHandOn(modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, mask: Int) {
    // With no progress argument, this reaches the indeterminate overload. Each defaulted slot
    // takes its value from ProgressIndicatorDefaults. The stroke width is a dp Float and the cap
    // is an int decoded by strokeCapOf.
    CircularProgressIndicator(
        modifier = if (mask.isDefault(0) || modifier == null) Modifier else modifier,
        color = if (mask.isDefault(1)) ProgressIndicatorDefaults.circularColor else colorOf(color),
        strokeWidth = if (mask.isDefault(2)) ProgressIndicatorDefaults.CircularStrokeWidth else Dp(strokeWidth),
        trackColor = if (mask.isDefault(3)) ProgressIndicatorDefaults.circularIndeterminateTrackColor else colorOf(trackColor),
        strokeCap = if (mask.isDefault(4)) ProgressIndicatorDefaults.CircularIndeterminateStrokeCap else strokeCapOf(strokeCap),
    )
}

/** Determinate material3 LinearProgressIndicator with the library's other defaults. */
@Composable
fun linearProgressHandOn(progress: () -> Float, modifier: Modifier?) {
    // No mask here: a null modifier becomes the empty Modifier and every other parameter keeps the
    // library default. progress is passed on as a lambda, not a value.
    LinearProgressIndicator(progress = progress, modifier = modifier ?: Modifier)
}

/** A StrokeCap from its value (0 Butt, 1 Round, 2 Square). */
fun strokeCapOf(value: Int): StrokeCap = when (value) {
    // 0, negative numbers and any value above 2 all give Butt, so only 1 and 2 pick another cap.
    1 -> StrokeCap.Round
    2 -> StrokeCap.Square
    else -> StrokeCap.Butt
}

/** material3 HorizontalDivider; mask bits: modifier 0, thickness 1, color 2. */
@Composable
fun horizontalDividerHandOn(modifier: Modifier?, thickness: Float, color: Long, mask: Int) {
    // A defaulted thickness or color comes from DividerDefaults. A given thickness is a dp Float,
    // so 2f draws a 2.dp line.
    HorizontalDivider(
        modifier = if (mask.isDefault(0) || modifier == null) Modifier else modifier,
        thickness = if (mask.isDefault(1)) DividerDefaults.Thickness else Dp(thickness),
        color = if (mask.isDefault(2)) DividerDefaults.color else colorOf(color),
    )
}

/** Indeterminate material3 LinearProgressIndicator with the library's colors and cap. */
@Composable
fun linearIndeterminateHandOn(modifier: Modifier?) {
    // Calls the overload without progress, so the bar animates with no end point. A null modifier
    // becomes the empty Modifier.
    LinearProgressIndicator(modifier = modifier ?: Modifier)
}
