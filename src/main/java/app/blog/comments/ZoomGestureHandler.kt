/*
 * Builds the pinch handler for one zoom state: each pinch factor multiplies the scale, clamped to
 * 1–4, so 3 × 1.5 becomes 4; pan and rotation are ignored.
 */
package app.blog.comments

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * 双指缩放手势，缩放比例限制在 1～4 倍
 */
internal val ZoomGestureHandler: (scale: MutableFloatState) -> suspend PointerInputScope.() -> Unit = { scale ->
    {
        detectTransformGestures { _, _, zoom, _ ->
            scale.floatValue = (scale.floatValue * zoom).coerceIn(1f, 4f)
        }
    }
}
