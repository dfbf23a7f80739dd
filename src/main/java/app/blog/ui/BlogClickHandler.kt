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
        // When login is required, no state is changed.
        if (viewModel.requireLogin()) return
        setSubmitFlag(submitFlag, false)
        // The blog's ownerId is stored as the selected comment id.
        setSelectedCommentId(selectedCommentId, blog.ownerId)
        setIntValue(intValue, 1)
        setBlogSelected(blogSelected, true)
    }
}
