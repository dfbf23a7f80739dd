/*
 * Takes each range change, writes the new start and end into the scrollbar's start and end values,
 * and records the start in the shared float reference.
 */
package unnamed

import kotlin.jvm.internal.Ref

class RangeSliderChangeListener(
	val sliderState: ScrollbarDrawer,
	val lastValue: Ref.FloatRef,
	val mode: Int,
) : (Float, Float) -> Unit {

	override fun invoke(start: Float, end: Float) {
		when (mode) {
			0 -> {
				sliderState.scrollbar.startValue.value = start
				sliderState.scrollbar.endValue.value = end
				lastValue.element = start
			}
			else -> {
				sliderState.scrollbar.startValue.value = start
				sliderState.scrollbar.endValue.value = end
				lastValue.element = start
			}
		}
	}
}
