/*
 * Members that the RadioV2 tab's classes read from library and shared classes under their own
 * names; each hands on to the real member.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.lazy.LazyListState

/** A list's first visible item and its offset, as the state keeps its scroll position. */
class ListScrollPosition(val index: Int, val scrollOffset: Int)

val LazyListState.position: ListScrollPosition
    get() = ListScrollPosition(firstVisibleItemIndex, firstVisibleItemScrollOffset)

fun RadioBrowseNode.id(): String = id
