/*
 * Consumes a pending pick that arrives as a JSON string in incoming state, decodes it into a
 * RadioV2Entry, and passes it to openPick together with the screen's shared browse, selection and
 * hero states. Before decoding, search mode is switched off and the browse path is emptied. After
 * the pick has been opened, the stored pick is cleared so that it is handled only once.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.BrowseState
import unnamed.JsonCodec2
import unnamed.JsonText
import unnamed.KeyboardController
import unnamed.ScreenEntry
import unnamed.SettableState

internal suspend fun openPickEffect(
    incoming: BrowseState<Any?>,
    gson: JsonCodec2,
    entry: ScreenEntry,
    searching: SettableState<Any?>,
    browsePath: SettableState<Any?>,
    keyboard: KeyboardController,
    pinnedGenre: RadioBrowseNode?,
    stationDetails: RadioV2Entry?,
    expanded: SettableState<Any?>,
    detailSource: SettableState<Any?>,
    browse: BrowseState<Any?>,
    selected: SettableState<Any?>,
    parent: SettableState<Any?>,
    heroSource: SettableState<Any?>,
    episode: SettableState<Any?>
) {
    // A null value means no pick is pending, so none of the states change.
    val value = incoming.value as String?
    if (value != null) {
        // openPick therefore always starts with search closed and an empty browse path, whatever
        // was showing before.
        searching.value = false
        browsePath.value = emptyList<Any>()
        val tree = JsonText.parse(value).asObject()
        // Without a "pick" field the payload is a bare ForYouPick
        val pick = if (tree.members.containsKey("pick")) {
            // The payload already has the full entry shape, so it decodes directly.
            gson.decode(tree, RadioV2Entry::class.java)
        } else {
            RadioV2Entry(gson.decode(tree, ForYouPick::class.java))
        }
        openPick(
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
            pick
        )
        // Clear the pending pick
        entry.state().put(null, "radio-v2-open-pick")
    }
}
