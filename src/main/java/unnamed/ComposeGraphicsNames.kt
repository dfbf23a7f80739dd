// Stand-ins for Compose ui-graphics, foundation and material3 names that the recovered files use
// under a minifier's short names (x31, mj3, g07, a11, ...). Colors travel as the
// packed Long of androidx.compose.ui.graphics.Color, as in the minified code.
@file:Suppress("ClassName", "FunctionName", "unused")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp

/** The packed value of a Color as the minified code passes it. */
fun Color.packed(): Long = value.toLong()

/** A Color from its packed value. */
fun colorOf(packed: Long): Color = Color(packed.toULong())

/**
 * Reads a Color as its packed Long, the same bits as Color.value, so colorOf(c.a) gives back an
 * equal Color.
 */
val Color.a: Long get() = packed()

/** Color.copy(alpha = alpha) on a packed color. */
fun Color.Companion.b(alpha: Float, color: Long): Long = colorOf(color).copy(alpha = alpha).packed()

/**
 * Named colors as packed Longs on Color's companion; the property b and the function b(alpha,
 * color) share one name without clashing, and each getter packs again on every read.
 */
val Color.Companion.b: Long get() = Black.packed()
val Color.Companion.c: Long get() = DarkGray.packed()
val Color.Companion.d: Long get() = White.packed()
val Color.Companion.e: Long get() = Red.packed()
val Color.Companion.g: Long get() = Transparent.packed()
/**
 * Unspecified is not a drawable color; colorOf on this value gives Color.Unspecified back, whose
 * isSpecified is false.
 */
val Color.Companion.h: Long get() = Unspecified.packed()

/** Background modifiers (BackgroundKt) with packed colors. */
object BackgroundHandOn {
    // Unpacks the color before delegating; here shape is required and never replaced.
    @JvmStatic fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(colorOf(color), shape)
    // Mask bit 1 (value 2) marks shape as defaulted; then, or when shape is null, RectangleShape
    // is used. Example: mask 2 with a rounded shape still fills a rectangle.
    @JvmStatic fun background(modifier: Modifier, brush: Brush, shape: Shape?, mask: Int): Modifier =
        modifier.background(brush, if (mask and 2 != 0 || shape == null) RectangleShape else shape)
    // Takes the color first, then the modifier, unlike the other overloads; with no shape, the
    // library's default rectangle applies.
    @JvmStatic fun background(color: Long, modifier: Modifier): Modifier = modifier.background(colorOf(color))
}

/** A RoundedCornerShape of a dp radius. */
object ShapeHandOn {
    /**
     * The radius is read as dp: 8f gives 8.dp corners on all four sides, not pixels or percent.
     */
    @JvmStatic fun roundedCornerShape(radius: Float): Shape = RoundedCornerShape(Dp(radius))
}

/** Clickable modifiers (ClickableKt). */
object ClickableHandOn {
    /**
     * Bit 2 (value 4) forces enabled to true and bit 3 (value 8) clears onClickLabel; other bits
     * are ignored. Example: mask 12 with enabled false gives an enabled click with no label.
     * onClick is cast only when a click happens, so an argument that is not a Function0 fails
     * then.
     */
    @JvmStatic fun clickable(
        modifier: Modifier,
        interactionSource: MutableInteractionSource?,
        indication: Indication?,
        enabled: Boolean,
        onClickLabel: String?,
        onClick: Any,
        mask: Int,
    ): Modifier = modifier.clickable(
        interactionSource, indication,
        enabled = mask and 4 != 0 || enabled,
        onClickLabel = if (mask and 8 != 0) null else onClickLabel,
        onClick = { (onClick as Function0<*>).invoke() },
    )

    /**
     * Here the bits sit lower: 1 forces enabled, 2 clears the label, 4 clears the role. Unless bit
     * 4 is set, role must be a Role or null, or the cast fails while the modifier is built.
     */
    @JvmStatic fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, role: Any?, onClick: Any, mask: Int): Modifier =
        modifier.clickable(
            enabled = mask and 1 != 0 || enabled,
            onClickLabel = if (mask and 2 != 0) null else onClickLabel,
            role = if (mask and 4 != 0) null else role as androidx.compose.ui.semantics.Role?,
            onClick = { (onClick as Function0<*>).invoke() },
        )
}

