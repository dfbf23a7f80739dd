/*
 * Error callback for an image upload: it logs the error, marks the task FAILED so its tile shows
 * the error icon and takes a retry tap, republishes the tiles and queues a readable message. The
 * task stays in the pending queue.
 */
package app.album

import android.content.Context
import app.upload.UploadStatus
import app.upload.UploadTask
import app.util.ErrorMessages
import app.util.Logger
import io.reactivex.rxjava3.functions.Consumer

class UploadErrorObserver(private val task: UploadTask, private val viewModel: AlbumPicturesViewModel, private val context: Context) :
    Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.log(error.toString())
        task.status = UploadStatus.FAILED
        viewModel.refreshPictures()
        viewModel.showMessage(ErrorMessages.getErrorMessage(context, error))
    }
}
