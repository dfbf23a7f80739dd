package chatwidgets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A thin bar across the top of the chat while a picture, video or voice message is uploaded. */
@Composable
fun UploadProgressBar() {
    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
}
