/*
 * Builds a suspending step that maps a block to a target value and animates the drawer from the
 * slider's current value toward it over fadeTime.
 */
package unnamed

/**
 * 从当前值动画过渡到映射出的目标值；目标值为 NaN 时不做任何事
 */
fun fadeVolume(
    slider: Scrollbar,
    fadeTime: Float
): suspend (ScrollbarDrawer, VolumeMapper, Any?) -> Unit = { scope, mapper, block ->
    val target = mapper.map(block)
    if (!target.isNaN()) {
        // A NaN current value is treated as 0, so the animation starts from zero.
        var source = if (slider.currentValue().isNaN()) 0f else slider.currentValue()
        FloatAnimator.animateFloat(
            source,
            target,
            fadeTime,
            (slider.holder.source as ValueSource).spec
        ) { value, speed ->
            scope.dragTo(value, speed)
            source = value
        }
    }
}
