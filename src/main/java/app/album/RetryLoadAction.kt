package app.album

import app.upload.UploadStatus
import app.upload.UploadTask

/** Puts a failed upload back in the queue and starts the next upload if none runs. */
class RetryLoadAction(private val task: UploadTask, private val viewModel: AlbumPicturesViewModel) {
    fun retry() {
        task.status = UploadStatus.WAITING
        viewModel.refreshPictures()
        viewModel.startNextUpload()
    }
}
