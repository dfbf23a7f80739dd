/*
 * Draws one friend request as a horizontal row: the sender's avatar, a text column with the
 * sender's details, and a column holding the reject and accept buttons. It keeps no state.
 * Everything shown comes from `item`, and every tap goes back to the caller through the three
 * callbacks. Tapping the row outside the buttons calls `onClickProfile`, while each button calls
 * only its own handler.
 */
package app.friends.requests

import app.R
import app.contacts.ContactItemDimensions
import app.ui.user.UserGenderAgeView
import app.ui.user.UserSquareImageView

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun FriendRequestRow(item: FriendRequestItem, onAccept: () -> Unit, onReject: () -> Unit, onClickProfile: () -> Unit) {
  val user = item.user
  Row(
      verticalAlignment = Alignment.Top,
      modifier = Modifier.fillMaxWidth().clickable { onClickProfile() }.padding(horizontal = 14.dp, vertical = 14.dp)) {
    UserSquareImageView(user.thumbUrl, R.drawable.ic_emptyavatar, Modifier.size(dimensionResource(R.dimen.avatar_medium)))
    // With `weight(1f)`, this column takes only the width left over after the avatar and the
    // button column. Long text is therefore cut off by `maxLines` instead of pushing the buttons
    // out of the row.
    Column(modifier = Modifier.padding(start = 8.dp).weight(1f)) {
      Row(verticalAlignment = Alignment.CenterVertically) {
        // The nickname's weight keeps the gender and age view at the end of the line. A null
        // nickname shows as empty text.
        Text(user.nickName ?: "", modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold, maxLines = 1, style = MaterialTheme.typography.labelLarge)
        UserGenderAgeView(user.gender, user.birthAge)
      }
      Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(top = 8.dp)) {
        Icon(Icons.Filled.Person, contentDescription = null, modifier = Modifier.size(16.dp), tint = MaterialTheme.colorScheme.tertiary)
        // The request's own reason comes first, then the user's area, then an empty string. For
        // example, a null reason with area "X" shows "X".
        val reason = item.request.reason ?: user.area ?: ""
        Text(reason, modifier = Modifier.padding(start = 6.dp), maxLines = 1, style = MaterialTheme.typography.labelMedium)
      }
      Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(top = 6.dp)) {
        Icon(Icons.Filled.Phone, contentDescription = null, modifier = Modifier.size(16.dp), tint = MaterialTheme.colorScheme.tertiary)
        // Blank names count as missing and fall back to the placeholder text.
        val contactNames = item.request.contactNames?.takeUnless { it.isBlank() }
        // The placeholder string is used only when the names are null or blank.
        val phoneBookNames = contactNames ?: stringResource(R.string.af_no_phonebook_users)
        // This line allows two lines, where the other text lines allow one, so a longer list of
        // contact names has room.
        Text(phoneBookNames, modifier = Modifier.padding(start = 6.dp), maxLines = 2, style = MaterialTheme.typography.labelMedium)
      }
    }
    // The two buttons are stacked with a 6dp gap and aligned to the end of the row.
    Column(horizontalAlignment = Alignment.End, modifier = Modifier.padding(start = 8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
      // Both buttons use the same width and height from `ContactItemDimensions`, so they line up
      // in the column.
      OutlinedButton(
                colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.tertiary),
                modifier =
                    Modifier.width(ContactItemDimensions.imageSize).height(ContactItemDimensions.renewButtonSize),
                onClick = onReject,

                content = { Text(stringResource(R.string.label_reject)) })

      Button(
          modifier = Modifier.width(ContactItemDimensions.imageSize).height(ContactItemDimensions.renewButtonSize),
          onClick = onAccept,
          shape = RoundedCornerShape(50),
          content = { Text(stringResource(R.string.action_accept)) },
      )
    }
  }
}
