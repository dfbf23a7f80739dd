/*
 * Draws a horizontal strip of three tappable icon-and-count groups for one blog: likes, comments
 * and tips. It reads the like state, the own-blog check and the three counts once per composition
 * from the view model and the blog's metadata. The like group is wired to toggleLike, and the
 * comment and tip groups call the caller's callbacks. Spacing, icon size and minimum widths all
 * come from Dimens.
 */
package app.blog3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.blog.ui.BlogListViewModel
import app.blog.ui.Dimens
import app.blog5.BlogInfoWrapper
import k0.d_2
import k0.e_2
import k0.l_2
import l0.a_2

@Composable
fun BlogActionRow(
    blog: BlogInfoWrapper,
    blogListViewModel: BlogListViewModel,
    onCommentTap: () -> Unit,
    onTipTap: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Drives both the like icon's look and which call toggleLike makes, so the shown state and the
    // tap action stay in step.
    val iLikeTip = blogListViewModel.hasOwnUnrewardedTip(blog)
    val likeCount = blog.metaData.likeCount
    val commentCount = blog.metaData.commentCount
    val tipCount = blog.metaData.tipCount
    // Despite its name, this flag gates only the tip group below, both its clickability and its
    // icon tint; the comment group stays clickable on every blog.
    val commentsEnabled = !blogListViewModel.isOwnBlog(blog)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimens.actionRowSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Dimens.actionItemSpacing),
            modifier = Modifier.clickable {
                // Passes the iLikeTip value read in this composition, so a tap acts on the state
                // currently on screen.
                toggleLike(
                    iLikeTip = iLikeTip,
                    blogListViewModel = blogListViewModel,
                    blog = blog
                )
            }.widthIn(min = Dimens.actionMinWidth)
        ) {
            // Icon and tint both switch on iLikeTip, while the count text beside it keeps the same
            // color either way.
            Icon(
                imageVector = if (iLikeTip) a_2.a(Icons.c_2) else l_2.a(Icons.b_3),
                contentDescription = null,
                modifier = Modifier.size(Dimens.actionIconSize),
                tint = if (iLikeTip) MaterialTheme.colorScheme.q else MaterialTheme.colorScheme.H
            )
            CountText(likeCount, MaterialTheme.colorScheme.H, MaterialTheme.typography.headlineMedium)
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Dimens.actionItemSpacing),
            modifier = Modifier.clickable { onCommentTap.invoke() }.widthIn(min = Dimens.actionMinWidth)
        ) {
            Icon(
                imageVector = e_2.a(Icons.b_3),
                contentDescription = null,
                modifier = Modifier.size(Dimens.actionIconSize),
                tint = MaterialTheme.colorScheme.H
            )
            CountText(commentCount, MaterialTheme.colorScheme.H, MaterialTheme.typography.headlineMedium)
        }
        // Tipping is disabled on the user's own blog
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Dimens.actionItemSpacing),
            modifier = Modifier.clickable(enabled = commentsEnabled) { onTipTap.invoke() }
                .widthIn(min = Dimens.actionMinWidth)
        ) {
            Icon(
                imageVector = d_2.a(Icons.b_3),
                contentDescription = null,
                modifier = Modifier.size(Dimens.actionIconSize),
                tint = if (commentsEnabled) MaterialTheme.colorScheme.H else MaterialTheme.colorScheme.T
            )
            // Only the icon dims when this group is disabled; the tip count keeps its normal
            // color.
            CountText(tipCount, MaterialTheme.colorScheme.H, MaterialTheme.typography.headlineMedium)
        }
    }
}

/**
 * Maps the current state to the opposite action: false calls likeBlog and true calls unlikeBlog,
 * both keyed by the blog's ownerId rather than the blog itself.
 */
private fun toggleLike(
    iLikeTip: Boolean,
    blogListViewModel: BlogListViewModel,
    blog: BlogInfoWrapper
) {
    if (!iLikeTip) {
        blogListViewModel.likeBlog(blog.ownerId)
    } else {
        blogListViewModel.unlikeBlog(blog.ownerId)
    }
}
