// Stand-ins for Compose ui, foundation and material3 names that the recovered files use under
// renamed long names (Modifier3, EmptyModifier, Alignments, SizeModifiers, ...). Each hands on to
// the library member it stood for. A member `x(receiver, ..., mask)` is the library's `x$default`:
// bit i of the mask marks the i-th parameter of the library function as left to its default.
@file:Suppress("FunctionName", "unused")

package unnamed

import androidx.compose.foundation.layout.Arrangement as LayoutArrangement
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment as UiAlignment
import androidx.compose.ui.Modifier as UiModifierType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/** Modifier under the names the recovered files give it. */
typealias Modifier = UiModifierType
/**
 * Modifier3 and UiModifier are aliases, not new types, so values written with any of these names
 * mix freely with the library's Modifier.
 */
typealias Modifier3 = UiModifierType
typealias UiModifier = UiModifierType

/** Modifier.Node and a ModifierNodeElement of any node (create/update/equals/hashCode). */
typealias ModifierNode = UiModifierType.Node
/**
 * Fixes the element's node type to the base Modifier.Node, so create and update are typed against
 * that base class.
 */
typealias ModifierNodeElement2 = ModifierNodeElement<UiModifierType.Node>

/** Alignment and Arrangement. */
typealias Alignment = UiAlignment
/**
 * Alignment here and the two Arrangement names below are aliases of the library types; their
 * values live in the objects further down.
 */
typealias Arrangement = LayoutArrangement
typealias Arrangement2 = LayoutArrangement

/** The software keyboard of LocalSoftwareKeyboardController. */
typealias KeyboardController = SoftwareKeyboardController

/** Lazy list scope and state. */
typealias LazyItemScope = androidx.compose.foundation.lazy.LazyItemScope
typealias LazyListState = androidx.compose.foundation.lazy.LazyListState

/** Density. */
typealias ScreenDensity = Density

/** Modifier.Companion as Java sees it. */
val UiModifierType.Companion.INSTANCE: UiModifierType.Companion get() = this

/** Alignment.Companion's values under descriptive names. */
object Alignments {
    @JvmField val TOP_START: UiAlignment = UiAlignment.TopStart
    @JvmField val topStart: UiAlignment = UiAlignment.TopStart
    @JvmField val boxAlignment: UiAlignment = UiAlignment.TopStart
    @JvmField val defaultAlignment: UiAlignment = UiAlignment.TopStart
    @JvmField val boxDefault: UiAlignment = UiAlignment.TopStart
    @JvmField val CENTER: UiAlignment = UiAlignment.Center
    @JvmField val center: UiAlignment = UiAlignment.Center
    @JvmField val overlayAlignment: UiAlignment = UiAlignment.Center
    @JvmField val CENTER_START: UiAlignment = UiAlignment.CenterStart
    @JvmField val CENTER_END: UiAlignment = UiAlignment.CenterEnd
    @JvmField val bottomEnd: UiAlignment = UiAlignment.BottomEnd
    /**
     * From here the field types narrow. Vertical values fit a Row's verticalAlignment and
     * Horizontal values fit a Column's horizontalAlignment, so neither group can stand in for the
     * other or for the two-axis values above.
     */
    @JvmField val TOP: UiAlignment.Vertical = UiAlignment.Top
    @JvmField val top: UiAlignment.Vertical = UiAlignment.Top
    @JvmField val verticalTop: UiAlignment.Vertical = UiAlignment.Top
    /**
     * Four names hold CenterVertically, rowAlignment among them, though Row's own default is Top.
     */
    @JvmField val CENTER_VERTICALLY: UiAlignment.Vertical = UiAlignment.CenterVertically
    @JvmField val centerVertically: UiAlignment.Vertical = UiAlignment.CenterVertically
    @JvmField val verticalCenter: UiAlignment.Vertical = UiAlignment.CenterVertically
    @JvmField val rowAlignment: UiAlignment.Vertical = UiAlignment.CenterVertically
    /**
     * Start follows the layout direction, so it is the right edge in right-to-left layouts.
     */
    @JvmField val START: UiAlignment.Horizontal = UiAlignment.Start
    @JvmField val start: UiAlignment.Horizontal = UiAlignment.Start
    @JvmField val horizontalStart: UiAlignment.Horizontal = UiAlignment.Start
    @JvmField val columnAlignment: UiAlignment.Horizontal = UiAlignment.Start
    @JvmField val CENTER_HORIZONTALLY: UiAlignment.Horizontal = UiAlignment.CenterHorizontally
    @JvmField val centerHorizontally: UiAlignment.Horizontal = UiAlignment.CenterHorizontally
    @JvmField val horizontalEnd: UiAlignment.Horizontal = UiAlignment.End
}

