/*
 * Draws one blog entry as an optional summary above a play button and a formatted date, driven by
 * four state flows from the view model. The entry counts as current when the playing-blog value
 * equals its owner id. A current entry's icon and progress ring follow the playback flags, and any
 * other entry shows the default icon. Tapping the button passes the blog to togglePlayback, and
 * the changed flow values recompose the row.
 */
package app.blog3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.blog.ui.BlogListViewModel
import app.blog.ui.Dimens
import app.blog5.BlogInfoWrapper
import androidx.compose.material.icons.Icons
import j0.j0_2
import k0.u_2
import k0.y_2
import kotlin.ranges.coerceIn

@Composable
fun VoiceBlogRow(
    blog: BlogInfoWrapper,
    blogListViewModel: BlogListViewModel,
    modifier: Modifier = Modifier
) {
    // Collecting each flow as state recomposes this row whenever any of the four values changes.
    val playingBlog = blogListViewModel.playingBlogFlow.collectAsState()
    val playback = blogListViewModel.playbackFlow.collectAsState()
    val playbackActive = blogListViewModel.playbackActiveFlow.collectAsState()
    val playbackProgress = blogListViewModel.playbackProgressFlow.collectAsState()

    // Because the match is on getOwnerId, two entries with the same owner id would both show as
    // current.
    val isCurrent = playingBlog.value == blog.getOwnerId()
    // Active playback comes first: when both flags are true, the first icon wins, and every entry
    // that is not current gets the third icon.
    val icon = if (isCurrent && playbackActive.value) {
        j0_2.a(Icons.Default)
    } else if (isCurrent && playback.value) {
        y_2.a(Icons.Filled)
    }
    else{
        u_2.a(Icons.Filled)
    }

    val dimens = Dimens.instance
    val summary = blog.getMetaData().getSummary()

    // Vertical layout: optional Summary above a row of [Play Button] [Date]
    Column(
        modifier = modifier
    ) {

        // Summary (only when not blank)
        if (summary.isNotBlank()) {
            Text(
                text = summary,
                modifier = Modifier
                    .padding(bottom = dimens.smallPadding),
                color = MaterialTheme.colorScheme.G(),
                style = MaterialTheme.typography.c().copy(fontSize = dimens.smallFontSize)
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Play Button, with the playback progress drawn around the icon
            IconButton(
                onClick = { blogListViewModel.togglePlayback(blog) },
                modifier = Modifier
                    .size(dimens.iconSizeDp)
            ) {
                // The ring appears whenever this entry is current and the playback flag is set,
                // even while playbackActive is false.
                if (isCurrent && playback.value) {
                    // Progress is clamped to 0..1, so a value of 1.3 draws a full ring and a
                    // negative value draws an empty one.
                    CircularProgressIndicator(
                        progress = {
                            playbackProgress.value.coerceIn(0f, 1f)
                        },
                        modifier = Modifier
                            .size(dimens.iconSizeDp),
                        strokeWidth = dimens.iconGap
                    )
                }
                // Drawn after the ring at the same size, so the icon sits on top of it.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimens.iconSizeDp)
                )
            }
            Spacer(modifier = Modifier.width(dimens.smallSpacing))

            // Date
            Text(
                text = String.format(stringResource(R.string.labelDateIsDateOrDateTime), blog.getMetaData().getDate()),
                color = MaterialTheme.colorScheme.G(),
                style = MaterialTheme.typography.c().copy(fontSize = dimens.smallFontSize)
            )
        }

        // Trailing space after each row, using the outer padding.
        Spacer(modifier = Modifier.height(dimens.outerPadding))
    }
}

/**
 * The button, ring and icon share this size, which is 1.6 times the header height; a 40 dp header
 * gives 64 dp.
 */
private val Dimens.iconSizeDp get() = headerHeight  * 1.6f
/**
 * A fixed 2 dp ring stroke that does not depend on the Dimens values.
 */
private val Dimens.iconGap get() = Dp(2f)
