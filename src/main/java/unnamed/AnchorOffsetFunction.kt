/*
 * Maps an li2 state with ordinal 0, 1 or 2 to a value built from owner's W and X settings, with
 * variant choosing which value. Variant 0 returns an adjusted size, variant 1 an offset between
 * two alignments, and any other variant a slide offset. Any ordinal outside 0 to 2 throws
 * NoWhenBranchMatchedException.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.internal.Lambda

class AnchorOffsetFunction(
    @JvmField val owner: ui2,
    @JvmField val size: Long,
    @JvmField val variant: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        val owner = this.owner
        return when (variant) {
            0 -> {
                var size = this.size
                // Ordinal 0 applies the size function from W and ordinal 2 applies the one from X.
                // Ordinal 1, or a missing function, keeps the given size.
                when ((value as li2).ordinal) {
                    0 -> {
                        val changeSize = owner.W.a.c
                        if (changeSize != null) {
                            val sizeFunction = changeSize.b
                            if (sizeFunction != null) {
                                size = (sizeFunction.invoke(n44(size)) as n44).a
                            }
                        }
                    }
                    1 -> {}
                    2 -> {
                        val changeSize = owner.X.a.c
                        if (changeSize != null) {
                            val sizeFunction = changeSize.b
                            if (sizeFunction != null) {
                                size = (sizeFunction.invoke(n44(size)) as n44).a
                            }
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                n44(size)
            }
            1 -> {
                val state = value as li2
                var offset = 0L
                // The offset is non-zero only when both alignments exist and differ, and only for
                // ordinal 2.
                if (owner.b0 != null && owner.V0() != null && owner.b0 != owner.V0()) {
                    val ordinal = state.ordinal
                    if (ordinal != 0 && ordinal != 1) {
                        if (ordinal != 2) {
                            throw NoWhenBranchMatchedException()
                        }
                        val changeSize = owner.X.a.c
                        if (changeSize != null) {
                            val fullSize = this.size
                            // Here the size function must be present, because the !! throws when
                            // it is null.
                            val targetSize = (changeSize.b!!.invoke(n44(fullSize)) as n44).a
                            val alignment = owner.V0()!!
                            val layoutDirection = LayoutDirection.Ltr
                            val currentOffset = alignment.a(fullSize, targetSize, layoutDirection)
                            val previousAlignment = owner.b0!!
                            // Both alignments are evaluated for the same full and target sizes in
                            // left-to-right direction, and h44.c combines the current result with
                            // the previous one.
                            offset = h44.c(currentOffset, previousAlignment.a(fullSize, targetSize, layoutDirection))
                        }
                    }
                }
                h44(offset)
            }
            else -> {
                val state = value as li2
                val enterSlide = owner.W.a.b
                val enterOffset = if (enterSlide != null) (enterSlide.a.invoke(n44(size)) as h44).a else 0L
                val exitSlide = owner.X.a.b
                val exitOffset = if (exitSlide != null) (exitSlide.a.invoke(n44(size)) as h44).a else 0L
                // Ordinal 0 uses the W slide and ordinal 2 uses the X slide. A missing slide, or
                // ordinal 1, gives 0.
                val offset = when (state.ordinal) {
                    0 -> enterOffset
                    1 -> 0L
                    2 -> exitOffset
                    else -> throw NoWhenBranchMatchedException()
                }
                h44(offset)
            }
        }
    }
}
