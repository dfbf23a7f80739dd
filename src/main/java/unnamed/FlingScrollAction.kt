/*
 * Drives a scroll toward item adjustedIndex each time it is invoked with an animation scope. It
 * scrolls by the animation's progress since the previous call and stops the animation when
 * scrolling stalls or passes a threshold. When too far away it snaps closer, and once the item is
 * visible it throws ItemReachedException. Progress and outcome are shared with the caller through
 * the Ref fields.
 */
package unnamed

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class FlingScrollAction(
    val scrollState: ScrollableItems,
    val adjustedIndex: Int,
    val midpoint: Float,
    val partialOffsetRef: Ref.FloatRef,
    val flingCompletedRef: Ref.BooleanRef,
    val enableSmooth: Boolean,
    val thresholdDistance: Float,
    val flingFinishedRef: Ref.IntRef,
    val scrollLimiter: Int,
    val lastScrollResultRef: Ref.ObjectRef<AnimationHandle>,
) : Function1<ScrollAnimationScope, Unit> {
    override fun invoke(scope: ScrollAnimationScope) {
        val itemReached = ScrollBounds.isItemVisible(scrollState, adjustedIndex)

        if (!itemReached) {
            val animatedValue = ((scope.valueState as AnimatedValueState).value as Number).toFloat()
            val maxOrMinVal =
                    if (midpoint > 0f)
                        animatedValue.coerceAtMost(midpoint)
                    else
                        animatedValue.coerceAtLeast(midpoint)

            // Only the part not yet applied is scrolled. For example, animated value 300, midpoint
            // 500 and partial offset 180 give a scroll of 120, and the partial offset becomes 300.
            val idealOffset = maxOrMinVal - partialOffsetRef.element
            val actualOffset = scrollState.scrollBy(idealOffset)

            if (!ScrollBounds.isItemVisible(scrollState, adjustedIndex) &&
                    !ScrollBounds.isOvershot(enableSmooth, scrollState, adjustedIndex)
            ) {
                // A shortfall means the list could not move the full amount, so the fling is
                // marked incomplete and the animation is cancelled.
                if (idealOffset != actualOffset) {
                    scope.cancel()
                    flingCompletedRef.element = false
                    return
                }
                partialOffsetRef.element += idealOffset

                if (enableSmooth) {
                    if (((scope.valueState as AnimatedValueState).value as Number).toFloat() > thresholdDistance) {
                        scope.cancel()
                    }
                } else if (((scope.valueState as AnimatedValueState).value as Number).toFloat() < -thresholdDistance) {
                    scope.cancel()
                }

                val steps = flingFinishedRef.element

                if (enableSmooth) {
                    // After at least two steps, an item more than scrollLimiter positions ahead is
                    // jumped to directly. For example, adjustedIndex 50, first visible 10 and
                    // limiter 3 snap to 47.
                    if (steps >= 2 && (adjustedIndex - scrollState.firstVisibleIndex()) > scrollLimiter)
                            scrollState.snapToItem(adjustedIndex - scrollLimiter)
                } else if (steps >= 2 && (scrollState.firstVisibleIndex() - adjustedIndex) > scrollLimiter) {
                    scrollState.snapToItem(scrollLimiter + adjustedIndex)
                }
            }
        }

        if (ScrollBounds.isOvershot(enableSmooth, scrollState, adjustedIndex)) {
            scrollState.snapToItem(adjustedIndex)
            flingCompletedRef.element = false
            scope.cancel()
            return
        }
        if (ScrollBounds.isItemVisible(scrollState, adjustedIndex)) {
            val offset = scrollState.offsetTo(adjustedIndex)
            // The item is visible, so the animation exits by throwing its offset together with the
            // last scroll result.
            throw ItemReachedException(offset, lastScrollResultRef.element)
        }
    }
}
