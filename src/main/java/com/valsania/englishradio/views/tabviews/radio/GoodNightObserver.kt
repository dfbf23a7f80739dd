/*
 * Feeds the player's status and sleep-timer flows through goodNightCheck and hands each resulting
 * flag to GoodNightCollector.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.CombinedFlow
import unnamed.FlowOperators

suspend fun observeGoodNight(
    player: PlayCenterViewModel,
    model: RadioV2ViewModel,
    goodNight: String
) {
    // Repeated results are dropped, so the view model hears only flips of the flag.
    FlowOperators.distinctUntilChanged(
        CombinedFlow(
            player.playingStatusFlow,
            player.sleepTimerCountdownFlow,
            ::goodNightCheck
        )
    ).collect(GoodNightCollector(model, goodNight))
}
