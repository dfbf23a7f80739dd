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
     * A no-input callback. Each invocation calls startPlayback once with the stored references, so
     * repeated taps start playback repeatedly.
     */
    override operator fun invoke() {

        // item contributes only its pick, evaluated at invocation, as the playback source.
        // previousEntry is passed as null, so no earlier entry is handed on from here.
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