/** Arrangement's values under descriptive names. */
object Arrangements {
    /**
     * Top fits only vertical arrangements and Start only horizontal ones, and these are the
     * defaults of Column and Row. Center is HorizontalOrVertical, so the same value serves a Row
     * or a Column.
     */
    @JvmField val TOP: LayoutArrangement.Vertical = LayoutArrangement.Top
    @JvmField val top: LayoutArrangement.Vertical = LayoutArrangement.Top
    @JvmField val columnArrangement: LayoutArrangement.Vertical = LayoutArrangement.Top
    @JvmField val START: LayoutArrangement.Horizontal = LayoutArrangement.Start
    @JvmField val start: LayoutArrangement.Horizontal = LayoutArrangement.Start
    @JvmField val rowArrangement: LayoutArrangement.Horizontal = LayoutArrangement.Start
    @JvmField val end: LayoutArrangement.Horizontal = LayoutArrangement.End
    @JvmField val CENTER: LayoutArrangement.HorizontalOrVertical = LayoutArrangement.Center
    @JvmField val center: LayoutArrangement.HorizontalOrVertical = LayoutArrangement.Center
}

/** Arrangement's values under a second set of names (b End and c Top, as the minified names had them). */
object ArrangementHolder {
    /**
     * Four of these names hold Start, the Row default, so they are interchangeable with
     * Arrangements.START.
     */
    @JvmField val START: LayoutArrangement.Horizontal = LayoutArrangement.Start
    @JvmField val start: LayoutArrangement.Horizontal = LayoutArrangement.Start
    @JvmField val ROW_DEFAULT: LayoutArrangement.Horizontal = LayoutArrangement.Start
    @JvmField val DEFAULT: LayoutArrangement.Horizontal = LayoutArrangement.Start
    @JvmField val b: LayoutArrangement.Horizontal = LayoutArrangement.End
    @JvmField val TOP: LayoutArrangement.Vertical = LayoutArrangement.Top
    @JvmField val top: LayoutArrangement.Vertical = LayoutArrangement.Top
    @JvmField val c: LayoutArrangement.Vertical = LayoutArrangement.Top
    @JvmField val COLUMN_DEFAULT: LayoutArrangement.Vertical = LayoutArrangement.Top
    @JvmField val column: LayoutArrangement.Vertical = LayoutArrangement.Top
    @JvmField val columnArrangement: LayoutArrangement.Vertical = LayoutArrangement.Top
    @JvmField val CENTERED: LayoutArrangement.HorizontalOrVertical = LayoutArrangement.Center
    @JvmField val center: LayoutArrangement.HorizontalOrVertical = LayoutArrangement.Center
    /**
     * SpaceBetween puts the first and last children at the edges and splits the leftover space
     * evenly between neighbours, with none outside them.
     */
    @JvmField val spaceBetween: LayoutArrangement.HorizontalOrVertical = LayoutArrangement.SpaceBetween
    /**
     * standard holds Top, like the six other vertical names in this object.
     */
    @JvmField val standard: LayoutArrangement.Vertical = LayoutArrangement.Top
}

