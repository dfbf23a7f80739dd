/*
 * Click handler that opens the commenter's user detail screen from the given back stack entry, and
 * does nothing when palId is empty or whitespace.
 */
package app.blog.comments

import androidx.navigation.NavBackStackEntry
import blog.BlogCommentMetaData
import app.state.UserNavigator

class NameNotBlankAction(
    private val comment: BlogCommentMetaData,
    private val navigator: UserNavigator,
    private val entry: NavBackStackEntry
) : () -> Unit {
    override operator fun invoke() {
        if (comment.palId.isNotBlank()) {
            navigator.navigateToUserDetail(comment.palId, entry)
        }
    }
}