/** aspectRatio (AspectRatioKt). */
object AspectRatioHandOn {
    /**
     * The ratio is width over height: 16f / 9f makes the height 9/16 of the width; the library
     * rejects a ratio that is not positive.
     */
    @JvmStatic fun aspectRatio(modifier: Modifier, ratio: Float): Modifier = modifier.aspectRatio(ratio)
}

/** Window insets paddings (WindowInsetsPaddingKt). */
object InsetsPaddingHandOn {
    /**
     * The three methods pad by the insets of the navigation bars, the status bars and both system
     * bars, as the window reports them.
     */
    @JvmStatic fun navigationBarsPadding(modifier: Modifier): Modifier = modifier.navigationBarsPadding()
    @JvmStatic fun statusBarsPadding(modifier: Modifier): Modifier = modifier.statusBarsPadding()
    @JvmStatic fun systemBarsPadding(modifier: Modifier): Modifier = modifier.systemBarsPadding()
}

/** testTag and clip (ui), for the Kotlin callers that can't call extensions as tokens. */
object TagClipHandOn {
    /**
     * Only attaches a semantics tag that UI tests look up; it changes neither layout nor drawing.
     */
    @JvmStatic fun testTag(modifier: Modifier, tag: String): Modifier = modifier.testTag(tag)
    /**
     * Cuts the drawing of this node and its children to the shape; modifier order matters, so clip
     * must come before background to round the background.
     */
    @JvmStatic fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}

/** material3 ColorScheme; its fields by declaration order, as packed colors. */
val ColorScheme.a: Long get() = primary.packed()
/**
 * Letters follow the order of this list; inserting a getter shifts every later letter, and callers
 * that read by letter would silently get another color.
 */
val ColorScheme.b: Long get() = onPrimary.packed()
val ColorScheme.c: Long get() = primaryContainer.packed()
val ColorScheme.d: Long get() = onPrimaryContainer.packed()
val ColorScheme.e: Long get() = inversePrimary.packed()
val ColorScheme.f: Long get() = secondary.packed()
val ColorScheme.g: Long get() = onSecondary.packed()
val ColorScheme.h: Long get() = secondaryContainer.packed()
val ColorScheme.i: Long get() = onSecondaryContainer.packed()
val ColorScheme.j: Long get() = tertiary.packed()
val ColorScheme.k: Long get() = onTertiary.packed()
val ColorScheme.l: Long get() = tertiaryContainer.packed()
val ColorScheme.m: Long get() = onTertiaryContainer.packed()
val ColorScheme.n: Long get() = background.packed()
val ColorScheme.o: Long get() = onBackground.packed()
val ColorScheme.p: Long get() = surface.packed()
val ColorScheme.q: Long get() = onSurface.packed()
val ColorScheme.r: Long get() = surfaceVariant.packed()
val ColorScheme.s: Long get() = onSurfaceVariant.packed()
val ColorScheme.t: Long get() = surfaceTint.packed()
val ColorScheme.u: Long get() = inverseSurface.packed()
val ColorScheme.v: Long get() = inverseOnSurface.packed()
val ColorScheme.w: Long get() = error.packed()
val ColorScheme.x: Long get() = onError.packed()
val ColorScheme.y: Long get() = errorContainer.packed()
val ColorScheme.z: Long get() = onErrorContainer.packed()
/**
 * Without JvmName, A, B and C would compile to getA, getB and getC, the same JVM names as the
 * getters of a, b and c.
 */
@get:JvmName("getAUpper")
val ColorScheme.A: Long get() = outline.packed()
@get:JvmName("getBUpper")
val ColorScheme.B: Long get() = outlineVariant.packed()
@get:JvmName("getCUpper")
val ColorScheme.C: Long get() = scrim.packed()

/** FontWeight.weight and FontWeight.compareTo. */
val FontWeight.a: Int get() = weight

/**
 * Gives a negative, zero or positive Int when this weight is lighter than, equal to or heavier
 * than other; Bold (700) against Normal (400) gives a positive result.
 */
fun FontWeight.a(other: FontWeight): Int = compareTo(other)

/** Modifier.then. */
fun Modifier.d(other: Modifier): Modifier = then(other)

