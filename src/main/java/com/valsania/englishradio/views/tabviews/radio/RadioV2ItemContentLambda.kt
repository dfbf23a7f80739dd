/*
 * Draws one row of a radio section by index, choosing a programme layout or a station header
 * depending on whether the entry's id is in programmeKeys. Each branch builds a toggle callback
 * and a more callback, stores them through composer.updateRememberedValue, and reuses the value read back by
 * composer.rememberedValue() until one of the captured inputs reports a change. The MutableState holders and other
 * captured values are handed unchanged to those callbacks, so every row built from this instance
 * works on the same objects. Every e0 call here is matched by a later q(false) on the same path.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import unnamed.JsonCodec2
import unnamed.bf0
import unnamed.V
import unnamed.g
import unnamed.q

/**
 * Holds everything a row or its callbacks need, so one instance can be invoked for any index of
 * items.
 */
class RadioV2ItemContentLambda(
    private val items: ArrayList<RadioV2Entry>,
    private val programmeKeys: LinkedHashSet<String>,
    private val configuration: RadioV2Category,
    private val expandedSection: RadioV2Section,
    private val model: RadioV2ViewModel,
    private val controls: RadioV2Controls,
    private val keyboard: SoftwareKeyboardController,
    private val expanded: MutableState<String?>,
    private val detailSource: MutableState<RadioV2Entry?>,
    private val browsePath: MutableState<List<RadioBrowseNode>>,
    private val pinnedGenre: RadioBrowseNode?,
    private val browse: MutableState<*>,
    private val searching: MutableState<Boolean>,
    private val stationDetails: RadioV2Entry?,
    private val selected: MutableState<String?>,
    private val parent: MutableState<String?>,
    private val heroSource: MutableState<RadioV2Entry?>,
    private val episode: MutableState<String?>,
    private val gson: JsonCodec2,
    private val episodeDetails: ForYouPick?,
    private val recommendationModel: ForYouViewModel,
    private val sharedCover: bf0,
    private val sectionScroll: LazyListState,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Worked bits: with changed 0, an unchanged scope gives 2 and an unchanged index gives 16,
        // so dirty is 18. Since 18 and 0x93 is 18, not 146, V gets true as its second argument.
        // That check gives false only when bits 128, 16 and 2 are set and bit 1 is clear.
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Skips the item when nothing it reads has changed
        if (composer.V(dirty and 1, (dirty and 0x93) != 146)) {
            // index must lie within items, or the lookup throws before anything is drawn.
            val entry = items[index]
            composer.startReplaceGroup(-346675812)
            val contains = programmeKeys.contains(entry.id)
            val empty = Composer.Empty
            if (contains) {
                composer.startReplaceGroup(-346650362)
                // Built from the configuration key, section id and entry id; for example, key
                // news, section s1 and entry e9 give expanded:news:s1:e9. The key feeds both the
                // toggle callback and sharedCover.
                val coverKey = "expanded:" + configuration.key + ":" + expandedSection.id + ":" + entry.id
                // The toggle is rebuilt when any captured input, coverKey included, reports a
                // change, or when composer.rememberedValue() returns the Composer.Empty marker; otherwise the stored
                // callback is reused.
                val changedToggle = composer.changed(keyboard) or composer.changed(expanded) or
                    composer.changed(detailSource) or composer.changed(browsePath) or
                    composer.changedInstance(pinnedGenre) or composer.changed(browse) or composer.changed(searching) or
                    composer.changedInstance(stationDetails) or composer.changed(selected) or composer.changed(parent) or
                    composer.changed(heroSource) or composer.changed(episode) or composer.changedInstance(gson) or
                    composer.changedInstance(entry) or composer.g(coverKey)
                var onToggle = composer.rememberedValue()
                if (changedToggle || onToggle === empty) {
                    onToggle = `RadioV2ScreenKt$RadioV2Screen$15$1$2$1$5$1$2$1$2$1$1`(
                        entry, coverKey, keyboard, pinnedGenre, stationDetails, gson,
                        expanded, detailSource, browsePath, browse, searching, selected,
                        parent, heroSource, episode,
                    )
                    composer.updateRememberedValue(onToggle)
                }
                // The more callback also captures model, episodeDetails and recommendationModel,
                // which the toggle lacks, so it has its own check and its own S() and o0 calls.
                val changedMore = composer.changedInstance(stationDetails) or composer.changedInstance(model) or composer.changedInstance(episodeDetails) or
                    composer.changed(detailSource) or composer.changed(browse) or
                    composer.changed(browsePath) or composer.changedInstance(pinnedGenre) or
                    composer.changed(selected) or composer.changed(searching) or
                    composer.changedInstance(recommendationModel) or composer.changed(keyboard) or composer.changed(expanded) or
                    composer.changed(parent) or composer.changed(heroSource) or
                    composer.changed(episode) or composer.changedInstance(gson) or composer.changedInstance(entry)
                var onMore = composer.rememberedValue()
                if (changedMore || onMore === empty) {
                    onMore = `RadioV2ScreenKt$RadioV2Screen$15$1$2$1$5$1$2$1$2$2$1`(
                        entry, stationDetails, episodeDetails, pinnedGenre,
                        recommendationModel, model, detailSource,
                        browse, browsePath, selected,
                        searching, keyboard, gson, expanded,
                        parent, heroSource, episode,
                    )
                    composer.updateRememberedValue(onMore)
                }
                // The cover comes from sharedCover called with coverKey, and the boolean state
                // comes from rememberBooleanState with sectionScroll and entry.id, so both follow
                // the entry id rather than the row index.
                RadioV2ScreenKt.RadioV2Program(
                    entry,
                    model,
                    controls,
                    onToggle as () -> Unit,
                    onMore as () -> Unit,
                    sharedCover.invoke(coverKey, composer, 0) as Modifier,
                    RadioV2ScreenKt.rememberBooleanState(sectionScroll, entry.id, composer),
                    0.0f,
                    composer,
                    0xc00000 or RadioV2Entry.`$stable` or (RadioV2ViewModel.`$stable` shl 3) or 0x200,
                    0,
                )
                composer.q(false)
            } else {
                // Station headers use no cover key, so coverKey is neither checked nor captured
                // for this toggle.
                composer.startReplaceGroup(-346217416)
                val changedToggle = composer.changed(keyboard) or composer.changed(expanded) or
                    composer.changed(detailSource) or composer.changed(browsePath) or
                    composer.changedInstance(pinnedGenre) or composer.changed(browse) or composer.changed(searching) or
                    composer.changedInstance(stationDetails) or composer.changed(selected) or composer.changed(parent) or
                    composer.changed(heroSource) or composer.changed(episode) or composer.changedInstance(gson) or
                    composer.changedInstance(entry)
                var onToggle = composer.rememberedValue()
                if (changedToggle || onToggle === empty) {
                    onToggle = `RadioV2ScreenKt$RadioV2Screen$15$1$2$1$5$1$2$1$2$3$1`(
                        entry, keyboard, pinnedGenre, stationDetails, gson,
                        expanded, detailSource, browsePath, browse, searching, selected,
                        parent, heroSource, episode,
                    )
                    composer.updateRememberedValue(onToggle)
                }
                val changedMore = composer.changedInstance(stationDetails) or composer.changedInstance(model) or composer.changedInstance(episodeDetails) or
                    composer.changed(detailSource) or composer.changed(browse) or
                    composer.changed(browsePath) or composer.changedInstance(pinnedGenre) or
                    composer.changed(selected) or composer.changed(searching) or
                    composer.changedInstance(recommendationModel) or composer.changed(keyboard) or composer.changed(expanded) or
                    composer.changed(parent) or composer.changed(heroSource) or
                    composer.changed(episode) or composer.changedInstance(gson) or composer.changedInstance(entry)
                var onMore = composer.rememberedValue()
                if (changedMore || onMore === empty) {
                    onMore = `RadioV2ScreenKt$RadioV2Screen$15$1$2$1$5$1$2$1$2$4$1`(
                        entry, stationDetails, episodeDetails, pinnedGenre,
                        recommendationModel, model, detailSource,
                        browse, browsePath, selected,
                        searching, keyboard, gson, expanded,
                        parent, heroSource, episode,
                    )
                    composer.updateRememberedValue(onMore)
                }
                // Unlike the programme layout, the header receives neither model nor a cover, only
                // the entry, controls and both callbacks.
                RadioV2ScreenKt.RadioV2StationHeader(
                    entry,
                    controls,
                    onToggle as () -> Unit,
                    onMore as () -> Unit,
                    composer,
                    RadioV2Entry.`$stable` or 0x40,
                )
                composer.q(false)
            }
            // Matches the e0 call made right after the entry lookup, on both branches.
            composer.q(false)
        } else {
            // When V returns false, the row body is skipped entirely and only Y() is called.
            composer.skipToGroupEnd()
        }
    }

}
