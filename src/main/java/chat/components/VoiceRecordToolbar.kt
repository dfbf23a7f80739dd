/*
 * Renders a push-to-talk bar with a keyboard button that calls onSwitchToText and a hold area
 * whose press gesture drives the recording callbacks. A press sets isPressed, clears isCancelled
 * and calls onPressStart. A normal release then calls onPressEnd unless isCancelled is set, while
 * a cancelled gesture calls onCancel. Both flags are reset after every press, and the background
 * and label read them, so the bar redraws as a press begins and ends.
 */
package chat.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Keyboard
import com.valsania.englishradio.R

@Composable
fun VoiceRecordToolbar(
    onPressStart: () -> Unit,
    onPressEnd: () -> Unit,
    onCancel: () -> Unit,
    onSwitchToText: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Kept in remembered State so the gesture coroutine, which outlives recompositions, writes the
    // same objects the composition reads.
    val isPressed = remember { mutableStateOf(false) }
    val isCancelled = remember { mutableStateOf(false) }

    Surface(
        modifier = modifier.fillMaxWidth(),
        tonalElevation = 2.dp
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            IconButton(onClick = onSwitchToText, modifier = Modifier.size(36.dp)) {
                Icon(Icons.Filled.Keyboard, contentDescription = stringResource(id = R.string.action_switch_to_keyboard))
            }

            val shape = RoundedCornerShape(8.dp)

            // Keyed on Unit, so the detector starts once and keeps running across recompositions
            // rather than restarting each time the bar redraws.
            val gestureModifier = Modifier.pointerInput(Unit) {
                detectTapGestures(
                    onPress = { _ ->
                        isPressed.value = true
                        isCancelled.value = false
                        onPressStart()

                        val released = tryAwaitRelease()
                        if (released) {
                            // Reached only when tryAwaitRelease returned true, meaning the pointer
                            // went up normally instead of the gesture being cancelled.
                            if (!isCancelled.value) {
                                onPressEnd()
                            } else {
                                onCancel()
                            }
                        } else {
                            // If release did not happen (e.g., cancelled by system), treat as cancel
                            onCancel()
                        }
                        isPressed.value = false
                        isCancelled.value = false
                    }
                )
            }

            // Uses the error colour at 20% alpha only while a press is active and not cancelled.
            // Both the idle and the cancelled states fall back to surfaceVariant.
            val background = if (isPressed.value && !isCancelled.value)
                MaterialTheme.colorScheme.error.copy(alpha = 0.2f)
            else MaterialTheme.colorScheme.surfaceVariant

            // Padding comes before clip and the gesture modifier, so the 8dp side margins are
            // neither clipped nor touch-sensitive. Only the inner rounded area starts a recording.
            Surface(
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
                    .padding(horizontal = 8.dp, vertical = 0.dp)
                    .clip(shape)
                    .then(gestureModifier),
                shape = shape,
                color = background,
                tonalElevation = 0.dp,
                shadowElevation = 0.dp
            ) {
                Box(modifier = Modifier.fillMaxWidth().height(48.dp), contentAlignment = Alignment.Center) {
                    // The cancelled case is tested first because isPressed is also true in that
                    // state and would otherwise select the recording label.
                    val label = when {
                        isPressed.value && isCancelled.value -> stringResource(id = R.string.action_press_and_hold_to_record_cancel)
                        isPressed.value -> stringResource(id = R.string.action_press_and_hold_to_record_recording)
                        else -> stringResource(id = R.string.action_press_and_hold_to_record)
                    }
                    // The error colour marks only the pressed-and-cancelled state, matching the
                    // cancel label chosen above.
                    val color = if (isPressed.value && isCancelled.value) MaterialTheme.colorScheme.error
                    else MaterialTheme.colorScheme.onSurfaceVariant
                    androidx.compose.material3.Text(label, color = color)
                }
            }
        }
    }
}
