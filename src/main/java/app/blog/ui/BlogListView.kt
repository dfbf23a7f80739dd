/*
 * Shows the view model's blogs as a lazy column of rows and drives paging and scroll reporting
 * from the list state. The blogs flow is collected as Compose state. One effect reports a scroll
 * number to onScroll. Another calls loadMore when the last visible row reaches the end of the
 * loaded list. Each row gets navigation callbacks built from the user navigator, the from entry
 * and the view model's isPublicFeed flag, while like and playback taps go straight to the view
 * model.
 */
package app.blog.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.blog5.BlogItem
import app.blog5.MessageType
import app.state.rememberUserNavigator
import coil.compose.AsyncImage

/**
 * The blogs of a list view model, one row each: writer, text or caption, pictures, likes and
 * comments. Reaching the end asks for the next page; onScroll gets how far the list has scrolled.
 */
@Composable
fun BlogListView(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: BlogListViewModel,
    contentPadding: PaddingValues,
    onScroll: (Float) -> Unit = {},
) {
    val navigator = rememberUserNavigator(navController)
    val blogs by viewModel.blogs.collectAsState()
    val listState = rememberLazyListState()

    LaunchedEffect(listState) {
        // The reported value is index times 1000 plus the pixel offset inside that row, so it
        // grows while scrolling down; for example, row 1 scrolled by 250 px gives 1250.
        snapshotFlow { listState.firstVisibleItemIndex * 1000f + listState.firstVisibleItemScrollOffset }
            .collect { onScroll(it) }
    }
    // Keying on blogs.size restarts the flow after each page, so the current last index is checked
    // again at once. If the whole list still fits on screen, the next page is asked for without a
    // scroll. Repeated calls are harmless because loadMore returns while loading or when no page
    // is left. With 20 blogs, a last visible index of 19 is at least 19, so loadMore runs.
    LaunchedEffect(listState, blogs.size) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { last -> if (last != null && last >= blogs.size - 1) viewModel.loadMore() }
    }

    LazyColumn(
        state = listState,
        contentPadding = contentPadding,
        modifier = Modifier.fillMaxSize().testTag("blog_list"),
    ) {
        // Rows are keyed by ownerId, which must be unique within the list for LazyColumn. The same
        // id is passed as the blog id to the comments and likes routes, together with isPublicFeed
        // so those screens read the same side; the likes route also gets true.
        items(blogs, key = { it.ownerId }) { blog ->
            BlogListRow(
                blog = blog,
                viewModel = viewModel,
                onUser = { navigator.navigateToUserDetail(blog.metaData.userId, from) },
                onComments = { navigator.navigateToBlogComments(viewModel.isPublicFeed(), blog.ownerId, from) },
                onLikes = { navigator.navigateToBlogReviewers(viewModel.isPublicFeed(), blog.ownerId, true, from) },
            )
            // Every row, the last included, is followed by a divider.
            HorizontalDivider()
        }
    }
}

/**
 * One blog row: the writer's name (a tap opens the user), content by type, location, up to three
 * pictures, and a bar with the like toggle, like count and comment entry.
 */
@Composable
private fun BlogListRow(
    blog: BlogItem,
    viewModel: BlogListViewModel,
    onUser: () -> Unit,
    onComments: () -> Unit,
    onLikes: () -> Unit,
) {
    val meta = blog.metaData
    Column(
        modifier = Modifier.fillMaxWidth().padding(12.dp).testTag("blog_row_${blog.ownerId}"),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // writerName reads the user cache and gives an empty string when the nickname is null.
        Text(
            text = viewModel.writerName(blog),
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.clickable(onClick = onUser),
        )
        // Voice shows a play button, replyCount followed by a double quote, and the subtitle.
        // Video shows only the subtitle. Every other type shows the title. Blank strings are
        // skipped.
        when (meta.contentType) {
            MessageType.VOICE -> Row(verticalAlignment = Alignment.CenterVertically) {
                // togglePlayback uses metaData.title as the media source; tapping the blog that is
                // already loaded pauses or resumes it instead. The icon stays the play arrow.
                IconButton(onClick = { viewModel.togglePlayback(blog) }) {
                    Icon(Icons.Default.PlayArrow, contentDescription = null)
                }
                Text("${meta.replyCount}\"")
                if (meta.subtitle.isNotBlank()) Text(meta.subtitle, modifier = Modifier.padding(start = 8.dp))
            }
            MessageType.VIDEO -> if (meta.subtitle.isNotBlank()) Text(meta.subtitle)
            else -> if (meta.title.isNotBlank()) Text(meta.title)
        }
        if (meta.location.isNotBlank()) {
            Text(meta.location, style = MaterialTheme.typography.bodySmall)
        }
        if (blog.images.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // At most three thumbnails are shown; with five images only the first three
                // appear. A blank thumbUrl falls back to imageUrl.
                blog.images.take(3).forEach { image ->
                    AsyncImage(
                        model = image.thumbUrl.ifBlank { image.imageUrl },
                        contentDescription = null,
                        modifier = Modifier.size(96.dp),
                    )
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // liked is recomputed at each recomposition from whether the session user's id is
            // among the mentions' palId values. After a tap, the row only changes once the blogs
            // flow emits a changed copy of this blog.
            val liked = viewModel.hasOwnUnrewardedTip(blog)
            IconButton(
                onClick = { if (liked) viewModel.unlikeBlog(blog.ownerId) else viewModel.likeBlog(blog.ownerId) },
                modifier = Modifier.testTag("blog_like_${blog.ownerId}"),
            ) {
                Icon(if (liked) Icons.Default.Favorite else Icons.Default.FavoriteBorder, contentDescription = null)
            }
            // The like count is mentions.size; tapping it opens the likes list.
            Text(
                blog.mentions.size.toString(),
                modifier = Modifier.clickable(onClick = onLikes).testTag("blog_likes_${blog.ownerId}"),
            )
            // Shows viewCount after the bubble; tapping it opens the comments.
            Text(
                "💬 ${meta.viewCount}",
                modifier = Modifier.padding(start = 16.dp).clickable(onClick = onComments).testTag("blog_comments_${blog.ownerId}"),
            )
        }
    }
}
