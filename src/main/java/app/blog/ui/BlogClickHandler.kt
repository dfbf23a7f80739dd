/*
 * Click callback for a blog row: it resets submitFlag, stores the blog's ownerId as
 * selectedCommentId, sets intValue to 1 and marks a blog selected.
 */
package app.blog.ui

import androidx.compose.runtime.MutableState
import app.blog5.BlogInfoWrapper

class BlogClickHandler(
    private val viewModel: BlogListViewModel,
    private val submitFlag: MutableState<Boolean>,
    private val selectedCommentId: MutableState<String?>,
    private val intValue: MutableState<Int>,
    private val blogSelected: MutableState<Boolean>,
) : (BlogInfoWrapper) -> Unit {

    override fun invoke(blog: BlogInfoWrapper) {
        // When requireLogin() returns true, none of the four states change.
        if (viewModel.requireLogin()) return
        submitFlag.value = false
        selectedCommentId.value = blog.ownerId
        intValue.value = 1
        blogSelected.value = true
    }
}
