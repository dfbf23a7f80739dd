/*
 * Renders one row of a lazy blog list: it looks up the blog at the given index, builds a click
 * handler over the shared selection states, and passes it with the row callbacks, player and image
 * loader to BlogRowView. The row counts as selected by comparing it with the blog held in
 * selectedBlog.
 */
package app.blog.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.blog5.BlogInfoWrapper
import androidx.media3.exoplayer.ExoPlayer
import app.blog3.BlogRowView

class BlogItemContent(
    private val items: List<BlogInfoWrapper>,
    private val onBlogTap: (BlogInfoWrapper) -> Unit,
    private val onCommentTap: @Composable (BlogInfoWrapper) -> Unit,
    private val onTipTap: (BlogInfoWrapper) -> Unit,
    private val viewModel: BlogListViewModel,
    private val onMenuTap: (BlogInfoWrapper) -> Unit,
    private val onMenuContent: @Composable (BlogInfoWrapper) -> Unit,
    private val player: ExoPlayer,
    private val imageLoader: d5.e_2,
    private val submitFlag: MutableState<Boolean>,
    private val selectedCommentId: MutableState<String?>,
    private val intValue: MutableState<Int>,
    private val blogSelected: MutableState<Boolean>,
    private val selectedBlog: MutableState<BlogInfoWrapper?>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException when index is outside items, so the list's item count
        // must match items.size.
        val blog = items[index]
        // Keyed only on viewModel: the handler is reused across recompositions and rebuilt only
        // when viewModel changes, keeping the MutableState objects it captured first.
        val onClick = remember(viewModel) {
            BlogClickHandler(
                viewModel,
                submitFlag,
                selectedCommentId,
                intValue,
                blogSelected
            )
        }
        BlogRowView(
            onBlogTap = onBlogTap,
            onCommentTap = onCommentTap,
            onTipTap = onTipTap,
            onClick = onClick,
            onMenuTap = onMenuTap,
            onMenuContent = onMenuContent,
            blog = blog,
            viewModel = viewModel,
            isSelected = isSameBlogAs(blog, getSelectedBlogOrNull(selectedBlog)),
            player = player,
            imageLoader = imageLoader,
        )
    }
}
