/*
 * BrowseState: a read-only Compose state that the screens observe (androidx.compose.runtime.State),
 * such as an animated value or a flow collected as state.
 */
package unnamed

typealias BrowseState<T> = androidx.compose.runtime.State<T>
