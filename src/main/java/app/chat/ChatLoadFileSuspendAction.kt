package app.chat

import android.content.Context
import app.chat.model.PalMessage
import kotlinx.coroutines.CoroutineScope
import java.io.File

/* compiled from: ChatScreen.kt */
class ChatLoadFileSuspendAction(
    private val context: Context,
    private val filePath: String,
    private val message: PalMessage
) {

    suspend operator fun invoke(scope: CoroutineScope): String? {
        // Wraps the path in a File and returns the path of the thumbnail createVideoThumbnail makes for it.
        return createVideoThumbnail(context, File(filePath), message.uniqId)?.absolutePath
    }
}
