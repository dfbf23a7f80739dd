package app.ui.user

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.profile.Gender
import app.profile.UserMetaData
import coil.compose.AsyncImage

/** A user's photo in a rounded square; the placeholder shows while loading and when there is none. */
@Composable
fun UserSquareImageView(url: String?, placeHolder: Int, modifier: Modifier = Modifier) {
    val painter = painterResource(placeHolder)
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier.clip(RoundedCornerShape(6.dp)),
        placeholder = painter,
        error = painter,
        fallback = painter,
        contentScale = ContentScale.Crop
    )
}

/** A user's photo in a circle of the given size. */
@Composable
fun UserCircleImageView(
    imageUrl: String?,
    size: Dp = 48.dp,
    modifier: Modifier = Modifier,
    placeHolder: Int = R.drawable.default_avatar
) {
    val painter = painterResource(placeHolder)
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = modifier.size(size).clip(CircleShape),
        placeholder = painter,
        error = painter,
        fallback = painter,
        contentScale = ContentScale.Crop
    )
}

/** The nickname, followed by the VIP badge for a member (member_status 1). */
@Composable
fun UserNameAndVipView(
    user: UserMetaData,
    textSize: Dp = 18.dp,
    textStyle: TextStyle = MaterialTheme.typography.titleMedium,
    spaceWidth: Dp = 0.dp
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = user.nickName ?: "",
            style = textStyle,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f, fill = false)
        )
        if (user.isVip) {
            Spacer(Modifier.width(spaceWidth + 4.dp))
            Image(
                painter = painterResource(if (user.gender == Gender.FEMALE) R.drawable.badge_vip_f else R.drawable.badge_vip_m),
                contentDescription = "VIP",
                modifier = Modifier.size(textSize)
            )
        }
    }
}

/** Gender sign and age on a small coloured tag: pink for women, blue for men, grey otherwise. */
@Composable
fun UserGenderAgeView(gender: Gender, birthAge: String) {
    val (sign, colour) = when (gender) {
        Gender.FEMALE -> "\u2640" to Color(0xFFE91E63)
        Gender.MALE -> "\u2642" to Color(0xFF2196F3)
        else -> "" to Color(0xFF9E9E9E)
    }
    if (sign.isEmpty() && birthAge.isEmpty()) return
    Text(
        text = sign + birthAge,
        color = Color.White,
        fontSize = 11.sp,
        maxLines = 1,
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(colour)
            .padding(horizontal = 5.dp, vertical = 1.dp)
    )
}

/** Where the user lives, as they wrote it. */
@Composable
fun UserAreaView(user: UserMetaData) {
    Text(text = user.area ?: "", style = MaterialTheme.typography.bodyMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/** The five activity-level badges of UserMetaData.getLevelBadges; empty slots take no room. */
@Composable
fun UserLevelBadgeView(level: UserMetaData, modifier: Modifier = Modifier, size: Dp = 16.dp) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(2.dp)) {
        level.getLevelBadges().forEach { badge ->
            badge.iconResource?.let { res ->
                Image(painter = painterResource(res), contentDescription = null, modifier = Modifier.size(size))
            }
        }
    }
}
