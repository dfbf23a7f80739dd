/*
 * Turns drag pointer events into scroll deltas and a final fling. canFling queues accepted deltas
 * on the samples channel. animateSettle merges whatever is already queued and feeds each delta's x
 * and y into the axis velocity trackers. It keeps taking further samples inside withScroll until
 * one arrives late or is nearly still, then hands the tracked velocity, or a fallback built from
 * the last delta, to onFling.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sign

class FlingBehavior(
    flingSpec: Flinger,
    val deltaMapper: PointerDeltaMapper,
    orientation: DragConfig,
    scrollMutex: DensityInfo,
) : SettlingDragHandler(flingSpec, orientation, scrollMutex) {

    var lastSample: PlaybackJob? = null

    /**
     * Queue shared between canFling, which sends, and combineSamples and flingAfterDelay, which
     * take samples out.
     */
    val samples = ChannelFactory.create(Int.MAX_VALUE, 6, null)

    companion object {
        @JvmStatic
        suspend fun flingAfterDelay(
            behaviour: FlingBehavior,
            lastSample: Ref.ObjectRef<DragSample>,
            averageVelocity: Ref.FloatRef,
            arg: Flinger,
            toFling: Ref.ObjectRef<Any?>,
            delayNanos: Long,
        ): Boolean {
            // A negative wait ends the follow loop in animateSettle at once.
            if (delayNanos < 0L) {
                return false
            }
            // waits for the next queued sample, null when none arrives in time
            val sign = Timeouts.withTimeoutOrNull(delayNanos) { behaviour.samples.receive() } as DragSample?
            var shouldFling = false
            if (sign != null) {
                val isLast = lastSample.element.isLast
                val offset = sign.delta
                val time = sign.uptimeMillis
                // The new delta replaces the old one, but the previous sample's isLast flag is
                // kept.
                lastSample.element = DragSample(offset, time, isLast)
                // averageVelocity is overwritten with this sample's signed axis delta, not
                // averaged with earlier ones.
                averageVelocity.element = arg.signedAxisValue(arg.projectOnAxis(offset))
                toFling.element = FlowMerge.of(0.0F, 0.0F, 30)
                val q = behaviour.velocityTracker as AnalyticsHolder
                val x = sign.uptimeMillis
                val y = sign.delta

                // the packed offset holds x in the high and y in the low 32 bits
                val current = Float.fromBits((y shr 32).toInt())
                val animatable = q.xAxis as RewardedAdController
                animatable.addPosition(current, x)

                val anotherVal2 = Float.fromBits((y and 0xFFFFFFFFL).toInt())
                val animatable2 = q.yAxis as RewardedAdController
                animatable2.addPosition(anotherVal2, x)

                // Returning true makes animateSettle's loop wait for another sample; a nearly zero
                // delta stops it.
                shouldFling = !AppHelpers.isNearlyZero(averageVelocity.element)
            }

            return shouldFling
        }

        @JvmStatic
        fun combineSamples(xo: ChannelState): DragSample? {
            // drains the samples that are already queued
            val poll = { xo.poll() as DragSample? }
            var result: DragSample? = null
            // Pulls until poll returns null, folding each sample into the running merge; with
            // nothing queued the result stays null.
            for (element in sequence { while (true) yield(poll() ?: break) }) {
                result = if (result != null) result.merge(element) else element
            }
            return result
        }
    }

    fun projectDelta(projParams: ScrollTarget, initialVelocity: Float): Float {
        val logic = scrollLogic as Flinger
        // The velocity is reversed for the axis direction if needed and turned into an offset
        // before it is dispatched.
        val v = logic.toOffset(logic.reverseIfNeeded(initialVelocity))
        val target = projParams.flinger
        // Returns the dispatched result projected back to a single axis value.
        return logic.axisValue(logic.projectOnAxis(target.dispatchScroll(target.scrollScope, v, 1)))
    }

    suspend fun animateSettle(vel: Flinger, target: DragSample, lastOff: Float, delayNanos: Float) {
        val q = velocityTracker as AnalyticsHolder

        // Ref holders let flingAfterDelay overwrite lastSample, averageVelocity and toFling so
        // each loop pass sees the previous pass's values.
        val lastSample = Ref.ObjectRef<DragSample>()
        lastSample.element = target

        (q.xAxis as RewardedAdController).addPosition(Float.fromBits((target.delta shr 32).toInt()), target.uptimeMillis)
        (q.yAxis as RewardedAdController).addPosition(Float.fromBits((target.delta and 0xFFFFFFFFL).toInt()), target.uptimeMillis)
        // Both trackers already hold the target's delta at its time before any queued samples are
        // merged in.
        val xo = combineSamples(this.samples)
        if (xo != null) {
            (q.xAxis as RewardedAdController).addPosition(Float.fromBits((xo.delta shr 32).toInt()), xo.uptimeMillis)
            (q.yAxis as RewardedAdController).addPosition(Float.fromBits((xo.delta and 0xFFFFFFFFL).toInt()), xo.uptimeMillis)
            // Merged so the velocity check below sees the combined delta rather than the target
            // alone.
            lastSample.element = lastSample.element.merge(xo)
        }

        val averageVelocity = Ref.FloatRef()
        averageVelocity.element = vel.axisValue(vel.projectOnAxis(lastSample.element.delta))
        // Nothing to fling when the combined delta along the axis is nearly zero; onFling is not
        // called then.
        if (AppHelpers.isNearlyZero(averageVelocity.element)) {
            return
        }

        val toFling = Ref.ObjectRef<Any?>()
        toFling.element = FlowMerge.of(0.0F, 0.0F, 30)
        withScroll {
            // keeps following new samples while the gesture still moves
            var following = true
            while (following) {
                // lastOff is truncated to a whole number and used as the wait for each further
                // sample.
                following = flingAfterDelay(this@FlingBehavior, lastSample, averageVelocity, vel, toFling, lastOff.toLong())
            }
        }

        var velocity = VelocityMath.velocityOf(
            (q.xAxis as RewardedAdController).velocity(Float.MAX_VALUE),
            (q.yAxis as RewardedAdController).velocity(Float.MAX_VALUE)
        )
        // When the trackers report no velocity, one is built from the last delta: averageVelocity
        // 250 with a cap of 10 gives speed 2.5, so axisVelocity is 2500 with the direction's sign,
        // placed in x for horizontal and in y otherwise.
        if (velocity == 0L) {
            val speed = min(abs(averageVelocity.element) / 100.0F, delayNanos)
            val axisVelocity = vel.reverseIfNeeded(sign(averageVelocity.element)) * speed * 1000.0F
            velocity = if (axisVelocity == 0.0F) {
                0L
            } else if (vel.orientation == ScrollAxis.Horizontal) {
                VelocityMath.velocityOf(axisVelocity, 0.0F)
            } else {
                VelocityMath.velocityOf(0.0F, axisVelocity)
            }
        }

        (this.onFling as suspend (FlingVelocity) -> Any?).invoke(FlingVelocity(velocity))
    }

    fun canFling(event: PointerBatch): Boolean {
        val d = this.density as DensityInfo
        val offset = deltaMapper.deltaOf(d, event)
        val b = this.scrollLogic as Flinger
        val axisDelta = b.signedAxisValue(b.projectOnAxis(offset))
        val canFling: Boolean
        // A zero axis delta is never queued.
        canFling = if (axisDelta == 0.0F) {
            false
        } else {
            val bounds = b.bounds
            // Positive deltas need room to scroll forward, negative ones need room backward.
            if (axisDelta > 0.0F) bounds.canScrollForward() else bounds.canScrollBackward()
        }
        if (canFling) {
            val sample = DragSample(offset, (event.changes.first() as PointerChange).uptimeMillis, false)
            // Reports consumed only when the send did not come back pending; otherwise
            // defaultConsumed decides.
            return this.samples.trySend(sample) !is PendingResult
        }
        return this.defaultConsumed
    }
}
