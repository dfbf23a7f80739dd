/*
 * Runs one pointer-gesture handler in two modes, chosen by constructor. Variant 0 waits for a
 * first down in the initial pass and hands it, with the four drag handlers, to DragGestures.track.
 * Variant 1 detects a press and tap: it launches a reset task, waits for a down and optionally
 * starts the press callback. It then waits for release or cancellation and launches the matching
 * release task.
 */
package unnamed

class RequestCoroutine : suspend (PointerScope) -> Unit {
    val variant: Int
    /**
     * Only variant 0 sets this; variant 1 leaves it null.
     */
    var target: Any?
    val primary: Any?
    val secondary: Function<*>
    val tertiary: Function<*>
    val quaternary: Any?

    constructor(
        target: DragTarget,
        startHandler: DragStartHandler,
        moveHandler: DragMoveHandler,
        endHandler: DragEndHandler,
        cancelHandler: DragCancelHandler,
    ) {
        variant = 0
        this.target = target
        primary = startHandler
        secondary = moveHandler
        tertiary = endHandler
        quaternary = cancelHandler
    }

    constructor(
        taskScope: TaskScope,
        pressCallback: PressCallback,
        tapCallback: TapCallback,
        pressState: PressState,
    ) {
        variant = 1
        target = null
        primary = taskScope
        secondary = pressCallback
        tertiary = tapCallback
        quaternary = pressState
    }

    override suspend fun invoke(scope: PointerScope) {
        when (variant) {
            0 -> {
                // Wait for the first down in the initial pass, then hand the gesture to the drag tracker
                val down = TapGestures.awaitDown(scope, false, PointerPass.Initial)
                DragGestures.track(
                    scope,
                    down,
                    target as DragTarget,
                    primary as DragStartHandler,
                    secondary as DragMoveHandler,
                    tertiary as DragEndHandler,
                    quaternary as DragCancelHandler,
                )
            }

            else -> {
                val taskScope = primary as TaskScope
                val pressState = quaternary as PressState
                // Later press and release tasks are passed this job through launchAfter.
                val pressJob = CoroutineLaunch.launch(taskScope, null, PressResetTask(pressState, null, 0), 1)
                val down = TapGestures.awaitDown(scope)
                down.consume()
                val pressCallback = secondary as PressCallback
                // No press task is launched when the callback is the shared no-op press.
                if (pressCallback !== TapGestures.noOpPress) {
                    TapGestures.launchAfter(taskScope, pressJob, PressGestureTask(pressCallback, pressState, down, null, 12))
                }
                val up = TapGestures.awaitUpOrCancel(scope, PointerPass.Main)
                if (up == null) {
                    // Gesture was cancelled before the pointer went up
                    TapGestures.launchAfter(taskScope, pressJob, PressReleaseTask(pressState, null, 0))
                } else {
                    up.consume()
                    // A completed release launches PressReleaseTask with last argument 1, and a
                    // cancellation with 0. Only the completed path consumes the up and fires the
                    // tap with its position.
                    TapGestures.launchAfter(taskScope, pressJob, PressReleaseTask(pressState, null, 1))
                    val tapCallback = tertiary as TapCallback
                    val position = up.position
                    tapCallback.invoke(PointerOffset(position))
                }
            }
        }
    }
}
