/*
 * Shows a full-width row of message text in which everything from the first case-insensitive match
 * of the camera-permission string onward is bold. The row is clickable only until its first tap.
 * That tap sets the local dismissed state, sets msg.pinned and calls onAction. The resulting
 * recomposition then drops the clickable modifier.
 */
package chat.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.model.MessageEvent
import app.chat.model.PalMessage
import com.valsania.englishradio.R

// Inline permission request strip; the text from the highlighted keyword on is bold,
// and tapping it once marks the message and runs the action.
@Composable
fun ImagePermissionRequestView(
    msg: PalMessage, message: String, action: MessageEvent, onAction: () -> Unit, modifier: Modifier = Modifier
) {
    // Seeded from msg.pinned, so a message already acted on never becomes tappable again.
    var dismissed by remember { mutableStateOf(msg.pinned) }
    // This is the localized resource text, so the match depends on the device language as well as
    // on the message.
    val knownNames = stringResource(R.string.permission_camera)
    val annotated = buildAnnotatedString {
        // indexOf returns -1 when the string is absent. With a match at index 10, characters 0 to
        // 9 stay plain and the rest, keyword included, is bold.
        val range = message.indexOf(knownNames, ignoreCase = true)
        if (range >= 0) {
            append(message.substring(0, range))
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(message.substring(range)) }
        } else {
            // When there is no match, the whole message is plain text.
            append(message)
        }
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(if (!dismissed) Modifier.clickable(onClick = { dismissed = true; msg.pinned = true; onAction() }) else Modifier)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = annotated, fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurface)
    }
}
