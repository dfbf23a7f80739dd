/*
 * Renders a vertically scrolling list of user rows, with scroll state held in an external
 * Attachable so the same list state is reused across compositions. An optional coroutine watches
 * the list state and reports an estimated scroll distance to the caller. Paging is driven from
 * item composition: when the last row is composed and the FeedListener reports more data, it asks
 * for the next page.
 */
package find

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.base.Attachable
import app.chat.base.FeedListener
import app.profile.UserMetaData

@Composable
fun UserListScrollable(
    userList: List<UserMetaData>,
    onUserSelected: (String) -> Unit,
    pageableInterface: FeedListener,
    scrollStatePersist: Attachable,
    paddingValues: PaddingValues,
    onScrollFraction: ((Float) -> Unit)? = null,
    modifier: Modifier = Modifier,
) {

    // Reuses the list state already held by scrollStatePersist, so scroll position carries over
    // when this composable re-enters composition; a remembered state is created only when none is
    // held.
    val listState = scrollStatePersist.listener ?: rememberLazyListState()

    // The state is stored only when the holder is empty, so later compositions pick up this same
    // instance instead of replacing it.
    if (scrollStatePersist.listener == null) {
        scrollStatePersist.listener = listState
    }
    // Reports the list's scroll offset to onScrollFraction while it scrolls
    LaunchedEffect(key1 = listState, key2 = onScrollFraction) {
        // When onScrollFraction is null, nothing is collected. Keying the effect on the callback
        // restarts collection whenever a different callback is passed.
        onScrollFraction?.run {
            snapshotFlow {
                listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset
            }.collect { (index, offset) ->
                val scrollOffset = index * 120.0f + offset
                this(scrollOffset)
            }
        }
    }

    LazyColumn(
        state = listState,
        contentPadding = paddingValues,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        buildUserList(userList, onUserSelected, pageableInterface, this)
    }
}

private fun buildUserList(
    userList: List<UserMetaData>,
    onUserSelected: (String) -> Unit,
    pageableInterface: FeedListener,
    lazyListScope: LazyListScope
) {

    lazyListScope.itemsIndexed(userList) { index, thisUser ->
        UserRow(thisUser, onUserSelected)
        // Paging is triggered by composing the final row rather than by checking scroll position,
        // and only while canLoadMore() is true.
        if (index == userList.size - 1 && pageableInterface.canLoadMore()) {
            pageableInterface.loadNextPage()
        }
    }
}
