/*
 * Builds popup content as a two-argument composable block that takes a TreeComposer and a changed
 * bit mask. The outer mode provides PopupLocals.popupFlag as true and passes a remembered mode-0
 * instance as the child content. Mode 0 then emits a single layout node carrying semantics, a
 * position callback and an alpha. It runs the content function held in expandedState inside that
 * node. Both modes share the same positioner and expandedState.
 */
package unnamed

import kotlin.jvm.internal.Lambda

// mode 0 lays out the popup content, any other mode wraps it in a locals provider
class StateBoundLambda(
    private val positioner: PopupPositioner,
    private val expandedState: MutableState2<Any?>,
    private val mode: Int
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?) {
        when (mode) {
            0 -> {
                val composer = o as TreeComposer
                val changed = (o1 as Number).toInt()
                // The group runs only when shouldExecute agrees, given the lowest bit of changed
                // and whether its low two bits differ from 2. Otherwise the whole group is skipped
                // to its end.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var semanticsBlock = composer.rememberedValue()
                    val empty = ComposerSentinels.EMPTY
                    // EMPTY from rememberedValue means nothing was stored on an earlier pass, so
                    // the semantics block is stored once and reused afterwards.
                    if (semanticsBlock === empty) {
                        semanticsBlock = SemanticsBlocks.popup
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val semanticsModifier = SemanticsModifiers.semantics(
                        BaseModifier.EMPTY,
                        false,
                        semanticsBlock as Function1<Any?, Unit>
                    )
                    val positionerChanged = composer.changed(positioner)
                    var positionCallback = composer.rememberedValue()
                    // The position callback is rebuilt whenever the positioner changed, so it
                    // always wraps the current positioner.
                    if (positionerChanged || positionCallback === empty) {
                        positionCallback = PositionCallback(positioner, 1)
                        composer.updateRememberedValue(positionCallback)
                    }
                    // Alpha stays 0 until the positioner can calculate a position, which hides the
                    // popup before it is placed; after that it is 1.
                    val modifier = ItemKey.alpha(
                        PositionModifiers.onPositioned(semanticsModifier, positionCallback as Function1<Any?, Unit>),
                        if (positioner.canCalculatePosition) 1.0f else 0.0f
                    )
                    val popupMarker = PopupLocals.marker
                    val content = expandedState.value as Function2<Any?, Any?, Any?>
                    var measureRule = composer.rememberedValue()
                    if (measureRule === empty) {
                        measureRule = PopupMeasurePolicy.DEFAULT
                        composer.updateRememberedValue(measureRule)
                    }
                    val policy = measureRule as MeasureRule
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = LayoutNodeOps.create
                    composer.startReusableNode()
                    // A new layout node is created only while inserting; on later passes the
                    // existing node is reused and only updated.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.update(composer, policy, LayoutNodeOps.setMeasurePolicy)
                    NodeUpdater.update(composer, locals, LayoutNodeOps.setLocals)
                    NodeUpdater.update(composer, keyHash, LayoutNodeOps.setKeyHash)
                    NodeUpdater.run(composer, LayoutNodeOps.afterUpdate)
                    // The modifier is set after afterUpdate runs. The content is then composed
                    // inside the node before endNode closes it.
                    NodeUpdater.update(composer, materialized, LayoutNodeOps.setModifier)
                    content.invoke(composer, 0)
                    composer.endNode(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = o as TreeComposer
                val changed = (o1 as Number).toInt()
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    LocalsProvider.provide(
                        PopupLocals.popupFlag.provides(true),
                        ComposableLambdas.rememberLambda(
                            1022273628,
                            StateBoundLambda(positioner, expandedState, 0),
                            composer
                        ),
                        composer,
                        56
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
