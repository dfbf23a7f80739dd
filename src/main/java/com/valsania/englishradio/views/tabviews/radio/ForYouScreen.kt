/*
 * Suspend helpers that pass missing keys to the view model and carry out pending scroll-to-top
 * requests.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

suspend fun loadRecentEntries(
    radioModel: RadioV2ViewModel,
    missing: List<String>,
) {
    radioModel.loadRecentFeeds(missing)
}

suspend fun scrollRadioToTop(
    state: LazyListState,
    handled: MutableIntState,
    requested: State<Int>,
) {
    // With handled 2 and requested 3, this scrolls once and records 3, so repeated calls do
    // nothing until the request changes.
    if (handled.intValue != requested.value) {
        state.scrollToItem(0)
        handled.intValue = requested.value
    }
}
