package app.chat.base

import androidx.compose.foundation.lazy.LazyListState

/** A list view model that keeps its list's scroll state, so the position survives recomposition. */
interface Attachable {
    var listener: LazyListState?
}
