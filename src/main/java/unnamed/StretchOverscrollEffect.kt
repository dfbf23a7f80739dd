/*
 * Drives platform edge effects from scroll and fling deltas, so a container stretches at its edges
 * on API 31 and above and glows below that. Sizes, positions and velocities are packed into Longs:
 * the x or width float sits in the high 32 bits and the y or height float in the low 32 bits.
 * setSize must run before the pull methods, because they divide by the stored size. Each pull
 * returns how much of the delta its effect took, and applyFling splits a fling between stretched
 * edges, the caller's fling block and a final absorb. Changes that leave an effect running write
 * redrawTrigger, so the modifier picked in init redraws.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.widget.EdgeEffect
import androidx.compose.ui.unit.Density
import kotlin.math.roundToInt

/**
 * Overscroll effect backed by platform [EdgeEffect]s: a stretch on API 31 and above, a glow below.
 */
class StretchOverscrollEffect(
    context: Context,
    @JvmField val density: Density,
    color: Long,
    padding: Padding
) : OverscrollHandler {

    /**
     * Holds the top, bottom, left and right effects plus secondary ones, all tinted with the color
     * converted to ARGB once, at construction.
     */
    @JvmField
    val edgeEffects = EdgeEffectHolder(context, ColorConversions.toArgb(color))

    /**
     * applyFling resets this to false after any fling on a non-empty size; the early return for an
     * empty size leaves it untouched.
     */
    @JvmField
    var consumedFling = false

    // Pointer position driving the pulls; starts as the unspecified (NaN) position
    @JvmField
    var pointerPosition = 9205357640488583168L

    // Used to inform the invalidation pipeline when we apply our effects
    @JvmField
    val redrawTrigger: ObservableState<Any?> = androidx.compose.runtime.mutableStateOf(Unit, EqualityPolicies.NEVER_EQUAL)

    // Whether applying this effect requests a redraw
    @JvmField
    val invalidationEnabled = true

    /**
     * Packed width (high 32 bits) and height (low 32 bits) as floats. It starts at 0, and setSize
     * treats a change away from 0 as the first layout, so nothing is released then. applyFling
     * bypasses all effects while LayoutSize reports this size as empty.
     */
    @JvmField
    var size = 0L

    @JvmField
    var lastPosition: Long = -1L

    /**
     * Draws the effects and is chosen once in init, so its API-level split matches the one the
     * pull and fling methods use.
     */
    @JvmField
    val effectModifier: EffectModifier

    /**
     * Both modifier kinds get the same callback element and the same edgeEffects holder, so the
     * pulls made through this class are what they draw; only the glow version also receives the
     * padding.
     */
    init {
        val callback = EffectCallback(this, 0)
        val modifier: UiModifier = UiModifiers.DEFAULT
        val element = CallbackElement(null, null, null, callback)
        effectModifier = if (Build.VERSION.SDK_INT >= 31) {
            StretchEffectModifier(element, this, edgeEffects)
        } else {
            GlowEffectModifier(element, this, edgeEffects, padding)
        }
    }

    /**
     * Calls onRelease on each of the four main effects that exists, and requests a redraw only if
     * at least one is still animating afterwards. A null effect counts as finished, and the
     * secondary effects are not released here.
     */
    fun releaseEdgeEffects() {
        var hasNonZeroEffect = false
        edgeEffects.apply {
            hasNonZeroEffect = (top?.let {
                it.onRelease()
                !it.isFinished
            } ?: false)
            hasNonZeroEffect = hasNonZeroEffect or (bottom?.let {
                it.onRelease()
                !it.isFinished
            } ?: false)
            hasNonZeroEffect = hasNonZeroEffect or (left?.let {
                it.onRelease()
                !it.isFinished
            } ?: false)
            hasNonZeroEffect = hasNonZeroEffect or (right?.let {
                it.onRelease()
                !it.isFinished
            } ?: false)
        }

        if (hasNonZeroEffect) {
            invalidate()
        }
    }

    /**
     * Spends a fling in three stages. First, velocity heading into a stretched edge is absorbed by
     * that edge. Next, the rest is passed to fling, and what fling returns is subtracted as
     * consumed. Finally, the leftover is absorbed by the matching edge and all effects are
     * released. With an empty size the whole velocity goes straight to fling and no effect is
     * touched.
     */
    suspend fun applyFling(velocity: Long, fling: suspend (FlingVelocity) -> FlingVelocity) {
        if (LayoutSize.isEmpty(size)) {
            fling(FlingVelocity(velocity))
            return
        }

        // Velocity taken up by edges that are still stretched
        val currentVelocity = VelocityFactory.of(
            if (EdgeEffectHolder.isStretched(edgeEffects.left) && FlingVelocity.getX(velocity) < 0f) {
                // A stretched left edge only takes a leftward (negative x) fling. The right branch
                // negates both the velocity going in and the result coming out, so the helper
                // always sees the same sign convention.
                EdgeEffectMath.absorbVelocity(
                    edgeEffects.leftEffect(),
                    FlingVelocity.getX(velocity),
                    Float.fromBits((size shr 32).toInt()),
                    density
                )
            } else if (EdgeEffectHolder.isStretched(edgeEffects.right) && FlingVelocity.getX(velocity) > 0f) {
                -EdgeEffectMath.absorbVelocity(
                    edgeEffects.rightEffect(),
                    -FlingVelocity.getX(velocity),
                    Float.fromBits((size shr 32).toInt()),
                    density
                )
            } else {
                0f
            },
            if (EdgeEffectHolder.isStretched(edgeEffects.top) && FlingVelocity.getY(velocity) < 0f) {
                // The same choice on the vertical axis: top for negative y, bottom for positive y,
                // scaled by the height from the low 32 bits of size.
                EdgeEffectMath.absorbVelocity(
                    edgeEffects.topEffect(),
                    FlingVelocity.getY(velocity),
                    Float.fromBits((size and 0xffffffffL).toInt()),
                    density
                )
            } else if (EdgeEffectHolder.isStretched(edgeEffects.bottom) && FlingVelocity.getY(velocity) > 0f) {
                -EdgeEffectMath.absorbVelocity(
                    edgeEffects.bottomEffect(),
                    -FlingVelocity.getY(velocity),
                    Float.fromBits((size and 0xffffffffL).toInt()),
                    density
                )
            } else {
                0f
            }
        )

        // A non-zero packed value means at least one edge took velocity and changed its stretch,
        // so a redraw is requested.
        val hasFlingVelocity = currentVelocity != 0L
        if (hasFlingVelocity) {
            invalidate()
        }

        // Example with no edge stretched: velocity (0, 1200) gives currentVelocity 0, so fling
        // receives (0, 1200). If fling returns (0, 1000), leftover is (0, 200) and the top effect
        // absorbs 200 below.
        val remainingVelocity = FlingVelocity.subtract(velocity, currentVelocity)
        val consumedByFling = fling(FlingVelocity(remainingVelocity)).packedValue
        val leftover = FlingVelocity.subtract(remainingVelocity, consumedByFling)
        consumedFling = false

        // Below API 31 an effect only absorbs once it has finished
        if (FlingVelocity.getX(leftover) > 0f) {
            val effect = edgeEffects.leftEffect()
            // A positive leftover x goes to the left effect and a negative one to the right
            // effect. A zero leftover on an axis absorbs nothing on that axis.
            val amount = FlingVelocity.getX(leftover).roundToInt()
            if (Build.VERSION.SDK_INT >= 31) {
                effect.onAbsorb(amount)
            } else if (effect.isFinished) {
                effect.onAbsorb(amount)
            }
        } else if (FlingVelocity.getX(leftover) < 0f) {
            val effect = edgeEffects.rightEffect()
            // onAbsorb gets a positive whole velocity: a leftover x of -3.6 rounds to -4, and the
            // outer minus makes it 4.
            val amount = -FlingVelocity.getX(leftover).roundToInt()
            if (Build.VERSION.SDK_INT >= 31) {
                effect.onAbsorb(amount)
            } else if (effect.isFinished) {
                effect.onAbsorb(amount)
            }
        }
        // The vertical leftover works the same way: positive goes to the top effect and negative
        // to the bottom one.
        if (FlingVelocity.getY(leftover) > 0f) {
            val effect = edgeEffects.topEffect()
            val amount = FlingVelocity.getY(leftover).roundToInt()
            if (Build.VERSION.SDK_INT >= 31) {
                effect.onAbsorb(amount)
            } else if (effect.isFinished) {
                effect.onAbsorb(amount)
            }
        } else if (FlingVelocity.getY(leftover) < 0f) {
            val effect = edgeEffects.bottomEffect()
            val amount = -FlingVelocity.getY(leftover).roundToInt()
            if (Build.VERSION.SDK_INT >= 31) {
                effect.onAbsorb(amount)
            } else if (effect.isFinished) {
                effect.onAbsorb(amount)
            }
        }

        // Releasing last lets every effect start to recede, and requests a redraw if any of them
        // is still running.
        releaseEdgeEffects()
    }

    /**
     * Pointer position relative to the size, packed as two floats.
     */
    fun velocity(): Long {
        // Divides the pointer position by the size on each axis, so a pointer at (250, 100) in a
        // 500 by 400 area gives (0.5, 0.25). The pull methods use these fractions as the point
        // along the edge where an effect is pulled.
        var position = pointerPosition
        // Fall back to the center while the pointer position is unspecified
        if ((0x7fffffff7fffffffL and position) == 9205357640488583168L) {
            position = SizeMath.center(size)
        }
        val x = Float.fromBits((position shr 32).toInt()) / Float.fromBits((size shr 32).toInt())
        val y = Float.fromBits((position and 0xffffffffL).toInt()) / Float.fromBits((size and 0xffffffffL).toInt())
        // Repacks the two ratios with x in the high 32 bits and y in the low 32 bits, the same
        // layout as size.
        return (y.toRawBits().toLong() and 0xffffffffL) or (x.toRawBits().toLong() shl 32)
    }

    /**
     * invalidationEnabled is a constant true, so every call writes the trigger. Writing the same
     * Unit each time relies on the trigger's never-equal policy to count as a change.
     */
    fun invalidate() {
        if (invalidationEnabled) {
            (redrawTrigger as ObservableStateImpl).setValue(Unit)
        }
    }

    /**
     * Feeds the vertical part of the delta, negated, to the bottom effect at the mirrored
     * horizontal fraction 1 - x, and returns how much of the delta was taken, in pixels. Example
     * below API 31: height 1000 and delta y -50 give displacement -0.05, a pull of 0.05, and a
     * result of 1000 * -0.05 = -50, the whole delta.
     */
    fun pullStart(overscrollDelta: Long): Float {
        val lastDisplacementX = Float.fromBits((velocity() shr 32).toInt())
        val deltaBits = (overscrollDelta and 0xffffffffL).toInt()
        val displacement = Float.fromBits(deltaBits) / Float.fromBits((size and 0xffffffffL).toInt())
        val effect = edgeEffects.bottomEffect()
        var pulled = -displacement
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 31) {
            // The API 31 helper's return value replaces the requested pull, so the consumed amount
            // follows what it reports as applied.
            pulled = EdgeEffectApi31.pullDistance(effect, pulled, 1f - lastDisplacementX)
        } else {
            // Below API 31 onPull reports nothing back, and the distance check below treats the
            // distance as 0. The requested pull is therefore always taken as fully consumed.
            effect.onPull(pulled, 1f - lastDisplacementX)
        }
        val consumed = Float.fromBits((size and 0xffffffffL).toInt()) * -pulled
        // While the effect is still stretched the whole delta is consumed
        return if ((if (sdkInt >= 31) EdgeEffectApi31.distance(effect) else 0f) == 0f) consumed else Float.fromBits(deltaBits)
    }

    /**
     * The horizontal counterpart: the x part of the delta over the width pulls the left effect,
     * without negation, at the mirrored vertical fraction 1 - y. It returns the width-scaled pull
     * once the effect is back at zero distance, and the whole x delta otherwise.
     */
    fun pullEnd(overscrollDelta: Long): Float {
        val lastDisplacementY = Float.fromBits((velocity() and 0xffffffffL).toInt())
        val deltaBits = (overscrollDelta shr 32).toInt()
        var displacement = Float.fromBits(deltaBits) / Float.fromBits((size shr 32).toInt())
        val effect = edgeEffects.leftEffect()
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 31) {
            displacement = EdgeEffectApi31.pullDistance(effect, displacement, 1f - lastDisplacementY)
        } else {
            effect.onPull(displacement, 1f - lastDisplacementY)
        }
        val consumed = Float.fromBits((size shr 32).toInt()) * displacement
        return if ((if (sdkInt >= 31) EdgeEffectApi31.distance(effect) else 0f) == 0f) consumed else Float.fromBits(deltaBits)
    }

    /**
     * Pulls the right effect with the negated x part of the delta over the width, at the
     * unmirrored vertical fraction. The applied pull is negated again, so the returned pixels
     * carry the delta's sign.
     */
    fun pullTop(overscrollDelta: Long): Float {
        val lastDisplacementY = Float.fromBits((velocity() and 0xffffffffL).toInt())
        val deltaBits = (overscrollDelta shr 32).toInt()
        val displacement = Float.fromBits(deltaBits) / Float.fromBits((size shr 32).toInt())
        val effect = edgeEffects.rightEffect()
        var pulled = -displacement
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 31) {
            pulled = EdgeEffectApi31.pullDistance(effect, pulled, lastDisplacementY)
        } else {
            effect.onPull(pulled, lastDisplacementY)
        }
        val consumed = Float.fromBits((size shr 32).toInt()) * -pulled
        return if ((if (sdkInt >= 31) EdgeEffectApi31.distance(effect) else 0f) == 0f) consumed else Float.fromBits(deltaBits)
    }

    /**
     * Pulls the top effect with the y part of the delta over the height, at the unmirrored
     * horizontal fraction; unlike pullStart, nothing is negated.
     */
    fun pullBottom(overscrollDelta: Long): Float {
        val lastDisplacementX = Float.fromBits((velocity() shr 32).toInt())
        val deltaBits = (overscrollDelta and 0xffffffffL).toInt()
        var displacement = Float.fromBits(deltaBits) / Float.fromBits((size and 0xffffffffL).toInt())
        val effect = edgeEffects.topEffect()
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 31) {
            displacement = EdgeEffectApi31.pullDistance(effect, displacement, lastDisplacementX)
        } else {
            effect.onPull(displacement, lastDisplacementX)
        }
        val consumed = Float.fromBits((size and 0xffffffffL).toInt()) * displacement
        return if ((if (sdkInt >= 31) EdgeEffectApi31.distance(effect) else 0f) == 0f) consumed else Float.fromBits(deltaBits)
    }

    /**
     * Stores the new size and, only when it changed, resizes every effect (secondary ones too) in
     * whole pixels. Running effects are released only when the size changes away from a non-zero
     * value.
     */
    fun setSize(newSize: Long) {
        // Read from the old size before it is overwritten, so the first layout away from 0 is
        // recognised.
        val isEmptySize = LayoutSize.areEqual(size, 0L)
        val sizeChanged = !LayoutSize.areEqual(newSize, size)
        size = newSize

        if (sizeChanged) {
            // Rounds to whole pixels, so 100.6 by 49.4 becomes 101 by 49, repacked with the width
            // high and the height low.
            val roundedWidth = Float.fromBits((newSize shr 32).toInt()).roundToInt()
            val roundedHeight = Float.fromBits((newSize and 0xffffffffL).toInt()).roundToInt()
            val roundedSize = (roundedHeight.toLong() and 0xffffffffL) or (roundedWidth.toLong() shl 32)

            // Effects on the left and right edges are rotated, so width and height swap
            edgeEffects.apply {
                this.size = roundedSize
                top?.setSize((roundedSize shr 32).toInt(), (roundedSize and 0xffffffffL).toInt())
                bottom?.setSize((roundedSize shr 32).toInt(), (roundedSize and 0xffffffffL).toInt())
                left?.setSize((roundedSize and 0xffffffffL).toInt(), (roundedSize shr 32).toInt())
                right?.setSize((roundedSize and 0xffffffffL).toInt(), (roundedSize shr 32).toInt())
                topSecondary?.setSize((roundedSize shr 32).toInt(), (roundedSize and 0xffffffffL).toInt())
                bottomSecondary?.setSize((roundedSize shr 32).toInt(), (roundedSize and 0xffffffffL).toInt())
                leftSecondary?.setSize((roundedSize and 0xffffffffL).toInt(), (roundedSize shr 32).toInt())
                rightSecondary?.setSize((roundedSize and 0xffffffffL).toInt(), (roundedSize shr 32).toInt())
            }
        }

        if (!isEmptySize && sizeChanged) {
            releaseEdgeEffects()
        }
    }
}
