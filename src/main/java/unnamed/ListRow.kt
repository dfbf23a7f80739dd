/*
 * ListRow: the scroll state of a lazy list, which a view model keeps so that its list opens where
 * it was left (androidx.compose.foundation.lazy.LazyListState).
 */
package unnamed

typealias ListRow = androidx.compose.foundation.lazy.LazyListState
