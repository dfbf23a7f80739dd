/*
 * The radio tab's navigation steps, which its click and back actions call: open an entry's detail
 * or a station, close the innermost open layer, pick a genre shortcut, open a For You pick. They
 * only rewrite the screen's state holders, written from the actions that call them:
 * parent holds the open detail entry, episode the open episode, heroSource the card the detail
 * grew from, selected the open entry as JSON (kept across configuration changes), detailSource the
 * entry the detail was opened from, browsePath the path into the browse tree, searching and
 * expanded the search field and the expanded header, selectedGenreID the genre shown.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import unnamed.JsonCodec2

@Suppress("UNCHECKED_CAST")
private fun MutableState<*>.put(value: Any?) {
    (this as MutableState<Any?>).value = value
}

/**
 * Closes the innermost open layer: the episode, then the detail (and its hero), the expanded
 * header, the search, one step of the browse path, and last the genre, which goes back to the
 * pinned one.
 */
fun back(
    pinnedGenre: RadioBrowseNode?,
    episode: MutableState<*>,
    parent: MutableState<*>,
    heroSource: MutableState<*>,
    browsePath: MutableState<*>,
    searching: MutableState<*>,
    expanded: MutableState<*>,
    selectedGenreID: MutableState<*>,
) {
    val path = browsePath.value as List<*>?
    when {
        episode.value != null -> episode.put(null)
        parent.value != null -> {
            parent.put(null)
            heroSource.put(null)
        }
        expanded.value == true -> expanded.put(false)
        searching.value == true -> searching.put(false)
        !path.isNullOrEmpty() -> browsePath.put(path.dropLast(1))
        pinnedGenre != null && selectedGenreID.value != pinnedGenre.id -> selectedGenreID.put(pinnedGenre.id)
    }
}

/** Opens an entry's detail over the list, growing from the card heroID names when given. */
fun showDetail(
    keyboard: SoftwareKeyboardController?,
    pinnedGenre: RadioBrowseNode?,
    stationDetails: RadioV2Entry?,
    gson: JsonCodec2,
    expanded: MutableState<*>,
    detailSource: MutableState<*>,
    browsePath: MutableState<*>,
    browse: State<*>,
    searching: MutableState<*>,
    selected: MutableState<*>,
    parent: MutableState<*>,
    heroSource: MutableState<*>,
    episode: MutableState<*>,
    item: RadioV2Entry,
    heroID: String? = null,
) {
    keyboard?.hide()
    searching.put(false)
    expanded.put(false)
    episode.put(null)
    detailSource.put(stationDetails)
    heroSource.put(heroID)
    parent.put(item)
    selected.put(gson.encode(item))
}

/** Opens the station of an entry (without its episode). */
fun openStation(
    keyboard: SoftwareKeyboardController?,
    pinnedGenre: RadioBrowseNode?,
    stationDetails: RadioV2Entry?,
    gson: JsonCodec2,
    expanded: MutableState<*>,
    detailSource: MutableState<*>,
    browsePath: MutableState<*>,
    browse: State<*>,
    searching: MutableState<*>,
    selected: MutableState<*>,
    parent: MutableState<*>,
    heroSource: MutableState<*>,
    episode: MutableState<*>,
    item: RadioV2Entry,
    heroID: String? = null,
) {
    val station = if (item.episodeID != null) RadioV2Entry(item.pick.copy(id = item.pick.radioID, episode = false)) else item
    showDetail(keyboard, pinnedGenre, stationDetails, gson, expanded, detailSource, browsePath, browse, searching, selected, parent, heroSource, episode, station, heroID)
}

/** Opens the entry of a pick that another screen asked for. */
fun openPick(
    keyboard: SoftwareKeyboardController?,
    pinnedGenre: RadioBrowseNode?,
    stationDetails: RadioV2Entry?,
    gson: JsonCodec2,
    expanded: MutableState<*>,
    detailSource: MutableState<*>,
    browsePath: MutableState<*>,
    browse: State<*>,
    searching: MutableState<*>,
    selected: MutableState<*>,
    parent: MutableState<*>,
    heroSource: MutableState<*>,
    episode: MutableState<*>,
    pick: RadioV2Entry,
) {
    showDetail(keyboard, pinnedGenre, stationDetails, gson, expanded, detailSource, browsePath, browse, searching, selected, parent, heroSource, episode, pick)
}

/** Shows a genre shortcut: the genre is selected and the browse path, search and header reset. */
fun selectShortcut(
    selected: MutableState<*>,
    selectedGenreID: MutableState<*>,
    expanded: MutableState<*>,
    browsePath: MutableState<*>,
    searching: MutableState<*>,
    catalog: State<*>,
    shortcut: RadioBrowseNode,
) {
    selected.put(null)
    selectedGenreID.put(shortcut.id)
    expanded.put(false)
    browsePath.put(emptyList<String>())
    searching.put(false)
}

/**
 * Opens a pick from the library: in the library an episode shows its details and a station opens
 * its page; elsewhere the pick opens as the library's entry.
 */
fun openDetails(
    gson: JsonCodec2,
    libraryDetailJson: MutableState<*>,
    episodeDetails: MutableState<*>,
    pick: ForYouPick,
    libraryDetail: RadioV2Entry?,
    onDetails: kotlin.jvm.functions.Function1<ForYouPick, Unit>,
    onStation: kotlin.jvm.functions.Function1<String, Unit>,
    library: Boolean,
) {
    if (!library) {
        val entry = RadioV2Entry(pick)
        if (entry.key != libraryDetail?.key) libraryDetailJson.put(gson.encode(entry))
        return
    }
    if (pick.isEpisode) {
        episodeDetails.put(listOf(pick))
        onDetails.invoke(pick)
        return
    }
    onStation.invoke(pick.stationId)
}

/** Opens entry as the library's detail unless it is the one already open (the JSON codec's form). */
fun updateEntry(gson: JsonCodec2, libraryDetailJson: MutableState<*>, currentEntry: RadioV2Entry?, entry: RadioV2Entry) {
    if (entry.key != currentEntry?.key) {
        libraryDetailJson.put(gson.encode(entry))
    }
}
