/*
 * Represents one item by URI, optional file and an id that defaults to a random UUID string.
 * Status and progress sit in Compose mutable state, starting at WAITING and 0f, so reading
 * composables recompose when they change.
 */
package app.blogedit

import app.upload.UploadStatus
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import java.io.File
import java.util.UUID

class DownloadItem(
    val uri: Uri,
    val file: File? = null,
    val id: String = UUID.randomUUID().toString(),
) {
    private val statusState = mutableStateOf(UploadStatus.WAITING)
    var status: UploadStatus
        get() = statusState.value
        set(value) {
            statusState.value = value
        }
    private val progressState = mutableStateOf(0f)
    var progress: Float
        get() = progressState.value
        set(value) {
            progressState.value = value
        }
}
