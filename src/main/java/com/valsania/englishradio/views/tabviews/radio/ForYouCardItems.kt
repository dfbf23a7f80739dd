/*
 * Renders one ForYouCard per index from a list of picks and marks a card as in the library when a
 * saved pick shares its id. The play and info handlers are lambdas that capture the pick. Play
 * goes through the view model, and info goes through RadioV2PlaybackCoordinator with the pick's
 * station fields.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import unnamed.V
import unnamed.g
import unnamed.q

class ForYouCardItems(
    private val items: List<ForYouPick>,
    private val model: ForYouViewModel,
    private val saved: State<List<ForYouPick>>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var i = changed
        if ((changed and 6) == 0) {
            i = i or if (composer.changed(scope)) 4 else 2
        }
        if ((i and 0x30) == 0) {
            i = i or if (composer.changed(index)) 32 else 16
        }
        if (composer.V(i and 1, (i and 0x93) != 146)) {
            // index must lie inside items, otherwise the list lookup throws before any card is
            // built.
            val pick = items[index]
            composer.startReplaceGroup(406559746)
            val inLibrary = saved.value.any { it.id == pick.id }
            // The play handler is rebuilt when model or pick reports a change or when the value
            // read back is empty; the info handler below depends only on pick.
            val changedPlayClick = composer.changedInstance(model) or composer.g(pick)
            var localPlay = composer.rememberedValue()
            val empty = Composer.Empty
            if (changedPlayClick || localPlay === empty) {
                localPlay = { model.playPick(pick) }
                composer.updateRememberedValue(localPlay)
            }
            val changedInfoClick = composer.g(pick)
            var localInfo = composer.rememberedValue()
            if (changedInfoClick || localInfo === empty) {
                localInfo = { RadioV2PlaybackCoordinator.notifyDisplayState(pick.stationID, pick.stationName, pick.stationImage, pick.stationSite) }
                composer.updateRememberedValue(localInfo)
            }
            ForYouCard(
                pick = pick,
                inLibrary = inLibrary,
                onPlay = localPlay as () -> Unit,
                onInfo = localInfo as () -> Unit,
                composer = composer,
                changed = 0,
            )
            composer.q(false)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
