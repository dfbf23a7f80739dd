/*
 * Runs an expand animation in the given coroutine scope and keeps collapsed, expanded and running
 * flags plus a position offset as Compose state. animate starts the expand once per target while a
 * controller exists. When it cannot start, it instead finishes a running animation by pushing
 * progress to 1 and clearing the position. reset clears every raised flag, hands the controller
 * back to the owner and drops all actions. The controller is only created at construction, so once
 * reset has run, animate can no longer start an expansion.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ExpandAnimationController(
    val scope: CoroutineScope,
    val owner: AnimationOwner?,
    val config: ExpandConfig,
) {
    var target: ExpandAction? = null
    var pending: ExpandAction? = null
    var current: ExpandAction? = null
    var started: Boolean = false

    val expandedState = mutableStateOf(false)
    val collapsedState = mutableStateOf(false)

    val runningState = mutableStateOf(false)
    val settledState = mutableStateOf(false)

    // 0x7FFFFFFF7FFFFFFF: both packed 32-bit halves at Int.MAX_VALUE
    var timeOffset: Long = 9223372034707292159L
    var elapsed: Long = 0L
    var controller: ExpandController? = owner?.createController()

    val animatableOffset = Animatable(Offset(0L), OffsetVectorConverter)
    val animatableScale = Animatable(1f, FloatVectorConverter)

    val positionState = mutableStateOf(Offset(0L))

    /**
     * Starts at the same packed sentinel as timeOffset.
     */
    var maxValue: Long = 9223372034707292159L

    fun animate() {
        val controller = controller
        val target = target
        // collapsedState works as a latch: it is set before the launch, so repeated calls do not
        // start a second animateExpand until reset clears it.
        if (!collapsedState.value && target != null && controller != null) {
            collapsedState.value = true
            val wasRunning = isRunning()
            val fromStart = !wasRunning

            // Progress rewinds to 0 only when nothing is running; fromStart tells animateExpand
            // whether it began from zero or continues a running animation.
            if (!wasRunning) {
                controller.setProgress(0f)
            }

            scope.launch {
                animateExpand(fromStart, target, controller)
            }
        } else if (isRunning()) {
            controller?.setProgress(1f)
            // This cleanup runs inside the scope, so started, current, position and timeOffset may
            // change after animate has already returned.
            scope.launch {
                started = false
                current = null

                setPosition(0L)
                timeOffset = 9223372034707292159L
            }
        }
    }

    fun isRunning(): Boolean = runningState.value

    /**
     * Each raised flag is cleared at once and gets its own resetAnimation launch, with code 2 for
     * expanded, 3 for collapsed and 4 for running.
     */
    fun reset() {
        if (expandedState.value) {
            expandedState.value = false
            scope.launch { resetAnimation(target, 2) }
        }

        if (collapsedState.value) {
            collapsedState.value = false
            scope.launch { resetAnimation(target, 3) }
        }

        if (isRunning()) {
            runningState.value = false
            scope.launch { resetAnimation(target, 4) }
        }

        started = false
        setPosition(0L)
        timeOffset = 9223372034707292159L
        controller?.let { owner?.release(it) }
        controller = null
        target = null
        current = null
        pending = null
    }

    fun setPosition(position: Long) {
        positionState.value = Offset(position)
    }
}
