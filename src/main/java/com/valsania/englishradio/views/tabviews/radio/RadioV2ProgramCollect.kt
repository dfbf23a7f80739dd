/*
 * Mirrors one station's entry from the model's playlists into programme, suspending while the
 * collection runs.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.ChannelFactory
import unnamed.RadioAirInfo
import unnamed.SettableState
import unnamed.map

/**
 * Collects the programme of the pick's station from the model's playlists into [programme].
 */
internal suspend fun collectProgramme(
    model: RadioV2ViewModel,
    pick: ForYouPick,
    programme: SettableState<RadioAirInfo?>,
) {
    // Each playlists emission is indexed by pick.radioID and passed through
    // ChannelFactory.distinct before it is written.
    ChannelFactory.distinct(
        model.playlists.map { it[pick.radioID] },
    ).collect { programme.value = it }
}
