/*
 * Reads userId and blogId from the saved navigation state and builds a UserMomentListViewModel
 * whose second argument is true; the screen works through controller.
 */
package app.blog.ui

import app.blog2.BlogDataSource
import app.blog.comments.UserMomentListViewModel
import app.imagebrowser.ImageBrowserState
import app.session.SessionManager2
import app.user.UserDataSource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class BlogDetailViewModel(
    val sessionMgr: SessionManager2,
    val userDataSource: UserDataSource,
    val blogDataSource: BlogDataSource,
    val imageBrowserDataSource: ImageBrowserState,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The !! throws NullPointerException when "userId" is absent from the saved state; blogId
     * alone may be null.
     */
    private val userId = savedStateHandle.get<String>("userId")!!
    private val blogId: String? = savedStateHandle["blogId"]

    /**
     * Both ids are declared above, so they are already set when this initializer runs at
     * construction.
     */
    val controller =
        UserMomentListViewModel(sessionMgr, true, userId, blogId, userDataSource, blogDataSource, imageBrowserDataSource)
}