/** Animation specs (AnimationSpecKt). */
object AnimationSpecHandOn {
    /** spring(dampingRatio, stiffness); mask bits: dampingRatio 0, stiffness 1, visibilityThreshold 2. */
    @JvmStatic fun <T> spring(dampingRatio: Float, stiffness: Float, mask: Int, visibilityThreshold: T?): androidx.compose.animation.core.SpringSpec<T> =
        androidx.compose.animation.core.spring(
            if (mask and 1 != 0) androidx.compose.animation.core.Spring.DampingRatioNoBouncy else dampingRatio,
            if (mask and 2 != 0) androidx.compose.animation.core.Spring.StiffnessMedium else stiffness,
            if (mask and 4 != 0) null else visibilityThreshold,
        )

    /** tween(durationMillis, easing); mask bits: durationMillis 0, delayMillis 1, easing 2. */
    @JvmStatic fun <T> tween(durationMillis: Int, mask: Int, easing: androidx.compose.animation.core.Easing?): androidx.compose.animation.core.TweenSpec<T> =
        androidx.compose.animation.core.tween(
            if (mask and 1 != 0) androidx.compose.animation.core.AnimationConstants.DefaultDurationMillis else durationMillis,
            0,
            if (mask and 4 != 0 || easing == null) androidx.compose.animation.core.FastOutSlowInEasing else easing,
        )

    /** infiniteRepeatable(animation, repeatMode). */
    @JvmStatic fun <T> infiniteRepeatable(
        animation: androidx.compose.animation.core.DurationBasedAnimationSpec<T>,
        repeatMode: androidx.compose.animation.core.RepeatMode,
        mask: Int,
    ): androidx.compose.animation.core.InfiniteRepeatableSpec<T> = androidx.compose.animation.core.infiniteRepeatable(animation, repeatMode)
}

/** Color(argb) from an ARGB value, as its packed value. */
object ColorHandOn {
    /**
     * argb is the 0xAARRGGBB value held in a Long; 0xFFFF0000 is opaque red. The result is the
     * packed form, which differs from the input, so it must go through colorOf and never be used
     * as an ARGB Int.
     */
    @JvmStatic fun Color(argb: Long): Long = androidx.compose.ui.graphics.Color(argb).packed()
}

/** Modifier.semantics(mergeDescendants, properties). */
object SemanticsHandOn {
    /**
     * properties is cast without a check, so a Function1 with another receiver fails only when the
     * semantics block runs; with mergeDescendants true, the children's semantics merge into this
     * node.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun semantics(modifier: Modifier, mergeDescendants: Boolean, properties: Function1<*, *>): Modifier =
        modifier.semantics(mergeDescendants, properties as (androidx.compose.ui.semantics.SemanticsPropertyReceiver) -> Unit)
}

/** Modifier.selectable(selected, enabled, role, onClick); mask bits: enabled 1, role 2. */
object SelectableHandOn {
    /**
     * Bit 1 (value 2) forces enabled to true and bit 2 (value 4) clears role; selected is always
     * passed as given. Example: mask 6 with enabled false gives an enabled selectable with no
     * role.
     */
    @JvmStatic fun selectable(modifier: Modifier, selected: Boolean, enabled: Boolean, role: Any?, onClick: Any, mask: Int): Modifier =
        modifier.selectable(
            selected = selected,
            enabled = mask and 2 != 0 || enabled,
            role = if (mask and 4 != 0) null else role as androidx.compose.ui.semantics.Role?,
            onClick = { (onClick as Function0<*>).invoke() },
        )
}

/** TextAlign from its value (1 Left, 2 Right, 3 Center, 4 Justify, 5 Start, 6 End). */
fun textAlignOf(value: Int): androidx.compose.ui.text.style.TextAlign = when (value) {
    // Code 5 and every unlisted value, including 0 and negatives, fall through to Start, so an
    // unknown code aligns to the start edge instead of failing.
    1 -> androidx.compose.ui.text.style.TextAlign.Left
    2 -> androidx.compose.ui.text.style.TextAlign.Right
    3 -> androidx.compose.ui.text.style.TextAlign.Center
    4 -> androidx.compose.ui.text.style.TextAlign.Justify
    6 -> androidx.compose.ui.text.style.TextAlign.End
    else -> androidx.compose.ui.text.style.TextAlign.Start
}

/** SolidColor, the one-color brush. `solidColorOf(value)` builds it from a packed color. */
fun solidColorOf(packed: Long): androidx.compose.ui.graphics.SolidColor = androidx.compose.ui.graphics.SolidColor(colorOf(packed))
