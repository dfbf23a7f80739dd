/*
 * Captures a startPlayback call as a no-argument action. Its fields and forwarding match
 * PlaybackAction: station and episode details, the pinned genre, both view models, keyboard,
 * codec, browse state and the settable holders are stored at construction and passed by name when
 * invoked.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.BrowseState
import unnamed.JsonCodec2
import unnamed.KeyboardController
import unnamed.SettableState

/** A class instance implementing a `() -> Unit` functional type used in Radio. */
private class PlaybackFromDetailAction(
    private val item: RadioV2Entry,
    private val stationDetails: RadioV2Entry,
    private val episodeDetails: ForYouPick,
    private val pinnedGenre: RadioBrowseNode,
    private val recommendationModel: ForYouViewModel,
    private val model: RadioV2ViewModel,
    private val detailSource: SettableState<Any?>,
    private val browse: BrowseState<Any?>,
    private val browsePath: SettableState<Any?>,
    private val selected: SettableState<Any?>,
    private val searching: SettableState<Any?>,
    private val keyboard: KeyboardController,
    private val gson: JsonCodec2,
    private val expanded: SettableState<Any?>,
    private val parent: SettableState<Any?>,
    private val heroSource: SettableState<Any?>,
    private val episode: SettableState<Any?>,
) : () -> Unit {

    /**
     * A no-input callback. Each invocation calls startPlayback once with the stored references, so
     * repeated taps start playback repeatedly.
     */
    override operator fun invoke() {

        // item contributes only its pick, evaluated at invocation, as the playback source.
        // previousEntry is passed as null, so no earlier entry is handed on from here.
        startPlayback(
            stationDetails = stationDetails,
            episodeDetails = episodeDetails,
            pinnedGenre = pinnedGenre,
            recommendationModel = recommendationModel,
            model = model,
            detailSource = detailSource,
            browse = browse,
            browsePath = browsePath,
            selected = selected,
            searching = searching,
            keyboard = keyboard,
            gson = gson,
            expanded = expanded,
            parent = parent,
            heroSource = heroSource,
            episode = episode,
            source = item.pick,
            previousEntry = null,
        )
    }
}
