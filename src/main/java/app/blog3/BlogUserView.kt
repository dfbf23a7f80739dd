/*
 * Renders a blog author's header row with an avatar, the name and VIP badge, the relative post
 * time, and the area. The relative time is worked out from the blog's formatted date on each
 * recomposition. Tapping the avatar hands the user's id to the caller through selectUser. The
 * outer row has a single weighted child, so that child fills the row's whole width.
 */
package app.blog3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.blog.ui.Dimens
import app.blog5.BlogInfoWrapper
import app.profile.UserMetaData
import app.ui.user.UserNameAndVipView
import app.ui.user.UserCircleImageView
import app.util.DateFormatUtils

/**
 * Reads the context through LocalContext, so this must run inside composition; the time difference
 * is recomputed on every recomposition rather than remembered.
 */
@Composable
fun BlogUserView(
    onUserSelected: (String) -> Unit,
    userMetaData: UserMetaData,
    blog: BlogInfoWrapper
) {
    // 获取时间差
    val timeDiff = DateFormatUtils.getTimeDifference(LocalContext.current, blog.getFormattedDate())

    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 用户头像和信息
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 用户头像
            val avatarSize = Dimens.largeSpacing.dp
            // Only the avatar carries a click modifier, so taps on the name, time or area text do
            // not select the user.
            UserCircleImageView(
                imageUrl = userMetaData.thumbUrl,
                size = avatarSize,
                modifier = Modifier.clickable { selectUser(onUserSelected, userMetaData) }
            )

            Column(
                modifier = Modifier.padding(start = Dimens.gapWidth.dp),
                verticalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                // 用户名和时间
                Row(verticalAlignment = Alignment.CenterVertically) {
                    UserNameAndVipView(userMetaData, 18.dp, MaterialTheme.typography.titleSmall, 0.dp)
                    // The dot separator and the relative time stay on one line, padded 8dp from
                    // the name and aligned by their first text baseline within this row.
                    Text(
                        text = "· $timeDiff",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 1,
                        modifier = Modifier.padding(start = 8.dp).alignBy(FirstBaseline)
                    )
                }

                // 地区信息
                Text(
                    text = userMetaData.area ?: "",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    modifier = Modifier.offset(y = (-2).dp)
                )
            }
        }
    }
}

/**
 * Forwards only the user's id to the callback, with no check on it, so whatever id the metadata
 * holds reaches the caller unchanged.
 */
private fun selectUser(
    onUserSelected: (String) -> Unit,
    userMetaData: UserMetaData
) {
    onUserSelected(userMetaData.userId)
}
