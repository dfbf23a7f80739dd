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
    private val detailSource: SettableState<String?>,
    private val browse: BrowseState<List<RadioBrowseNode>>,
    private val browsePath: SettableState<List<String>>,
    private val selected: SettableState<String?>,
    private val searching: SettableState<Boolean>,
    private val keyboard: KeyboardController,
    private val gson: JsonCodec2,
    private val expanded: SettableState<String?>,
    private val parent: SettableState<String?>,
    private val heroSource: SettableState<String?>,
    private val episode: SettableState<String?>,
) : () -> Unit {

    /**
     * Each invocation starts a separate startPlayback call with the same captured references.
     */
    override operator fun invoke() {

        // The source is item.pick, read when the action runs; item itself is not forwarded.
        // previousEntry is always null here, so playback started through this action never
        // receives a preceding entry.
        launchPick(
            currentEntry = stationDetails,
            currentPick = episodeDetails,
            currentNode = pinnedGenre,
            forYouModel = recommendationModel,
            radioModel = model,
            returnNodeIdState = detailSource,
            browseRootsState = browse,
            browsePathState = browsePath,
            selectedCategoryIdState = selected,
            skipReturnState = searching,
            keyboardController = keyboard,
            argsCodec = gson,
            openedNodeIdState = expanded,
            detailArgsState = parent,
            detailReturnState = heroSource,
            liveDetailArgsState = episode,
            pick = item.pick,
            openContext = null,
        )
    }
}
