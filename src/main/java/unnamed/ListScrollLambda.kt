/*
 * ListScrollLambda: the suspend block that the list handlers launch when a list has grown: it brings
 * the list's last item into view, animated or at once.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import kotlin.coroutines.Continuation

class ListScrollLambda(
    private val listState: LazyListState,
    private val items: List<*>,
    private val animate: Boolean,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    /** The list form: scrolls with an animation. */
    constructor(listState: LazyListState, items: List<*>, completion: Continuation<*>?, kind: Int) :
        this(listState, items, true, completion, kind)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val last = items.size - 1
        if (last < 0) return
        if (animate) listState.animateScrollToItem(last) else listState.scrollToItem(last)
    }
}
