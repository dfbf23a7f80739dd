/*
 * Turns a startPlayback call into a no-argument action for one entry. It captures the station and
 * episode details, the pinned genre, the playback and recommendation view models, the keyboard,
 * the codec, the browse state and nine settable holders. Everything is forwarded on invocation,
 * with two arguments derived rather than taken directly from a field.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.BrowseState
import unnamed.JsonCodec2
import unnamed.KeyboardController
import unnamed.SettableState

/** A class instance implementing a `() -> Unit` functional type used in Radio. */
private class PlaybackAction(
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
     * Each invocation starts a separate startPlayback call with the same captured references.
     */
    override operator fun invoke() {

        // The source is item.pick, read when the action runs; item itself is not forwarded.
        // previousEntry is always null here, so playback started through this action never
        // receives a preceding entry.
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
