/*
 * Draws one user entry for a list, with a square photo on the left and a text column beside it.
 * The column shows the name and VIP view, then a line with gender and age, area and distance, then
 * up to two lines of signature. Tapping the row reports the user's id through onUserSelected, but
 * only when clickable is true.
 */
package find

import app.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.profile.UserMetaData
import app.ui.user.UserGenderAgeView
import app.ui.user.UserNameAndVipView
import app.ui.user.UserSquareImageView

@Composable
fun UserRow(user: UserMetaData, onUserSelected: (String) -> Unit, clickable: Boolean = true) {
    // With clickable false the plain Modifier is used, so the row has no click handler and
    // onUserSelected is never called.
    val rowModifier = if (clickable) {
        Modifier.clickable { onUserSelected(user.userId) }
    } else Modifier
    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        UserSquareImageView(
            url = user.thumbUrl,
            placeHolder = R.drawable.room_user_photo_default,
            modifier = Modifier.size(dimensionResource(R.dimen.user_photo_width))
        )
        // weight(1f) gives the text column all the width left after the fixed-size photo, so long
        // text is cut or wrapped instead of widening the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            UserNameAndVipView(
                user = user,
                textSize = 18.dp,
                textStyle = MaterialTheme.typography.titleMedium,
                spaceWidth = 1.dp
            )
            Row(
                modifier = Modifier
                    .padding(vertical = 2.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                UserGenderAgeView(
                    gender = user.gender,
                    birthAge = user.birthAge
                )
                // When area is null, a weighted Spacer takes its place, so in both cases the
                // distance text is pushed to the right end of the line.
                user.area?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .weight(1f),
                        style = MaterialTheme.typography.bodySmall,
                        maxLines = 1
                    )
                } ?: Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = user.distanceText,
                    modifier = Modifier.padding(horizontal = 4.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 1
                )
            }
            // A null signature shows as empty text that still takes the top padding. A longer
            // signature stops after two lines with an ellipsis.
            Text(
                text = user.userSign ?: "",
                modifier = Modifier.padding(top = 4.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}
