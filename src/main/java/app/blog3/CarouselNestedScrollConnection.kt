/*
 * Turns leftover horizontal drag from the carousel into a bounded offset on a shared Animatable,
 * then springs that offset back to zero after a fling. The caller applies the offset as a visual
 * translation.
 */
package app.blog3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private const val OVERSCROLL_SCALE = 0.22f

internal class CarouselNestedScrollConnection(
  private val animatable: Animatable<Float, AnimationVector1D>,
  private val maxOffset: Float,
  private val scope: CoroutineScope,
) : NestedScrollConnection {
  override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
    if (source == NestedScrollSource.UserInput && available.x != 0f) {
      // Each leftover pixel moves the offset by 0.22, so 40px of leftover adds 8.8, kept within
      // ±maxOffset.
      val target = (animatable.value + available.x * OVERSCROLL_SCALE).coerceIn(-maxOffset, maxOffset)
      scope.launch { animatable.snapTo(target) }
    }
    // Nothing is reported as consumed, so parent scrollers still receive the full remainder.
    return Offset.Zero
  }

  override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
    // Suspends until the spring settles; no velocity is consumed.
    animatable.animateTo(
      targetValue = 0f,
      animationSpec = spring(dampingRatio = 0.65f, stiffness = 420f),
    )
    return Velocity.Zero
  }
}
