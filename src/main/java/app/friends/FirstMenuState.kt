package app.friends

import app.blog.ui.BlogListViewModel
import app.chat3.ConversationViewModel

/**
 * The scroll offsets of the Me tab's lists, which fade in its top bar: the message list's (the
 * first menu) and the moments'.
 */
class FirstMenuState(
    private val onMessagesScroll: (Float) -> Unit,
    private val onMomentsScroll: (Float) -> Unit,
) {
    fun setAnimatedOffset(offset: Float) = onMessagesScroll(offset)

    fun setAnimatedOffsetValue(offset: Float) = onMomentsScroll(offset)
}

/** The message list's view model: the user's groups and recent conversations. */
val HomeViewModel.chatHelper: ConversationViewModel get() = profileTab

/** The moments list's view model. */
val HomeViewModel.postHelper: BlogListViewModel get() = blogsTab
