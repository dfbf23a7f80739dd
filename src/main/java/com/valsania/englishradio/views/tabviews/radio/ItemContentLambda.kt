/*
 * Draws one radio entry row of a lazy list for the item at the given index. It builds a cover
 * modifier from a key of category, section and entry ids, emits a top-start box node, and
 * remembers a click action and a play action that capture the screen's state holders. Each action
 * is rebuilt only when one of its own inputs changes. RadioV2EntryRow draws the content and also
 * learns whether the row is visible in listState, checked only while homeVisible is true.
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
import unnamed.ListRow
import unnamed.MeasurePolicy
import unnamed.Modifier
import unnamed.ModifierCompanion
import unnamed.ModifierPadding
import unnamed.MutableState2
import unnamed.NodeSetters
import unnamed.SharedCoverFactory
import unnamed.StateHolder
import unnamed.end
import unnamed.shouldExecute
import unnamed.currentCompositionLocalMap
import unnamed.inserting

/**
 * Holds everything one row needs, fixed at construction; each invocation reads items at the given
 * index and draws that entry.
 */
class ItemContentLambda(
    items: ArrayList<RadioV2Entry>,
    private val section: RadioV2Section,
    private val category: RadioV2Category,
    sharedCover: SharedCoverFactory,
    private val model: RadioV2ViewModel,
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
    private val episodeDetails: ForYouPick?,
    private val recommendationModel: ForYouViewModel?,
    private val listState: ListRow?,
    homeVisible: MutableState2<Any?>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    private val items: List<RadioV2Entry> = items
    private val sharedCover: Function3<String, Composer, Int, Modifier> = sharedCover
    private val browse: StateHolder? = browse
    private val homeVisible: StateHolder = homeVisible

    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        var index: Int = p2
        var changed: Int = p4
        // When the caller gave no change state for the scope in the bits under mask 6, ask the
        // composer: 4 means changed, 2 means unchanged.
        if (p4 and 6 == 0) {
            changed = changed or if (p3.changed(p1)) 4 else 2
        }
        // Same for the index under mask 48: 32 if it changed, 16 if not.
        if (p4 and 48 == 0) {
            changed = changed or if (p3.changed(p2)) 32 else 16
        }
        // The body is skipped only when the flags under 147 equal 146, such as 2 and 16 for an
        // unchanged scope and index plus 128 from the caller; with bit 1 set the second test is
        // always true.
        if (p3.shouldExecute(changed and 1, changed and 147 != 146)) {
            val entry: RadioV2Entry = items[index]
            p3.startReplaceGroup(889402084)
            // For section id 3 and entry id 7, row is "3:7" and, with category id 2, key is
            // "2:3:7"; row drives the visibility check, key the cover and click action.
            val row = "${section.id}:${entry.id}"
            val key = "${category.id}:$row"
            val art: Modifier = sharedCover(key, p3, 0)
            val rowModifier: Modifier = ModifierPadding.padding(ModifierCompanion.INSTANCE, 0.0f, 0.0f, 0.0f, 22.0f, 7)
            val alignment: MeasurePolicy = AlignmentBox.measurePolicy(Alignment.TopStart, false)
            val currentCompositeKeyHash: Int = p3.compoundKeyHash.hashCode()
            val currentCompositionLocalMap: CompositionLocalMap = p3.currentCompositionLocalMap()
            val rowModifier2: Modifier = AdCallbackBase.materializeModifier(p3, rowModifier)
            val factory: ComposeNodeFactory = NodeSetters.Constructor
            // Node setup runs in a fixed order: start the reusable node, create it on insert or
            // reuse it, then set policy, locals, key hash, deferred update and modifier.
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
            val openEntry = model
            val openEntries = controls
            // Every input is checked so the remembered click action is rebuilt when any of them changes
            var rowInvalid: Boolean = p3.changed(keyboard) or p3.changed(expanded)
            rowInvalid = rowInvalid or (p3.changed(detailSource)) or (p3.changed(browsePath))
            rowInvalid = rowInvalid or (p3.changedInstance(pinnedGenre)) or (p3.changed(browse))
            rowInvalid = rowInvalid or (p3.changed(searching))
            rowInvalid = rowInvalid or (p3.changedInstance(stationDetails)) or (p3.changed(selected))
            rowInvalid = rowInvalid or (p3.changed(parent)) or (p3.changed(heroSource))
            // Only the click action captures key, so key is tested here but not for the play
            // action.
            rowInvalid = rowInvalid or (p3.changed(episode)) or (p3.changedInstance(gson)) or (p3.changedInstance(entry)) or (p3.changed(key))
            var open: Any? = p3.rememberedValue()
            val empty = EmptyMarker.EMPTY
            // On first composition the slot holds EMPTY, which forces construction even when
            // nothing changed.
            if (rowInvalid || open === empty) {
                open = RadioV2EntryClickAction(
                    entry,
                    key,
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
            // The play action's inputs differ: they add the view model, episodeDetails and
            // recommendationModel and drop key.
            val dialInvalid: Boolean = p3.changedInstance(stationDetails) or (p3.changedInstance(openEntry)) or (p3.changedInstance(episodeDetails)) or (p3.changed(detailSource)) or (p3.changed(browse)) or (p3.changed(browsePath)) or (p3.changedInstance(pinnedGenre)) or (p3.changed(selected)) or (p3.changed(searching)) or (p3.changedInstance(recommendationModel)) or (p3.changed(keyboard)) or (p3.changed(expanded)) or (p3.changed(parent)) or (p3.changed(heroSource)) or (p3.changed(episode)) or (p3.changedInstance(gson)) or (p3.changedInstance(entry))
            // This second read takes the next remembered slot, so the click and play reads must
            // stay in this order.
            var play: Any? = p3.rememberedValue()
            if (dialInvalid || play === empty) {
                play = RadioV2EntryPlayAction(entry, stationDetails, episodeDetails, pinnedGenre, recommendationModel, openEntry, detailSource, browse, browsePath, selected, searching, keyboard, gson, expanded, parent, heroSource, episode)
                p3.updateRememberedValue(play)
            }
            play = play as Function0<Unit>
            val visibility = homeVisible
            val openPick = RadioV2ScreenKt.RADIO_V2_OPEN_PICK
            var shouldMeasure = false
            // The value must be a Boolean or the cast throws; when false, shouldMeasure stays
            // false and listState is not consulted.
            if (visibility.value as Boolean) {
                // Each branch opens its own replace group so the composer keeps the two shapes
                // apart when the flag flips.
                p3.startReplaceGroup(1681615248)
                shouldMeasure = RadioV2ScreenKt.isKeyVisible(listState, row, p3)
                p3.end(false)
            } else {
                p3.startReplaceGroup(590466373)
                p3.end(false)
            }
            RadioV2ScreenKt.RadioV2EntryRow(entry, openEntry, openEntries, open, play, art, shouldMeasure, 0.0f, p3, RadioV2Entry.`$stable` or (RadioV2ViewModel.`$stable` shl 3) or 512, 128)
            // end(true) closes the box node, then end(false) closes the replace group opened at
            // the top of the body.
            p3.end(true)
            p3.end(false)
        } else {
            p3.skipToGroupEnd()
        }
    }
}
