/*
 * Records a list's size in a state and launches a scroll when the list has grown while scrolling
 * is enabled.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ListSizeSyncLambda(
    val items: List<*>,
    val scope: CoroutineScope,
    val sizeState: SettableState<Any?>,
    val enabledState: BrowseState<Any?>,
    val listState: LazyListState,
    val animateScroll: Boolean
) {
    fun run() {
        if (
            items.size > (sizeState.value as Number).toInt()
            && enabledState.value as Boolean
            && items.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val block = ListScrollLambda(listState, items, animateScroll, null, 0) as suspend CoroutineScope.() -> Unit
            scope.launch(block = block)
        }

        // Stored on every call, so growth is measured from the last run: sizes 5 then 7 launch one
        // scroll and leave 7 stored.
        sizeState.value = items.size
    }
}
