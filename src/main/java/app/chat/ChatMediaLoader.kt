/*
 * Makes a message's image available locally and reports the result through the localPath and done
 * states. When mediaUrl names an existing file, that path is published, and a thumbnail is built
 * first if errorMessage does not already hold one. Otherwise an http or https content URL is
 * downloaded, and the file and its thumbnail paths are recorded on the message. The shared
 * isLoading set keeps the same uniqId from being downloaded twice at once.
 */
package app.chat

import android.content.Context
import app.R
import app.chat.model.PalMessage
import app.friends.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableState
import java.io.File

private suspend fun ChatMediaLoader(
        message: PalMessage,
        viewModel: ChatViewModel,
        context: Context,
        userViewModel: HomeViewModel,
        localPath: MutableState<String?>,
        done: MutableState<Boolean>,
        isLoading: MutableState<Set<String>>,
    ) {
        var added = false
        try {
            val path = message.mediaUrl?.takeIf { File(it).exists() }
            if (path != null) {
                // The local file is already there; only build a thumbnail when no usable one is recorded.
                val rawErr = message.errorMessage?.trim()
                // errorMessage doubles as the thumbnail location. It is treated as usable when it
                // has a URI scheme or names an existing file.
                if (rawErr.isNullOrBlank() ||
                    !(
                        rawErr.startsWith("http://") || rawErr.startsWith("https://") ||
                            rawErr.startsWith("content://") || rawErr.startsWith("file://") ||
                            File(rawErr).exists()
                        )
                ) {
                    val thumb =
                            withContext(Dispatchers.IO) {
                                loadImageThumbFile(context, path, message)
                            }
                    // If no thumbnail can be made, the original file is still published, but the
                    // message is not touched or marked.
                    if (thumb == null) {
                        localPath.value = path
                        done.value = true
                        return
                    }
                    message.errorMessage = thumb.absolutePath
                    viewModel.touchLastUpdate()
                    withContext(Dispatchers.IO) {
                        markAsReadResponse(userViewModel, viewModel, message)
                    }
                }
                localPath.value = path
                done.value = true
                return
            }

            // If content is not an http or https URL, the function returns without setting done.
            val url =
                    message.content
                            .trim()
                            .takeIf { it.startsWith("http://") || it.startsWith("https://") }
                            ?: return

            // When another call is already loading this id, this one exits with added still false,
            // so the finally block leaves that call's entry alone.
            if (message.uniqId in isLoading.value) return
            isLoading.value = isLoading.value + message.uniqId
            added = true

            val dest = downloadImage(context, url, message.uniqId)
            // On a failed download, a message is shown and done stays false, while finally still
            // clears the loading entry.
            if (dest == null) {
                viewModel.showMessage((context.getString(R.string.download_failed)))
                return
            }

            message.mediaUrl = dest.absolutePath

            val thumb =
                    withContext(Dispatchers.IO) { loadImageThumbFile(context, dest, message) }
            // A missing thumbnail is not fatal here, because the downloaded file is still
            // published.
            if (thumb != null) {
                message.errorMessage = thumb.absolutePath
            }

            viewModel.touchLastUpdate()

            withContext(Dispatchers.IO) { DismissFCMNotificationResponse(userViewModel, viewModel, message) }
            localPath.value = dest.absolutePath
            done.value = true
        } finally {
            if (added) isLoading.value = isLoading.value - message.uniqId
        }
    }