/** Size modifiers (SizeKt) under descriptive names. */
object SizeModifiers {
    /**
     * Each Float is a dp count passed to Dp unchanged, so height(m, 48f) equals m.height(48.dp).
     * The result is a new Modifier chained after m.
     */
    @JvmStatic fun height(modifier: UiModifierType, height: Float): UiModifierType = modifier.height(Dp(height))
    /**
     * requiredHeight keeps the height even when the parent's constraints are tighter, unlike
     * height.
     */
    @JvmStatic fun requiredHeight(modifier: UiModifierType, height: Float): UiModifierType = modifier.requiredHeight(Dp(height))
    @JvmStatic fun size(modifier: UiModifierType, size: Float): UiModifierType = modifier.size(Dp(size))
    /**
     * fillMaxWidth, fillWidth and fill all fill the width only; a fraction of 0.5f takes half the
     * available width.
     */
    @JvmStatic fun fillMaxWidth(modifier: UiModifierType, fraction: Float): UiModifierType = modifier.fillMaxWidth(fraction)
    @JvmStatic fun fillWidth(modifier: UiModifierType, fraction: Float): UiModifierType = modifier.fillMaxWidth(fraction)
    @JvmStatic fun fill(modifier: UiModifierType, fraction: Float): UiModifierType = modifier.fillMaxWidth(fraction)
    /**
     * fillMaxSize and fillSize fill both axes by the fraction; fillMax does the same at the
     * library's default fraction of 1.
     */
    @JvmStatic fun fillMaxSize(modifier: UiModifierType, fraction: Float): UiModifierType = modifier.fillMaxSize(fraction)
    @JvmStatic fun fillSize(modifier: UiModifierType, fraction: Float): UiModifierType = modifier.fillMaxSize(fraction)
    @JvmStatic fun fillMax(modifier: UiModifierType): UiModifierType = modifier.fillMaxSize()
    /**
     * Bit 0 covers min and bit 1 covers max. A defaulted bound becomes Dp.Unspecified, which
     * leaves that side unbounded. For example, widthIn(m, 100f, 300f, 2) keeps a 100.dp minimum
     * and sets no maximum.
     */
    @JvmStatic fun widthIn(modifier: UiModifierType, min: Float, max: Float, mask: Int): UiModifierType =
        modifier.widthIn(dpOrUnspecified(min, mask, 0), dpOrUnspecified(max, mask, 1))
    /**
     * Same mask rule, through defaultMinSize, whose minimums apply only where the incoming minimum
     * on that axis is 0.
     */
    @JvmStatic fun minSize(modifier: UiModifierType, minWidth: Float, minHeight: Float, mask: Int): UiModifierType =
        modifier.defaultMinSize(dpOrUnspecified(minWidth, mask, 0), dpOrUnspecified(minHeight, mask, 1))
}

/** Padding modifiers (PaddingKt) under descriptive names. */
object PaddingModifiers {
    /**
     * Every side gets the same dp inset; padding and paddingAll make the same call.
     */
    @JvmStatic fun padding(modifier: UiModifierType, all: Float): UiModifierType = modifier.padding(Dp(all))
    @JvmStatic fun paddingAll(modifier: UiModifierType, all: Float): UiModifierType = modifier.padding(Dp(all))
    /**
     * Without a mask both values are used as given: horizontal goes to start and end, vertical to
     * top and bottom.
     */
    @JvmStatic fun paddingSymmetric(modifier: UiModifierType, horizontal: Float, vertical: Float): UiModifierType =
        modifier.padding(Dp(horizontal), Dp(vertical))
    /**
     * The masked forms hand on to PaddingHandOn, where a set bit (0 for horizontal, 1 for
     * vertical) gives 0 dp, the library default, rather than Unspecified as in the size bounds.
     * For example, padding(m, 8f, 4f, 2) pads 8.dp horizontally and nothing vertically.
     */
    @JvmStatic fun padding(modifier: UiModifierType, horizontal: Float, vertical: Float, mask: Int): UiModifierType =
        PaddingHandOn.padding(modifier, horizontal, vertical, mask)
    @JvmStatic fun paddingSymmetric(modifier: UiModifierType, horizontal: Float, vertical: Float, mask: Int): UiModifierType =
        PaddingHandOn.padding(modifier, horizontal, vertical, mask)
    @JvmStatic fun paddingSymmetricMasked(modifier: UiModifierType, horizontal: Float, vertical: Float, mask: Int): UiModifierType =
        PaddingHandOn.padding(modifier, horizontal, vertical, mask)
    @JvmStatic fun symmetricPadding(modifier: UiModifierType, horizontal: Float, vertical: Float, mask: Int): UiModifierType =
        PaddingHandOn.padding(modifier, horizontal, vertical, mask)
    /**
     * Bits 0 to 3 cover start, top, end and bottom. Mask 5 zeroes start and end and keeps the
     * given top and bottom.
     */
    @JvmStatic fun padding(modifier: UiModifierType, start: Float, top: Float, end: Float, bottom: Float, mask: Int): UiModifierType =
        PaddingHandOn.padding(modifier, start, top, end, bottom, mask)
    @JvmStatic fun paddingEdges(modifier: UiModifierType, start: Float, top: Float, end: Float, bottom: Float, mask: Int): UiModifierType =
        PaddingHandOn.padding(modifier, start, top, end, bottom, mask)
}

