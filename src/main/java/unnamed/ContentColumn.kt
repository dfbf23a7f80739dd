/*
 * Emits one box layout node for a composable call that receives a modifier, a composer and change
 * flags. The modifier is extended with a remembered StateCallback built from alignmentOffset. The
 * node is created on first composition and reused afterwards, and content is drawn inside it
 * through ContentStyleProvider with paddingEnd and isCompact.
 */
package unnamed

class ContentColumn(
    alignmentOffset: SnapshotStateHolder,
    val paddingEnd: Long,
    val isCompact: TextStyling,
    val content: Function2<Any?, Any?, Any?>,
) : Function3<Any?, Any?, Any?, Any?> {
    val alignmentOffset: StateHolder = alignmentOffset

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = p1 as UiModifier
        val composer = p2 as UiComposer
        var changed = (p3 as Number).toInt()
        // When bits 2 and 4 are both clear, the caller did not report the modifier's state, so it
        // is compared here: 4 is added if it changed, otherwise 2.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.changed(modifier)) 4 else 2)
        }
        // With mask 0x13, the second argument is false only for the value 18, where the modifier
        // is reported unchanged and bit 16 is set; for any other value, such as changed = 4, it is
        // true.
        if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
            val offset = alignmentOffset
            val offsetChanged = composer.changed(offset)
            var offsetBlock = composer.rememberedValue()
            // The callback is rebuilt only when alignmentOffset is a different value or the slot
            // is still empty, so recompositions keep the same block instance.
            if (offsetChanged || offsetBlock === EmptyMarker.empty) {
                offsetBlock = StateCallback(offset, 9)
                composer.updateRememberedValue(offsetBlock)
            }
            val boxModifier = LayoutModifiers.applyBlock(modifier, offsetBlock as Function1<*, *>)
            // Box-style layout node that hosts the styled content
            val measureRule = BoxRules.measureRule(Alignments.boxAlignment, false)
            val keyHash = ComposeKeys.compositeKeyHash(composer)
            val localMap = composer.currentLocalMap()
            val materialized = ComposeUtils.materialize(composer, boxModifier)
            val factory = NodeSetters.nodeFactory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, measureRule, NodeSetters.setMeasurePolicy)
            NodeUpdater.set(composer, localMap, NodeSetters.setLocalMap)
            val setKeyHash = NodeSetters.setCompositeKeyHash
            // The key hash is written on insertion, or when it differs from the value read from
            // the slot.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposeHelpers.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            NodeUpdater.set(composer, materialized, NodeSetters.setModifier)
            ContentStyleProvider.provide(paddingEnd, isCompact, content, composer, 0)
            // Closes the reusable node opened by startReusableNode above.
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
