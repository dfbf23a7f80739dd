/*
 * Runs the recomposer's frame loop as a coroutine that never returns normally. Each pass suspends
 * until the recomposer reports pending work, and it skips to the next pass when none of that work
 * needs a frame. Otherwise it awaits a frame with a FrameWork block that shares the working
 * collections created once at the top. Under stateLock it then drains awaitingInsert and resets
 * the frame signal. The companion's clearPendingWork abandons or rolls back whatever those
 * collections still hold, and takePendingInserts moves pending inserts out under the same lock.
 */
package unnamed

import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class StateSyncCoroutine(
    private val recomposer: Recomposer
) : suspend (WorkScope, FrameClock) -> Unit {

    override suspend fun invoke(scope: WorkScope, frameClock: FrameClock) {
        // Allocated once and reused on every pass; FrameWork and clearPendingWork receive these
        // same instances.
        val toRecompose = ArrayList<CompositionHandle>()
        val toInsert = ArrayList<ContentReference>()
        val toApply = ArrayList<CompositionHandle>()
        val toLateApply = HashSlotSet<CompositionHandle>()
        val toComplete = HashSlotSet<CompositionHandle>()
        val modifiedValues = HashSlotSet<Any>()
        // A set view over modifiedValues, so both names see the same contents.
        val modifiedValuesSet = SetView(modifiedValues)
        val alreadyComposed = HashSlotSet<CompositionHandle>()
        while (true) {
            synchronized(recomposer.stateLock) { }

            // Suspend until the recomposer reports pending work.
            if (!recomposer.hasPendingWork()) {
                // suspendCoroutineUninterceptedOrReturn suspends only if the block returns the
                // suspended marker; otherwise the returned value resumes execution at once.
                suspendCoroutineUninterceptedOrReturn<Unit> { uninterceptedContinuation ->
                    val continuation = PendingContinuation<Unit>(1, uninterceptedContinuation.intercepted())
                    continuation.prepare()
                    // Pending work is checked again under the lock because it may have arrived
                    // after the check outside. In that case the continuation is resumed
                    // immediately; otherwise it is parked in workContinuation for whoever adds
                    // work next.
                    val resumeNow = synchronized(recomposer.stateLock) {
                        if (recomposer.hasPendingWork()) {
                            continuation
                        } else {
                            recomposer.workContinuation = continuation
                            null
                        }
                    }
                    resumeNow?.resumeWith(Result.success(Unit))
                    // Yields either the suspended marker or the already delivered result, which
                    // decides whether this coroutine really suspends.
                    continuation.getResult()
                }
            }

            // Pending work that needs no frame loops back without awaiting one.
            if (!recomposer.hasFrameWork()) continue

            frameClock.awaitFrame(
                FrameWork(
                    recomposer,
                    modifiedValues,
                    alreadyComposed,
                    toRecompose,
                    toInsert,
                    toLateApply,
                    toApply,
                    toComplete,
                    modifiedValuesSet,
                    1
                )
            )

            val pairs = synchronized(recomposer.stateLock) {
                // The snapshot of awaitingInsert is taken and the lookup maps and ownerMap are
                // cleared in one locked step, so no other holder of stateLock sees them half
                // reset.
                if (recomposer.awaitingInsert.isNotEmpty()) {
                    val references = toReferenceList(recomposer.awaitingInsert)
                    recomposer.awaitingInsert.clear()
                    val lookup = recomposer.contentLookup
                    (lookup.byKey as ReferenceMap).clear()
                    (lookup.byContent as ReferenceMap).clear()
                    recomposer.ownerMap.clear()
                    val collected = PairList(references.size)
                    val items = references.items
                    val count = references.size
                    for (i in 0 until count) {
                        val reference = items[i] as ContentReference
                        // Each reference is paired with the state removed for it, which may be
                        // null if none was stored; any states left over are dropped by the clear
                        // that follows.
                        collected.add(reference to recomposer.contentStates.remove(reference))
                    }
                    recomposer.contentStates.clear()
                    collected
                } else {
                    // With nothing awaiting insert, the shared empty list avoids an allocation.
                    EmptyPairList.instance
                }
            }
            val entries = pairs.items
            val count = pairs.size
            for (i in 0 until count) {
                @Suppress("UNUSED_VARIABLE")
                val (reference, state) = entries[i] as Pair<ContentReference, ContentState>
            }
            // After every frame pass the signal counter is reset to zero and a new SignalTask is
            // posted to its queue.
            val signal = recomposer.frameSignal
            (signal.counter as AtomicCounter).set(0)
            (signal.queue as SignalQueue).post(SignalTask(8))
        }
    }

    companion object {
        /**
         * Empties every working collection under stateLock. Compositions in toApply, toLateApply
         * and alreadyComposed are abandoned and reported to recomposer.onAbandoned, while those in
         * toComplete are only rolled back. toRecompose, toInsert and modifiedValues are simply
         * cleared.
         */
        fun clearPendingWork(
            recomposer: Recomposer,
            toRecompose: MutableList<*>,
            toInsert: MutableList<*>,
            toApply: MutableList<CompositionHandle>,
            toLateApply: HashSlotSet<*>,
            toComplete: HashSlotSet<*>,
            modifiedValues: HashSlotSet<*>,
            alreadyComposed: HashSlotSet<*>
        ) {
            synchronized(recomposer.stateLock) {
                toRecompose.clear()
                toInsert.clear()
                val size = toApply.size
                for (i in 0 until size) {
                    val composition = toApply[i] as CompositionNode
                    composition.abandon()
                    recomposer.onAbandoned(composition)
                }
                toApply.clear()

                // Each metadata word covers a group of 8 slots; a byte below 0x80 marks an occupied slot.
                val lateElements = toLateApply.elements
                val lateMetadata = toLateApply.metadata
                // Each metadata word describes 8 slots, and lateLast is the index of the final
                // word scanned; when metadata has fewer than two words, lateLast is negative and
                // nothing is scanned.
                val lateLast = lateMetadata.size - 2
                if (lateLast >= 0) {
                    var group = 0
                    while (true) {
                        var slots = lateMetadata[group]
                        // The mask test skips a whole group with no occupied byte without looking
                        // at its slots one by one.
                        if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // Gives 8 slots for every group before the last and 7 for the last:
                            // with lateLast 2, group 0 scans 8 slots and group 2 scans 7.
                            val slotCount = 8 - ((group - lateLast).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((slots and 0xffL) < 128L) {
                                    // Slot index is group times 8 plus slot, so group 2, slot 3
                                    // reads element 19.
                                    val composition = lateElements[(group shl 3) + slot] as CompositionNode
                                    composition.abandon()
                                    recomposer.onAbandoned(composition)
                                }
                                // Shifting by one byte brings the next slot's metadata into the
                                // low byte tested above.
                                slots = slots shr 8
                            }
                            if (slotCount != 8) {
                                // Only the last group scans fewer than 8 slots, so this ends the
                                // scan after it.
                                break
                            }
                        }
                        if (group == lateLast) {
                            break
                        }
                        group++
                    }
                }
                toLateApply.clear()

                val completeElements = toComplete.elements
                val completeMetadata = toComplete.metadata
                val completeLast = completeMetadata.size - 2
                if (completeLast >= 0) {
                    var group = 0
                    while (true) {
                        var slots = completeMetadata[group]
                        if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val slotCount = 8 - ((group - completeLast).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((slots and 0xffL) < 128L) {
                                    (completeElements[(group shl 3) + slot] as CompositionNode).rollback()
                                }
                                slots = slots shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == completeLast) {
                            break
                        }
                        group++
                    }
                }
                toComplete.clear()
                modifiedValues.clear()

                val composedElements = alreadyComposed.elements
                val composedMetadata = alreadyComposed.metadata
                // Same group scan as above, applied to the compositions already composed in this
                // pass.
                val composedLast = composedMetadata.size - 2
                if (composedLast >= 0) {
                    var group = 0
                    while (true) {
                        var slots = composedMetadata[group]
                        if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val slotCount = 8 - ((group - composedLast).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((slots and 0xffL) < 128L) {
                                    val composition = composedElements[(group shl 3) + slot] as CompositionNode
                                    composition.abandon()
                                    recomposer.onAbandoned(composition)
                                }
                                slots = slots shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == composedLast) {
                            break
                        }
                        group++
                    }
                }
                alreadyComposed.clear()
            }
        }

        fun takePendingInserts(list: MutableList<ContentReference>, recomposer: Recomposer) {
            // The list is emptied first, so afterwards it holds exactly the inserts that were
            // pending, in their original order.
            list.clear()
            synchronized(recomposer.stateLock) {
                val pending = recomposer.pendingInserts
                val size = pending.size
                for (index in 0 until size) {
                    list.add(pending[index] as ContentReference)
                }
                // Copying and clearing happen under one lock, so an insert cannot be added between
                // the two and then lost.
                recomposer.pendingInserts.clear()
            }
        }
    }
}
