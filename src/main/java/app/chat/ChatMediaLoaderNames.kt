package app.chat

import android.content.Context
import app.chat.model.PalMessage
import app.friends.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import java.io.File

// The steps of ChatMediaLoader (a chat video's local file, thumbnail and download) under the names
// it calls them by; each hands on to the chat screen's own piece that does the work (its compiled
// suspend actions ChatMarkReadAction and ChatDismissSuspendAction, createVideoThumbnail and
// downloadVideoToCache).

/** The thumbnail of the local file at path (createVideoThumbnail, as ChatLoadFileSuspendAction makes it). */
internal fun loadImageThumbFile(context: Context, path: String, message: PalMessage): File? =
    createVideoThumbnail(context, File(path), message.uniqId)

/** The thumbnail of a downloaded file (as ChatLoadFileSuspendActionFile makes it). */
internal fun loadImageThumbFile(context: Context, file: File, message: PalMessage): File? =
    createVideoThumbnail(context, file, message.uniqId)

/** Downloads url into the app's cache for the message uniqId; null on failure. */
internal suspend fun downloadImage(context: Context, url: String, uniqId: String): File? =
    downloadVideoToCache(context, url, uniqId)

/** Marks the message read once its thumbnail is recorded (ChatMarkReadAction). */
internal suspend fun CoroutineScope.markAsReadResponse(
    userViewModel: HomeViewModel,
    viewModel: ChatViewModel,
    message: PalMessage
) = ChatMarkReadAction(userViewModel, viewModel, message)(this)

/** Marks the message read once its download is done (ChatDismissSuspendAction). */
internal suspend fun CoroutineScope.DismissFCMNotificationResponse(
    userViewModel: HomeViewModel,
    viewModel: ChatViewModel,
    message: PalMessage
) = ChatDismissSuspendAction(userViewModel, viewModel, message)(this)
