/*
 * Draws one radio entry card of a lazy list for the item at the given index. It emits a padded
 * top-start box, remembers an open action and a detail action built from the screen's state
 * holders, and hands both with the controls to RadioV2EntryCard. Each action is rebuilt only when
 * one of its own inputs changes, otherwise the stored instance is reused. Unlike the row variant,
 * it builds no cover key and runs no visibility check.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.AdCallbackBase
import unnamed.Alignment
import unnamed.AlignmentBox
import unnamed.ComposeNodeFactory
import unnamed.Composables
import unnamed.Composer
import unnamed.CompositionLocalMap
import unnamed.EmptyMarker
import unnamed.JsonCodec
import unnamed.KeyboardController
import unnamed.LazyItemScope
import unnamed.MeasurePolicy
import unnamed.Modifier
import unnamed.ModifierCompanion
import unnamed.ModifierPadding
import unnamed.MutableState2
import unnamed.NodeSetters
import unnamed.StateHolder
import unnamed.end
import unnamed.shouldExecute
import unnamed.currentCompositionLocalMap
import unnamed.inserting

/**
 * State is fixed at construction; each invocation draws the entry at the index it is given.
 */
class ItemContentLambdaB(
    items: ArrayList<RadioV2Entry>,
    private val controls: RadioV2Controls,
    private val keyboard: KeyboardController?,
    private val expanded: MutableState2<Any?>,
    private val detailSource: MutableState2<Any?>,
    private val browsePath: MutableState2<Any?>,
    private val pinnedGenre: RadioBrowseNode?,
    browse: MutableState2<Any?>?,
    private val searching: MutableState2<Any?>,
    private val stationDetails: RadioV2Entry?,
    private val selected: MutableState2<Any?>,
    private val parent: MutableState2<Any?>,
    private val heroSource: MutableState2<Any?>,
    private val episode: MutableState2<Any?>,
    private val gson: JsonCodec?,
    private val model: RadioV2ViewModel,
    private val episodeDetails: ForYouPick?,
    private val recommendationModel: ForYouViewModel?,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    private val items: List<RadioV2Entry> = items
    private val browse: StateHolder? = browse

    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        var index: Int = p2
        var changed: Int = p4
        // Fill in unknown change bits: for the scope under mask 6, 4 if changed or 2 if not; for
        // the index under mask 48, 32 or 16.
        if (p4 and 6 == 0) {
            changed = changed or if (p3.changed(p1)) 4 else 2
        }
        if (p4 and 48 == 0) {
            changed = changed or if (p3.changed(p2)) 32 else 16
        }
        // The body is skipped only when the flags under 147 equal 146; bit 1 set, or any changed
        // input, makes it run.
        if (p3.shouldExecute(changed and 1, changed and 147 != 146)) {
            // index must be within items, or the lookup throws.
            val entry: RadioV2Entry = items[index]
            p3.startReplaceGroup(97707507)
            val rowModifier: Modifier = ModifierPadding.padding(ModifierCompanion.INSTANCE, 16.0f, 0.0f, 2)
            val alignment: MeasurePolicy = AlignmentBox.measurePolicy(Alignment.TopStart, false)
            val currentCompositeKeyHash: Int = p3.compoundKeyHash.hashCode()
            val currentCompositionLocalMap: CompositionLocalMap = p3.currentCompositionLocalMap()
            val rowModifier2: Modifier = AdCallbackBase.materializeModifier(p3, rowModifier)
            val factory: ComposeNodeFactory = NodeSetters.Constructor
            // Node setup order matters: start the reusable node, create or reuse it, then set
            // policy, locals, key hash, deferred update and modifier, and close it with end(true).
            p3.startReusableNode()
            if (p3.inserting) {
                p3.createNode(factory)
            } else {
                p3.useNode()
            }
            Composables.set(p3, alignment, NodeSetters.SetMeasurePolicy)
            Composables.set(p3, currentCompositionLocalMap, NodeSetters.SetCompositionLocals)
            Composables.set(p3, currentCompositeKeyHash, NodeSetters.SetCompositeKeyHash)
            Composables.update(p3, NodeSetters.SetDeferred)
            Composables.set(p3, rowModifier2, NodeSetters.SetModifier)
            val openEntries = controls
            // Every input is checked so the remembered open action is rebuilt when any of them changes
            var rowInvalid: Boolean = p3.changed(keyboard) or p3.changed(expanded)
            rowInvalid = rowInvalid or (p3.changed(detailSource)) or (p3.changed(browsePath))
            rowInvalid = rowInvalid or (p3.changedInstance(pinnedGenre)) or (p3.changed(browse))
            rowInvalid = rowInvalid or (p3.changed(searching))
            rowInvalid = rowInvalid or (p3.changedInstance(stationDetails)) or (p3.changed(selected))
            rowInvalid = rowInvalid or (p3.changed(parent)) or (p3.changed(heroSource))
            // No string key is tested here, since the open action captures none.
            rowInvalid = rowInvalid or (p3.changed(episode)) or (p3.changedInstance(gson)) or (p3.changedInstance(entry))
            var open: Any? = p3.rememberedValue()
            val empty = EmptyMarker.EMPTY
            // On first composition the slot holds EMPTY, which forces construction.
            if (rowInvalid || open === empty) {
                open = RadioV2EntryOpenAction(
                    entry,
                    keyboard,
                    pinnedGenre,
                    stationDetails,
                    gson,
                    expanded,
                    detailSource,
                    browsePath,
                    browse,
                    searching,
                    selected,
                    parent,
                    heroSource,
                    episode,
                )
                p3.updateRememberedValue(open)
            }
            open = open as Function0<Unit>
            // The detail action's inputs add the view model, episodeDetails and
            // recommendationModel to the open action's set.
            val dialInvalid: Boolean = p3.changedInstance(stationDetails) or (p3.changedInstance(model)) or (p3.changedInstance(episodeDetails)) or (p3.changed(detailSource)) or (p3.changed(browse)) or (p3.changed(browsePath)) or (p3.changedInstance(pinnedGenre)) or (p3.changed(selected)) or (p3.changed(searching)) or (p3.changedInstance(recommendationModel)) or (p3.changed(keyboard)) or (p3.changed(expanded)) or (p3.changed(parent)) or (p3.changed(heroSource)) or (p3.changed(episode)) or (p3.changedInstance(gson)) or (p3.changedInstance(entry))
            // This read takes the slot after the open action's, so the two reads must stay in this
            // order.
            var play: Any? = p3.rememberedValue()
            if (dialInvalid || play === empty) {
                play = RadioV2EntryDetailAction(entry, stationDetails, episodeDetails, pinnedGenre, recommendationModel, model, detailSource, browse, browsePath, selected, searching, keyboard, gson, expanded, parent, heroSource, episode)
                p3.updateRememberedValue(play)
            }

            // Both callbacks and controls go to the card; play is cast inline to a no-argument
            // callback.
            RadioV2ScreenKt.RadioV2EntryCard(entry, openEntries, open, play as Function0<Unit>, p3, RadioV2Entry.`$stable` or 64)
            // end(true) closes the box node, then end(false) closes the replace group opened at
            // the top of the body.
            p3.end(true)
            p3.end(false)
        } else {
            // When skipped, this group's previous output is kept unchanged.
            p3.skipToGroupEnd()
        }
    }
}
