/*
 * Suspending action that makes a video thumbnail for the given File, keyed by the message's
 * uniqId, and returns its absolute path.
 */
package app.chat

import android.content.Context
import app.chat.model.PalMessage
import kotlinx.coroutines.CoroutineScope
import java.io.File

/* compiled from: ChatScreen.kt */
class ChatLoadFileSuspendActionFile(
    private val context: Context,
    private val file: File,
    private val message: PalMessage
) {

    suspend operator fun invoke(scope: CoroutineScope): String? {
        // Yields null whenever createVideoThumbnail returns null.
        return createVideoThumbnail(context, file, message.uniqId)?.absolutePath
    }
}
