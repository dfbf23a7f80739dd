/*
 * Handles one drag gesture. It waits for a pointer down, then waits for touch slop while a range
 * updater fills a float, reports the slop position and the initial change, and finally forwards
 * further drag changes through a sample emitter.
 */
package unnamed

import kotlin.jvm.internal.Ref

class SampleTimedCollector(private val onSample: (FloatOffset) -> Unit, private val onEmit: (PointerChange, Float) -> Unit, private val firstRange: FlowSource, private val secondRange: FlowSource) {
    suspend fun run(scope: FlowScope) {
        val firstEvent = PointerDownDetector.awaitDown(scope, 2)
        val range = Ref.FloatRef()

        val pointerId = firstEvent.pointerId
        val pointerType = firstEvent.pointerType

        // If slop is never crossed, no callback runs.
        val slopChange = DragTracking.awaitSlop(scope, pointerId, pointerType, FloatRangeUpdater(range, 0)) ?: return
        onSample(FloatOffset(slopChange.position))

        onEmit(slopChange, range.element)

        DragTracking.trackDrag(scope, slopChange.pointerId, SampleEmitter(0, onEmit))
    }
}
