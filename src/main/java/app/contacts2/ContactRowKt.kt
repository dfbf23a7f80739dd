/*
 * Renders one tappable row of a contact list: a square avatar on the left, then a column of three
 * text lines. The Pal supplies whether the contact is active, an optional custom label and a
 * time-based status string, while UserMetaData supplies the thumbnail, nickname, VIP flag, gender,
 * age, area, interest and signature. A tap anywhere in the padded row calls the supplied onClick.
 * Nothing is kept as state, so the row redraws whenever either input object changes.
 */
package app.contacts2

import app.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.profile.UserMetaData
import app.pals.Pal
import app.profile.Gender
import app.ui.user.UserGenderAgeView
import app.ui.user.UserSquareImageView

/**
 * Top alignment keeps the avatar level with the first text line even when the signature wraps to
 * two lines.
 */
@Composable
fun ContactRowView(contact: Pal, userMetaData: UserMetaData, onClick: () -> Unit) {
    // The context is needed only so describeTime can build its status text.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The Box stacks its children, so the overlay is drawn on top of the image instead of
        // beside it.
        Box {
            // Both the image and the overlay use this one size value, so the overlay always covers
            // the avatar exactly.
            val avatarSize = dimensionResource(2131165390)
            UserSquareImageView(
                userMetaData.thumbUrl,
                R.drawable.rounded_default_thumb_icon,
                modifier = Modifier.size(avatarSize)
            )
            // Inactive contacts get a translucent overlay on the avatar
            if (!contact.active) {
                Box(
                    modifier = Modifier
                        .size(avatarSize)
                        .background(Color.LightGray.copy(alpha = 0.4f))
                )
            }
        }
        // The weight lets this column fill whatever width is left after the avatar and its 8dp
        // start padding.
        Column(
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f)
        ) {
            // The status is computed once here and used only in the label below.
            val status = contact.describeTime(context)
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The badge shows only for VIP users; FEMALE gets the female badge and any other
                // gender value gets the male one.
                if (userMetaData.isVip) {
                    Image(
                        painter = painterResource(
                            if (userMetaData.gender == Gender.FEMALE) {
                                R.drawable.badge_vip_f
                            } else {
                                R.drawable.badge_vip_m
                            }
                        ),
                        contentDescription = "VIP",
                        modifier = Modifier
                            .size(20.dp)
                            .padding(end = 4.dp)
                    )
                }
                val label = buildAnnotatedString {
                    // A blank custom label counts as missing: a label of "  " with nickname "Ann"
                    // shows "Ann", and with both label and nickname null the name part is empty.
                    append(contact.label?.ifBlank { null } ?: userMetaData.nickName ?: "")
                    // The separator is added only with a non-blank status, so "Ann" plus status
                    // "S" gives "Ann · S", and "Ann" with an empty status stays "Ann" with no
                    // trailing dot.
                    if (status.isNotBlank()) {
                        withStyle(
                            SpanStyle(
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontWeight = FontWeight.Medium
                            )
                        ) {
                            // The separator and the status share the muted, medium-weight span,
                            // which sets them apart from the name.
                            append(" · ")
                            append(status)
                        }
                    }
                }
                // The weight lets this single-line Text shrink and ellipsize, so a long name never
                // pushes the VIP badge out of the row.
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Row(
                modifier = Modifier
                    .padding(top = 2.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // orEmpty turns a null interest into "", so the blank check below covers both null
                // and empty.
                val interest = userMetaData.interest.orEmpty()
                UserGenderAgeView(userMetaData.gender, userMetaData.birthAge)
                // With an area, its Text takes the weighted space; without one, a Spacer of the
                // same weight does, so the interest stays pushed to the right end either way.
                userMetaData.area?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .weight(1f),
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall
                    )
                } ?: Spacer(modifier = Modifier.weight(1f))
                if (interest.isNotBlank()) {
                    Text(
                        text = interest,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
            // A null signature becomes "", and the Text is composed in every case, showing at most
            // two lines before ellipsizing.
            val sign = userMetaData.userSign.orEmpty()
            Text(
                text = sign,
                modifier = Modifier.padding(top = 6.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
