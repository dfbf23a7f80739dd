/*
 * Makes a chat item's media available locally and publishes its path. If the recorded local file
 * exists, it only ensures a usable thumbnail. Otherwise it downloads an http(s) URL and stores the
 * file and thumbnail on the item, then notifies the listener and runs an item update. pathState
 * and loadingState are set on success, and inFlightState tracks item ids whose download is under
 * way.
 */
package unnamed

import android.content.Context
import com.valsania.englishradio.R
import java.io.File

internal class FileDownloadTask(
  private val item: ChatMessage,
  private val listener: ChatViewModel,
  private val context: Context,
  private val downloader: AppContext2,
  private val pathState: SettableState<String?>,
  private val loadingState: SettableState<Boolean>,
  private val inFlightState: SettableState<Set<String>>,
) {
  suspend fun run() {
    val itemId = item.itemId
    var addedInFlight = false
    try {
      var localPath = item.localPath
      val validLocalPath = localPath?.takeIf { File(it).exists() }
      if (validLocalPath != null) {
        val thumbnailPath = item.thumbnailUrl?.trim()
        // A thumbnail counts as usable if it is a non-blank http, https, content or file URI or an
        // existing file path; only then is thumbnail generation skipped.
        val hasThumbnail = thumbnailPath != null && (
          thumbnailPath.isNotBlank() &&
            (thumbnailPath.startsWith("http://") ||
              thumbnailPath.startsWith("https://") ||
              thumbnailPath.startsWith("content://") ||
              thumbnailPath.startsWith("file://") ||
              File(thumbnailPath).exists())
          )
        if (!hasThumbnail) {
          val thumbnailFile = CoroutineLauncher.withContext(
            MainDispatcher.main,
            ChatActionLambda(context, validLocalPath, item, null, 2),
          ) as File?
          if (thumbnailFile != null) {
            item.thumbnailUrl = thumbnailFile.absolutePath
            listener.onFileReady()
            CoroutineLauncher.withContext(
              MainDispatcher.main,
              ItemUpdateLambda(downloader, listener, item, null, 0),
            )
          }
        }
        pathState.value = validLocalPath
        loadingState.value = true
      } else {
        val url = item.mediaUrl.trim()
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
          return
        }
        // The id is added before the download and removed in finally, so a second run for the same
        // item returns here instead of downloading in parallel.
        if (inFlightState.value.contains(itemId)) {
          return
        }
        inFlightState.value = inFlightState.value + itemId
        addedInFlight = true
        val outputFile = CoroutineLauncher.withContext(
          MainDispatcher.main,
          ChatActionLambda(url, context, itemId, null, 5),
        ) as File?
        if (outputFile == null) {
          listener.showError(context.getString(R.string.text_download_failed))
          return
        }
        localPath = outputFile.absolutePath
        item.localPath = localPath
        val thumbnailFile = CoroutineLauncher.withContext(
          MainDispatcher.main,
          ChatActionLambda(context, outputFile, item, null, 3),
        ) as File?
        if (thumbnailFile != null) {
          item.thumbnailUrl = thumbnailFile.absolutePath
        }
        listener.onFileReady()
        CoroutineLauncher.withContext(
          MainDispatcher.main,
          ItemUpdateLambda(downloader, listener, item, null, 1),
        )
        pathState.value = localPath
        loadingState.value = true
      }
    } finally {
      if (addedInFlight) {
        inFlightState.value = inFlightState.value - itemId
      }
    }
  }
}
