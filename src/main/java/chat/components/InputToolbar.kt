package chat.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * InputToolbar — поле вводу з кнопками voice, emoji, send та меню вкладень (photo / video).
 *
 * @param message поточний текст у полі вводу.
 * @param onMessageChange callback на кожну зміну тексту.
 * @param onSend callback на натискання send (IME-дія Send або кнопка).
 * @param onVoiceClick callback на натискання voice.
 * @param onEmojiClick callback на натискання emoji.
 * @param onPhotoClick callback на вибір photo у меню вкладень.
 * @param onVideoClick callback на вибір video у меню вкладень.
 * @param enabled false → autoCorrect у KeyboardOptions вимкнено.
 * @param autoCorrect пробрасується як autoCorrect у KeyboardOptions (разом з enabled).
 * @param capitalizeSentences true → KeyboardCapitalization.Sentences.
 * @param focusRequest change-counter: при значенні > 0 запитує фокус для text-field і викликає keyboard controller.
 */
@Composable
fun InputToolbarView(
    message: String,
    onMessageChange: (String) -> Unit,
    onSend: () -> Unit,
    onVoiceClick: () -> Unit,
    onEmojiClick: () -> Unit,
    onPhotoClick: () -> Unit,
    onVideoClick: () -> Unit,
    enabled: Boolean = true,
    autoCorrect: Boolean = true,
    capitalizeSentences: Boolean = true,
    focusRequest: Int = 0,
    modifier: Modifier = Modifier
) {
    // Kept with remember, so the menu resets to closed whenever this composable leaves the
    // composition.
    var showAttachMenu by remember { mutableStateOf(false) }
    // Remembered so the same requester stays attached to the text field across recompositions; the
    // effect above relies on that attachment.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Runs again only when focusRequest changes, so a caller must pass a new value each time to
    // ask again; repeating the same number does nothing. Zero and negative values never request
    // focus.
    LaunchedEffect(focusRequest) {
        if (focusRequest > 0) {
            // Focus moves to the text field first, then the software keyboard is shown. With no
            // keyboard controller in the composition, only the focus step happens.
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }

    Surface(
        modifier = modifier.fillMaxWidth(),
        tonalElevation = 2.dp,
        shadowElevation = 0.dp
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = onVoiceClick,
                modifier = Modifier.size(36.dp)
            ) {
                Icon(Icons.Filled.Mic, contentDescription = "Voice")
            }

            TextField(
                value = message,
                onValueChange = onMessageChange,
                modifier = Modifier
                    .weight(1f)
                    .heightIn(max = 52.dp)
                    .focusRequester(focusRequester),
                textStyle = TextStyle(fontSize = 15.sp),
                placeholder = { Text("Write a message…") },
                keyboardOptions = KeyboardOptions(
                    capitalization = if (capitalizeSentences) KeyboardCapitalization.Sentences
                                     else KeyboardCapitalization.None,
                    autoCorrectEnabled = enabled && autoCorrect,
                    imeAction = ImeAction.Send
                ),
                keyboardActions = KeyboardActions(
                    onSend = {
                        if (message.trim().isNotEmpty()) onSend()
                    }
                ),
                singleLine = false,
                maxLines = 4,
                minLines = 1
            )

            IconButton(
                onClick = onEmojiClick,
                modifier = Modifier.size(36.dp)
            ) {
                Icon(Icons.Filled.Face, contentDescription = "Emoji")
            }

            // Send button — shown when text non-empty, else attach (+) button
            if (message.trim().isNotEmpty()) {
                // Shown only while the trimmed text is non-empty, so this direct onSend can never
                // fire for blank or whitespace-only input. The IME Send action applies the same
                // trim check.
                IconButton(
                    onClick = onSend,
                    modifier = Modifier.size(36.dp)
                ) {
                    Icon(Icons.Filled.Send, contentDescription = "Send")
                }
            } else {
                // Whitespace-only text counts as empty, so the attach button replaces Send here.
                IconButton(
                    onClick = { showAttachMenu = true },
                    modifier = Modifier.size(36.dp)
                ) {
                    Icon(Icons.Filled.Add, contentDescription = "Attach")
                }
            }
        }
    }

    // The confirmButton slot is left empty, so Cancel and a dismiss outside the dialog are the
    // only ways to close it without choosing Photo or Video.
    if (showAttachMenu) {
        // Attach-menu (photo / video) у вигляді AlertDialog з TextButton'ами.
        AlertDialog(
            onDismissRequest = { showAttachMenu = false },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = { showAttachMenu = false }) {
                    Text("Cancel")
                }
            },
            title = { Text("Attach") },
            text = {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The menu closes before the callback runs, so it is dismissed even if
                    // onPhotoClick opens another screen or picker. For example, tapping Photo sets
                    // showAttachMenu to false and then calls onPhotoClick once.
                    TextButton(onClick = {
                        showAttachMenu = false
                        onPhotoClick()
                    }) {
                        Text("Photo")
                    }
                    Spacer(modifier = Modifier.width(16.dp))
                    TextButton(onClick = {
                        showAttachMenu = false
                        onVideoClick()
                    }) {
                        Text("Video")
                    }
                }
            }
        )
    }
}
