/*
 * Lays out a two-part slider. It finds the first child tagged as the thumb and measures it with
 * the incoming constraints. It then finds the track and measures it with constraints reduced by
 * the thumb's extent along the slider's axis. Next it computes the slider's size, both offsets and
 * the thumb position from the state's value fraction. These go into the state's size cells and to
 * a placement object.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Measures the slider's thumb, then its track in the space the thumb leaves, sizes the slider
 * for its orientation and places both parts according to the current value.
 */
class SliderMeasurePolicy(@JvmField val state: ScrollAdapter) : MeasureRule {

	override fun measure(scope: MeasureContext, measurables: List<*>, constraints: Long): MeasureOutcome? {
		val state = this.state
		val tickFractions = state.tickFractions
		val orientation = state.orientation
		val size = measurables.size
		for (i in 0 until size) {
			val thumbMeasurable = measurables[i] as MeasurableChild
			// Only the first thumb-tagged child is used. The track search below scans the whole
			// list again from the start.
			if (LayoutIdAccess.layoutIdOf(thumbMeasurable) == SliderPart.THUMB) {
				val thumbPlaceable = thumbMeasurable.measure(constraints)
				val trackCount = measurables.size
				for (j in 0 until trackCount) {
					val trackMeasurable = measurables[j] as MeasurableChild
					if (LayoutIdAccess.layoutIdOf(trackMeasurable) == SliderPart.TRACK) {
						val vertical = Orientation.Vertical
						val trackPlaceable = if (orientation == vertical) {
							trackMeasurable.measure(ConstraintsOps.copy(ConstraintsMath.offset(0, -thumbPlaceable.height, 1, constraints), 0, 0, 0, 0, 14))
						} else {
							trackMeasurable.measure(ConstraintsOps.copy(ConstraintsMath.offset(-thumbPlaceable.width, 0, 2, constraints), 0, 0, 0, 0, 11))
						}
						val thumbOffsetY = Ref.IntRef()
						val rawOffset = state.valueFraction()
						if (rawOffset != tickFractions.firstOrNull()) {
							rawOffset == tickFractions.lastOrNull()
						}
						trackPlaceable.lineValue(SliderMetrics.trackLine)

						val sliderWidth: Int
						val sliderHeight: Int
						val trackOffsetX: Int
						val trackOffsetY: Int
						val thumbOffsetX: Int
						// Vertical example: a 40×40 thumb, an 8×200 track and fraction 0.25 give a
						// 40×240 slider. The track sits at (16, 20) and the thumb at (0, 50).
						if (orientation == vertical) {
							sliderWidth = maxOf(trackPlaceable.width, thumbPlaceable.width)
							val thumbHeight = thumbPlaceable.height
							val trackHeight = trackPlaceable.height
							sliderHeight = thumbHeight + trackHeight
							trackOffsetX = (sliderWidth - trackPlaceable.width) / 2
							trackOffsetY = thumbHeight / 2
							thumbOffsetX = (sliderWidth - thumbPlaceable.width) / 2
							thumbOffsetY.element = (trackHeight * rawOffset).roundToInt()
						} else {
							// Horizontal example: a 40×40 thumb, a 300×8 track and fraction 0.5
							// give a 340×40 slider, with the track at (20, 16) and the thumb at
							// (150, 0). The track starts half a thumb in, so the thumb's centre
							// meets the track's start at fraction 0 and its end at fraction 1.
							sliderWidth = thumbPlaceable.width + trackPlaceable.width
							sliderHeight = maxOf(trackPlaceable.height, thumbPlaceable.height)
							trackOffsetX = thumbPlaceable.width / 2
							trackOffsetY = (sliderHeight - trackPlaceable.height) / 2
							thumbOffsetX = (trackPlaceable.width * rawOffset).roundToInt()
							thumbOffsetY.element = (sliderHeight - thumbPlaceable.height) / 2
						}
						(state.totalWidth as MutableIntCell).set(sliderWidth)
						(state.totalHeight as MutableIntCell).set(sliderHeight)
						return MeasureContext.layout(
							scope,
							sliderWidth,
							sliderHeight,
							SliderPlacement(trackPlaceable, trackOffsetX, trackOffsetY, thumbPlaceable, thumbOffsetX, thumbOffsetY)
						)
					}
				}
				// Reached when a thumb exists but no child carries the track tag.
				Failures.noSuchElement("Collection contains no element matching the predicate.")
				Unreachable.fail()
				return null
			}
		}
		// Reached when no child carries the thumb tag.
		Failures.noSuchElement("Collection contains no element matching the predicate.")
		Unreachable.fail()
		return null
	}
}