/** Color's values and copy(alpha) on packed colors; the letters are the minified Color's. */
object ColorOps {
    /**
     * Colors are held as the Long that packed() returns, so Java passes them as primitives. Each
     * is computed once, when the object is first used.
     */
    @JvmField val b: Long = Color.Black.packed()
    @JvmField val black: Long = Color.Black.packed()
    @JvmField val BLACK: Long = Color.Black.packed()
    @JvmField val d: Long = Color.White.packed()
    @JvmField val white: Long = Color.White.packed()
    @JvmField val WHITE: Long = Color.White.packed()
    /**
     * e holds Red and h holds Unspecified, the color that lets a composable fall back to its own
     * default.
     */
    @JvmField val e: Long = Color.Red.packed()
    @JvmField val h: Long = Color.Unspecified.packed()
    /**
     * Alpha comes first and the color second. The packed color is unpacked through colorOf, copy
     * replaces only the alpha while keeping red, green, blue and the color space, and the result
     * is packed again. So withAlpha(0.5f, white) is white at half opacity. The b method shares its
     * name with the b field above without clashing in Java.
     */
    @JvmStatic fun b(alpha: Float, color: Long): Long = colorOf(color).copy(alpha = alpha).packed()
    @JvmStatic fun withAlpha(alpha: Float, color: Long): Long = colorOf(color).copy(alpha = alpha).packed()
    @JvmStatic fun copyWithAlpha(alpha: Float, color: Long): Long = colorOf(color).copy(alpha = alpha).packed()
    /**
     * alpha and describe unpack the same way; describe returns Color.toString of the unpacked
     * color.
     */
    @JvmStatic fun alpha(color: Long): Float = colorOf(color).alpha
    @JvmStatic fun describe(color: Long): String = colorOf(color).toString()
}

/** Shapes: circle, pill and rounded corners. */
object Shapes {
    /**
     * CircleShape rounds every corner fully, so a square becomes a circle.
     */
    @JvmField val circle: Shape = CircleShape
    /**
     * The Int overload of RoundedCornerShape takes a percent. 50 rounds each corner by half the
     * shorter side, giving a pill on a wide box and a circle on a square.
     */
    @JvmField val PILL: Shape = RoundedCornerShape(50)
    /**
     * radius is in dp, so rounded(8f) gives 8.dp corners.
     */
    @JvmStatic fun rounded(radius: Float): Shape = RoundedCornerShape(Dp(radius))
}

/** TextRange's parts on its packed value (start in the high word, end in the low word). */
object TextRanges {
    /**
     * shr keeps the sign and toInt takes the low 32 bits of the shifted value, so the start comes
     * back exactly. A range with start 2 and end 5 packs as (2L shl 32) or 5.
     */
    @JvmStatic fun start(range: Long): Int = (range shr 32).toInt()
    /**
     * Masking first keeps only the low word, and toInt reads it as a signed Int, giving 5 for the
     * range above.
     */
    @JvmStatic fun end(range: Long): Int = (range and 0xFFFFFFFFL).toInt()
    /**
     * abs covers a reversed range whose end comes before its start: start 7 and end 3 give 4.
     */
    @JvmStatic fun length(range: Long): Int = kotlin.math.abs(end(range) - start(range))
    /**
     * True when start equals end, as with a plain cursor and nothing selected; the length is then
     * 0.
     */
    @JvmStatic fun isCollapsed(range: Long): Boolean = start(range) == end(range)
    /**
     * Compares the whole packed Long, so two ranges match only with the same start and the same
     * end; a range and its reverse differ.
     */
    @JvmStatic fun sameRange(first: Long, second: Long): Boolean = first == second
}

