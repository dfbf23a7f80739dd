/*
 * Acts on one downloaded item, chosen by kind. Kind 0 opens a non-empty file: an mp4 stops the
 * player and is offered to the ForYou video flow, and anything else plays as a podcast from its
 * local path. A missing or empty file triggers a refresh instead. Any other kind deletes the file
 * and its metadata entry, then refreshes the list.
 */
package unnamed

import com.valsania.englishradio.views.tabviews.radio.ForYouState
import com.valsania.englishradio.views.tabviews.radio.ForYouVideo
import java.io.File
import java.util.Objects

class DownloadCompletionLambda : Function0<Unit> {
    val kind: Int
    val viewModel: DownloadListViewModel
    val download: LocalFileItem

    override fun invoke(): Unit {
        when (kind) {
            // Open the downloaded file, or refresh when it is missing or empty
            0 -> {
                val metadata = download.download
                val file: File = download.file
                // With no metadata, nothing happens at all, not even a refresh.
                if (metadata != null) {
                    if (file.isFile && file.length() != 0L) {
                        // Only the exact string "video/mp4" is treated as video.
                        val isVideo = metadata.mimeType() == "video/mp4"
                        val player = viewModel.player
                        if (isVideo) {
                            player.stopPlayback()
                            val videoFlow = ForYouState.getVideo()
                            val video = ForYouVideo(Objects.requireNonNull(file.absolutePath))
                            (videoFlow as FlowValueHolder).compareAndUpdate(null, video)
                        } else {
                            player.playItem(PlaybackItem(download.itemId, MediaType.PODCAST, metadata.sourceUrl(), null, download.thumbnailUrl, download.displayTitle, null, download.description, "mp3", file.absolutePath, null, null, 3144))
                        }
                    } else {
                        // Covers a file that is absent, is not a regular file, or has length zero.
                        viewModel.refreshFiles()
                    }
                }
            }

            // Delete the file and its stored entry
            else -> {
                download.file.delete()
                viewModel.metaStore.removeEntry(download.itemId)
                // The refresh comes after both removals, so the list is rebuilt without the
                // deleted item.
                viewModel.refreshFiles()
            }
        }
    }

    /**
     * A kind of 0 opens the file, and any other value deletes it.
     */
    constructor(viewModel: DownloadListViewModel, download: LocalFileItem, kind: Int) {
        this.kind = kind
        this.viewModel = viewModel
        this.download = download
    }

}
