/*
 * Packs several Compose callbacks into one two-argument function, where kind picks the branch and
 * captured1 and captured2 hold that branch's values. Kind 1 and any unmatched kind render content
 * with fixed changed flags. Kind 2 emits a group that runs content only while a visibility state
 * is true and deactivates the group otherwise. Kind 0 reports item changes, and kind 3 draws
 * through a measure whose state reads are observed.
 */
package unnamed

class ComposeSwitchLambda2(
    val kind: Int,
    val captured1: Any?,
    val captured2: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * The changed argument is dropped; only modifier and content are kept, as captured1 and
     * captured2.
     */
    constructor(modifier: Modifier3, content: Function2<*, *, *>, changed: Int, kind: Int) : this(kind, modifier, content)

    override fun invoke(t: Any?, i: Any?): Any? {
        when (kind) {
            0 -> {
                val itemId = (t as Number).toInt()
                val ka = i as LazyItem
                val captured2Ka = captured2 as LazyListStateHolder
                // Only keys that the matcher rejects are reported, and the changes flow is
                // signalled after onItemChanged; the result of tryEmit is not checked.
                if (!(captured1 as ItemFilter).matcher.matches(ka.key)) {
                    captured2Ka.onItemChanged(itemId, ka)
                    captured2Ka.changes.tryEmit(Unit)
                }
                return Unit
            }
            1 -> {
                val captured1Composer = t as SlotComposer
                (i as Number).toInt()
                // The int argument is not used; fixed flags from updateChangedFlags(1) are passed
                // instead.
                Sha256Util.render(captured1 as Modifier3, captured2 as Function2<*, *, *>, captured1Composer, LabelComposable.updateChangedFlags(1))
                return Unit
            }
            2 -> {
                val spec = t as SlotComposer
                val flags = (i as Number).toInt()
                // Passes bit 0 of flags on, and the second argument is false only when the low two
                // bits equal 2; flags 2 give (0, false) and flags 3 give (1, true).
                if (spec.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    val value = ((captured1 as ItemConfig).visibleState as ObservedState).getValue() as Boolean
                    val booleanValue = value
                    val function = captured2 as Function2<Any?, Any?, Any?>
                    // Keying the group by the visibility value keeps the visible and hidden states
                    // in separate groups.
                    spec.startGroupWithKey(value)
                    val c = spec.changed(booleanValue)
                    if (booleanValue) {
                        function.invoke(spec, 0)
                    } else {
                        // While content is hidden, no nodes may be pending before deactivation.
                        if (spec.pendingNodeCount != 0) {
                            ComposeErrors.fail("No nodes can be emitted before calling deactivateToEndGroup")
                        }
                        // When inserting, nothing is emitted; otherwise an unchanged group is
                        // skipped, and a changed one is flushed, given a DEACTIVATE operation,
                        // cleared of the invalidations in its range and then skipped.
                        if (!spec.inserting) {
                            if (!c) {
                                spec.skipCurrentGroup()
                            } else {
                                val slotTable = spec.reader
                                val range = slotTable.currentGroup
                                val message = slotTable.currentEnd
                                val snapshot = spec.changeListWriter
                                snapshot.flush(false)
                                snapshot.changeList.operations.push(ComposeOps.DEACTIVATE)
                                SlotTableUtils.removeRangeByKey(range, message, spec.invalidations)
                                spec.reader.skipGroup()
                            }
                        }
                    }
                    // Reuse mode ends once the reader's parent is back at the reusing group.
                    if (spec.reusing && spec.reader.parent == spec.reusingGroup) {
                        spec.reusingGroup = -1
                        spec.reusing = false
                    }
                    spec.endGroup(false)
                } else {
                    spec.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val val2 = t as SlotContext
                val thisAddr = i as ParentLayer
                val spanIndex = captured1 as QueryResolver2
                val layoutNode = spanIndex.layoutNode
                // Only a placed node draws: the canvas and layer are stored first, then measure
                // runs under snapshot read observation with commitCallback; an unplaced node only
                // sets drawSkipped.
                if (layoutNode.isPlaced()) {
                    spanIndex.pendingCanvas = val2
                    spanIndex.pendingLayer = thisAddr
                    val snapshotObserver = (LayoutNodeOwners.requireOwner(layoutNode) as OwnerView).getSnapshotObserver()
                    val commitCallback = QueryResolver2.commitCallback
                    val measure = captured2 as Measure
                    snapshotObserver.observer.observeReads(spanIndex, commitCallback, measure)
                    spanIndex.drawSkipped = false
                } else {
                    spanIndex.drawSkipped = true
                }
                return Unit
            }
            else -> {
                val block = t as SlotComposer
                (i as Number).toInt()
                // Works like kind 1, but renders with HeroAnimationDefaults and flags from
                // updateChangedFlags(49).
                HeroAnimationDefaults.render(captured1 as Modifier3, captured2 as ComposableContent, block, LabelComposable.updateChangedFlags(49))
                return Unit
            }
        }
    }
}