/** Color's values and copy(alpha) on packed colors, under further names. */
object ColorValues {
    /**
     * Transparent is a real color with zero alpha and draws nothing. Unspecified, held in
     * unspecified below, asks the composable for its own default instead.
     */
    @JvmField val TRANSPARENT: Long = Color.Transparent.packed()
    @JvmField val clear: Long = Color.Transparent.packed()
    @JvmField val unspecified: Long = Color.Unspecified.packed()
    /**
     * Same as ColorOps.withAlpha: unpack, replace the alpha, repack.
     */
    @JvmStatic fun withAlpha(alpha: Float, color: Long): Long = colorOf(color).copy(alpha = alpha).packed()
}

/** Font weights under descriptive names. */
object TextStyleDefaults {
    /**
     * Holds FontWeight values only. x, BOLD and bold are Bold (700), SEMI_BOLD is 600,
     * mediumWeight is 500, and NORMAL and regular are 400.
     */
    @JvmField val x: FontWeight = FontWeight.Bold
    @JvmField val BOLD: FontWeight = FontWeight.Bold
    @JvmField val bold: FontWeight = FontWeight.Bold
    @JvmField val SEMI_BOLD: FontWeight = FontWeight.SemiBold
    @JvmField val mediumWeight: FontWeight = FontWeight.Medium
    @JvmField val NORMAL: FontWeight = FontWeight.Normal
    @JvmField val regular: FontWeight = FontWeight.Normal
}

/** Font weights under further names. */
object FontWeights {
    /**
     * REGULAR is FontWeight.Normal (400), the same value as TextStyleDefaults.NORMAL.
     */
    @JvmField val BOLD: FontWeight = FontWeight.Bold
    @JvmField val REGULAR: FontWeight = FontWeight.Normal
}

/** Font sizes in sp as packed TextUnit values. */
object FontWeightFactory {
    /**
     * Holds no weights: each method returns a packed sp size from packedSp. sp(14) turns 14 into
     * 14f and packs it as 0x141600000, unit 1 above the float's raw bits. The mask in packedSp
     * stops a negative float's sign extension from spilling into the unit word. textUnitOf reads
     * the same Long back as 14.sp.
     */
    @JvmStatic fun sp(value: Int): Long = packedSp(value.toFloat())
    @JvmStatic fun spOf(value: Int): Long = packedSp(value.toFloat())
    @JvmStatic fun of(value: Int): Long = packedSp(value.toFloat())
}

/** The packed value of a TextUnit in sp (unit type 1 in the high word, value bits in the low word). */
fun packedSp(value: Float): Long = (1L shl 32) or (value.toRawBits().toLong() and 0xFFFFFFFFL)

/** Further library types under the names the recovered files give them. */
typealias TextStyle = androidx.compose.ui.text.TextStyle
/**
 * Plain aliases: each name is the library type itself, with no conversion and no extra checks.
 */
typealias AnnotatedText = androidx.compose.ui.text.AnnotatedString
typealias VectorIcon = androidx.compose.ui.graphics.vector.ImageVector
typealias Brush2 = androidx.compose.ui.graphics.Brush
typealias ColorScheme = androidx.compose.material3.ColorScheme
typealias Density = androidx.compose.ui.unit.Density
typealias LayoutDirection = androidx.compose.ui.unit.LayoutDirection
typealias MeasurePolicy = androidx.compose.ui.layout.MeasurePolicy
/**
 * RowMeasurePolicy and ColumnMeasurePolicy are both just MeasurePolicy, so the alias does not
 * check that a policy measures a row or a column.
 */
typealias RowMeasurePolicy = androidx.compose.ui.layout.MeasurePolicy
typealias ColumnMeasurePolicy = androidx.compose.ui.layout.MeasurePolicy
typealias Measurable = androidx.compose.ui.layout.Measurable
typealias Placeable = androidx.compose.ui.layout.Placeable
typealias PaddingProvider = androidx.compose.foundation.layout.PaddingValues

/** PaddingValues(start, top, end, bottom) in dp. */
typealias PaddingSpec = androidx.compose.foundation.layout.PaddingValues

/** LayoutDirection under the recovered files' names. */
typealias LayoutDir = androidx.compose.ui.unit.LayoutDirection
/**
 * Direction and LayoutDir are the same type, whose values are Ltr and Rtl.
 */
typealias Direction = androidx.compose.ui.unit.LayoutDirection

