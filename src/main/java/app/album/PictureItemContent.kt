/*
 * Draws one upload tile in a lazy list: the local image under a dark overlay, which shows a
 * spinner while the task is PROCESSING and an error icon once it has FAILED. Tiles come from the
 * task list passed in at construction. Tapping a failed tile passes the task and the view model to
 * RetryLoadAction.
 */
package app.album

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.unit.dp
import app.upload.UploadStatus
import app.upload.UploadTask
import coil.compose.rememberAsyncImagePainter

class PictureItemContent(private val items: List<UploadTask>, private val viewModel: AlbumPicturesViewModel) {

    @Composable
    fun drawItem(scope: LazyItemScope, index: Int) {
        // index must lie within items. The list is fixed when this object is built, so a changed
        // queue needs a new instance before it can be shown.
        val item = items[index]
        Box(
          Modifier
              .size(90.dp)
              .clickable {
                  // Only FAILED tiles react to taps, and every other status does nothing.
                  when (item.status) {
                      UploadStatus.FAILED -> {
                          RetryLoadAction(item, viewModel).retry()
                      }
                      else -> {}
                  }
              }
        ) {
            Image(
              painter = rememberAsyncImagePainter(item.uri),
              contentDescription = null,
              modifier = Modifier.size(90.dp),
              contentScale = ContentScale.Crop
            )
            Box(
              Modifier.background(Color.Black.copy(alpha = 0.7f)).fillMaxWidth()
            ) {
                // The overlay is drawn for every status, and only its icon depends on the status.
                when (item.status) {
                    UploadStatus.PROCESSING -> {
                        CircularProgressIndicator(Modifier.size(36.dp).align(Alignment.Center))
                    }
                    UploadStatus.FAILED -> {
                        Icon(
                          imageVector = Icons.Default.Error,
                          contentDescription = null,
                          modifier = Modifier.size(36.dp).align(Alignment.Center),
                          tint = Color.White
                        )
                    }
                    else -> {}
                }
            }
        }
    }

}
