/*
 * Success callback for an image upload. Progress events are only logged. An Uploaded result
 * finishes the task, removes it from the queue, raises the user's image count by one and appends
 * the new image to the shown pictures.
 */
package app.album

import album.AlbumImageMetaData
import app.net.ImageResult
import app.upload.UploadStatus
import app.upload.UploadTask
import app.util.Logger
import io.reactivex.rxjava3.functions.Consumer

class UploadObserver(private val task: UploadTask, private val viewModel: AlbumPicturesViewModel) :
    Consumer<ImageResult> {
    override fun accept(result: ImageResult) {
        when (result) {
            is ImageResult.Progress -> {
                Logger.log("Uploading image ${result.total} bytes")
            }
            is ImageResult.Uploaded -> {
                task.status = UploadStatus.FINISHED
                viewModel.pendingTasks.remove(task)
                viewModel.refreshPictures()
                viewModel.moveOffset(1)
                val item = result.imageMetaData
                // The compare-and-set retry keeps a concurrent change to the list from being lost.
                do {
                    val oldValue = viewModel.picturesState.value
                    val newValue = mutableListOf<AlbumImageMetaData>().apply {
                        addAll(oldValue)
                        // A missing thumbUrl falls back to the full image url.
                        add(AlbumImageMetaData(item.imageId, item.imageUrl, item.thumbUrl ?: item.imageUrl))
                        }
                } while (!viewModel.picturesState.compareAndSet(oldValue, newValue))
                // Once no task remains, failed ones included, a reload loads page 1 again and
                // replaces the locally appended entries.
                if (viewModel.pendingTasks.isEmpty()) {
                    viewModel.reload()
                }
            }
        }
    }
}