/** Animation specs (AnimationSpecKt): tween and spring with their default masks; see AnimationSpecHandOn. */
object AnimationSpecs {
    /** tween(durationMillis, easing); mask bits: durationMillis 0, delayMillis 1, easing 2. */
    @JvmStatic fun tween(durationMillis: Int, mask: Int, easing: androidx.compose.animation.core.Easing?): androidx.compose.animation.core.TweenSpec<Float> =
        AnimationSpecHandOn.tween(durationMillis, mask, easing)

    /** spring(dampingRatio, stiffness, visibilityThreshold); mask bits: dampingRatio 0, stiffness 1, visibilityThreshold 2. */
    @JvmStatic fun <T> spring(dampingRatio: Float, stiffness: Float, mask: Int, visibilityThreshold: T?): androidx.compose.animation.core.SpringSpec<T> =
        AnimationSpecHandOn.spring(dampingRatio, stiffness, mask, visibilityThreshold)
}

/** Padding modifiers (PaddingKt) with the trailing marker of Kotlin's `$default` functions; see PaddingHandOn. */
object Paddings {
    /**
     * marker is accepted and ignored. Only mask decides defaults, and PaddingHandOn zeroes each
     * side whose bit is set.
     */
    @JvmStatic fun padding(modifier: UiModifierType, start: Float, top: Float, end: Float, bottom: Float, mask: Int, marker: Any?): UiModifierType =
        PaddingHandOn.padding(modifier, start, top, end, bottom, mask)
    @JvmStatic fun padding(modifier: UiModifierType, start: Float, top: Float, end: Float, bottom: Float, mask: Int): UiModifierType =
        PaddingHandOn.padding(modifier, start, top, end, bottom, mask)
    @JvmStatic fun paddingEdges(modifier: UiModifierType, start: Float, top: Float, end: Float, bottom: Float, mask: Int): UiModifierType =
        PaddingHandOn.padding(modifier, start, top, end, bottom, mask)
    /**
     * The two-axis form works the same way: bit 0 zeroes horizontal, bit 1 zeroes vertical, and
     * marker is unused.
     */
    @JvmStatic fun symmetricPadding(modifier: UiModifierType, horizontal: Float, vertical: Float, mask: Int, marker: Any?): UiModifierType =
        PaddingHandOn.padding(modifier, horizontal, vertical, mask)
    /**
     * No mask here: both values are used as given.
     */
    @JvmStatic fun paddingAxes(modifier: UiModifierType, horizontal: Float, vertical: Float): UiModifierType =
        PaddingHandOn.padding(modifier, horizontal, vertical)
}

/** Size modifiers (SizeKt) with the trailing marker of Kotlin's `$default` functions; see SizeHandOn. */
object Sizes {
    /**
     * These forward to SizeHandOn, so the Float is again a dp count.
     */
    @JvmStatic fun size(modifier: UiModifierType, size: Float): UiModifierType = SizeHandOn.size(modifier, size)
    @JvmStatic fun height(modifier: UiModifierType, height: Float): UiModifierType = SizeHandOn.height(modifier, height)
    @JvmStatic fun fillWidth(modifier: UiModifierType, fraction: Float): UiModifierType = SizeHandOn.fillMaxWidth(modifier, fraction)
    /**
     * Only bit 0 is read. When it is set the fraction becomes 1f, the library default, so
     * fillMaxWidth(m, 0.3f, 1, null) fills the full width; marker is never read.
     */
    @JvmStatic fun fillMaxWidth(modifier: UiModifierType, fraction: Float, mask: Int, marker: Any?): UiModifierType =
        SizeHandOn.fillMaxWidth(modifier, if (mask and 1 != 0) 1f else fraction)
}

/** Dp: a and b are its compareTo and equals on the raw values. */
fun androidx.compose.ui.unit.Dp.Companion.a(first: Float, second: Float): Int = androidx.compose.ui.unit.Dp(first).compareTo(androidx.compose.ui.unit.Dp(second))

/**
 * Both Floats are wrapped in Dp and compared with Dp's equality, so b(16f, 16f) is true and b(16f,
 * 16.5f) is false.
 */
fun androidx.compose.ui.unit.Dp.Companion.b(first: Float, second: Float): Boolean = androidx.compose.ui.unit.Dp(first) == androidx.compose.ui.unit.Dp(second)
