/*
 * Upload outcome: uploaded file info, or progress with current and total counts.
 */
package app.net

import app.imageinfo.FileInfo

sealed class UploadResult {
    data class Uploaded(val fileInfo: FileInfo) : UploadResult()

    sealed class Progress : UploadResult() {
        abstract val current: Long
        abstract val total: Long
    }
}
