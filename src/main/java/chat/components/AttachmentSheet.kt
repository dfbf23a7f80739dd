/*
 * Displays a centred recording panel whose seconds counter follows the recorder's elapsedSeconds
 * flow; the panel itself holds no state.
 */
package chat.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Shown over the chat while a voice message is recorded: a microphone and the seconds so far. */
@Composable
fun AttachmentSheet(recorder: VoiceRecorder) {
    // Collected as Compose state, so each new count from the recorder recomposes the text.
    val seconds by recorder.elapsedSeconds.collectAsState()
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // A translucent black card (alpha 0xCC) with rounded corners keeps the white icon and text
        // readable over the chat behind it.
        Column(
            modifier = Modifier
                .background(Color(0xCC000000), RoundedCornerShape(12.dp))
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(Icons.Filled.Mic, contentDescription = null, tint = Color.White)
            // The count is followed by a double quote as a seconds mark, so 7 shows as 7".
            Text(text = "$seconds\"", color = Color.White, fontSize = 18.sp)
        }
    }
}
