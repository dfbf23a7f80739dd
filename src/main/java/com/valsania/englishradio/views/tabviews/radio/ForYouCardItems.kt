/*
 * Renders one ForYouCard per index from a list of picks and marks a card as in the library when a
 * saved pick shares its id. The play and info handlers are lambdas that capture the pick. Play
 * goes through the view model, and info goes through RadioV2PlaybackCoordinator with the pick's
 * station fields.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.b73
import unnamed.qu7
import unnamed.zf4
import unnamed.S
import unnamed.V
import unnamed.Y
import unnamed.e
import unnamed.e0
import unnamed.g
import unnamed.i
import unnamed.o0
import unnamed.q
import androidx.compose.runtime.Composer

class ForYouCardItems(
    private val items: List<ForYouPick>,
    private val model: ForYouViewModel,
    private val saved: qu7<List<ForYouPick>>,
) : Function4<zf4, Int, b73, Int, Unit> {
    override fun invoke(scope: zf4, index: Int, composer: b73, changed: Int) {
        var i = changed
        if ((changed and 6) == 0) {
            i = i or if (composer.g(scope)) 4 else 2
        }
        if ((i and 0x30) == 0) {
            i = i or if (composer.e(index)) 32 else 16
        }
        if (composer.V(i and 1, (i and 0x93) != 146)) {
            // index must lie inside items, otherwise the list lookup throws before any card is
            // built.
            val pick = items[index]
            composer.e0(406559746)
            val inLibrary = saved.value.any { it.id == pick.id }
            // The play handler is rebuilt when model or pick reports a change or when the value
            // read back is empty; the info handler below depends only on pick.
            val changedPlayClick = composer.i(model) or composer.g(pick)
            var localPlay = composer.S()
            val empty = Composer.Empty
            if (changedPlayClick || localPlay === empty) {
                localPlay = { model.playPick(pick) }
                composer.o0(localPlay)
            }
            val changedInfoClick = composer.g(pick)
            var localInfo = composer.S()
            if (changedInfoClick || localInfo === empty) {
                localInfo = { RadioV2PlaybackCoordinator.notifyDisplayState(pick.stationID, pick.stationName, pick.stationImage, pick.stationSite) }
                composer.o0(localInfo)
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
            composer.Y()
        }
    }
}
