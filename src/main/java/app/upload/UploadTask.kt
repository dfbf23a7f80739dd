package app.upload

import android.net.Uri

/** One picture waiting to be uploaded, or being uploaded: the file it reads and where it stands. */
class UploadTask(val uri: Uri) {
    var status: UploadStatus = UploadStatus.WAITING
}
