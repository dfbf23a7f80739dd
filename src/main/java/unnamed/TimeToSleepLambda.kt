/*
 * One class serves three behaviours, chosen by kind. Kinds 0 and 1 read a float from the
 * PlayerHandle's valueState and pass the not-yet-applied part to a DeltaConsumer. They keep the
 * running applied total in a shared Ref.FloatRef, so repeated calls only ever send increments. The
 * first constructor fixes kind to 2, which falls through to sleepOptionItem. The second
 * constructor takes kind from its caller.
 */
package unnamed

import com.valsania.englishradio.views.tabviews.radio.sleepOptionItem
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

class TimeToSleepLambda : Function1<Any?, Any?> {
    val kind: Int
    val threshold: Float
    /**
     * Holds a Ref.FloatRef for kinds 0 and 1 and a ListRow for kind 2; state holds a DeltaConsumer
     * or a RowStyle to match.
     */
    val ref: Any?
    val state: Any?
    val callback: Function1<Float, Unit>

    constructor(callback: Function1<Float, Unit>, row: ListRow, threshold: Float, style: RowStyle) {
        this.kind = 2
        this.callback = callback
        this.ref = row
        this.threshold = threshold
        this.state = style
    }

    override fun invoke(handle: Any?): Any? {
        when (kind) {
            // Step towards the target, finishing once the threshold is reached
            0 -> {
                val consumed = ref as Ref.FloatRef
                val consumer = state as DeltaConsumer
                val scope = handle as PlayerHandle
                // Both sides use absolute values, so the stop check works for a negative threshold
                // too.
                val currentOffset = Math.abs(((scope.valueState as ObservableState<*>).value as Number).toFloat())
                val threshold2 = Math.abs(threshold)
                val valueState = scope.valueState
                if (currentOffset >= threshold2) {
                    val changedTotal = ScrollSteps.clampToTarget(((valueState as ObservableState<*>).value as Number).toFloat(), threshold)
                    // Only the part beyond what was already applied is passed on. The animation is
                    // then cancelled, ending further steps.
                    ScrollSteps.applyDelta(scope, consumer, callback, changedTotal - consumed.element)
                    scope.cancelAnimation()
                    consumed.element = changedTotal
                } else {
                    val currentState = valueState as ObservableState<*>
                    ScrollSteps.applyDelta(scope, consumer, callback, (currentState.value as Number).toFloat() - consumed.element)
                    // Recording the raw value means the next call sends only the new movement.
                    consumed.element = (currentState.value as Number).toFloat()
                }
                return Unit
            }

            // Consume the delta and stop when it is not fully used
            1 -> {
                val consumed = ref as Ref.FloatRef
                val consumer = state as DeltaConsumer
                val scope = handle as PlayerHandle
                val totalTarget = ScrollSteps.clampToTarget(((scope.valueState as ObservableState<*>).value as Number).toFloat(), threshold)
                // For example, with consumed at 2 and a target of 6, the delta is 4.
                val delta = totalTarget - consumed.element
                var actualStep: Float
                try {
                    actualStep = consumer.consume(delta)
                } catch (e: CancellationException) {
                    scope.cancelAnimation()
                    actualStep = 0.0F
                }
                callback.invoke(actualStep)
                // With delta 4 and a step of 3, the gap of 1 exceeds 0.5, so the animation is
                // cancelled. It is also cancelled if the value moved during consume.
                if (Math.abs(delta - actualStep) > 0.5F || totalTarget != ((scope.valueState as ObservableState<*>).value as Number).toFloat()) {
                    scope.cancelAnimation()
                }
                // Only the consumed amount is added, so in the example above consumed moves from 2
                // to 5.
                consumed.element += actualStep
                return Unit
            }

        }
        // Reached for every kind other than 0 and 1, including the 2 set by the first constructor.
        return sleepOptionItem(callback, ref as ListRow, threshold, state as RowStyle, handle as SheetListScope)
    }

    constructor(threshold: Float, ref: Ref.FloatRef, consumer: DeltaConsumer, callback: Function1<Float, Unit>, kind: Int) {
        this.kind = kind
        this.threshold = threshold
        this.ref = ref
        this.state = consumer
        this.callback = callback
    }

}
