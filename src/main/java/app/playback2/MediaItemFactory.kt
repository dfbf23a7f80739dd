/*
 * Converts the app's MediaItem into a Media3 MediaItem for the player. The result carries the id,
 * the URI, a MIME type derived from the item's format, and title, artist and artwork metadata.
 * PlaybackController.load calls it and treats a null result as a failed load.
 */
package app.playback2

import app.playback.model.MediaItem
import android.media.MediaFormat
import android.net.Uri
import androidx.media3.common.MediaItem as ExoMediaItem
import androidx.media3.common.MediaMetadata

class MediaItemFactory {
    fun toMediaItem(item: MediaItem): ExoMediaItem? {
        // An item without a URL yields null, so nothing is handed to the player.
        val uriString = item.url ?: return null
        val uri = Uri.parse(uriString)
        val mimeType = mimeTypeForExtension(item.format)
        val metadataBuilder = MediaMetadata.Builder()
            .setTitle(item.title)
            .setArtist(item.artist)
            .setDisplayTitle(item.title)
            .setArtworkData(item.cover)
        item.imageUrl?.takeIf { it.isNotEmpty() }?.let { uriStr ->
            metadataBuilder.setArtworkUri(Uri.parse(uriStr))
        }
        val mediaMetadata = metadataBuilder.build()
        return ExoMediaItem.Builder()
            .setMediaId(item.id)
            .setUri(uri)
            .setMimeType(mimeType)
            .setMediaMetadata(mediaMetadata)
            .build()
    }

    private fun mimeTypeForExtension(xt: String?): String? {
        // Matching ignores case; a null or unlisted format gives null, which leaves the MIME type
        // unset.
        return when (xt?.lowercase()) {
            "mp3", "mpg3", "mpg31" -> MediaFormat.MIMETYPE_AUDIO_MPEG
            "m4a", "mp4", "mpeg4" -> "audio/mp4"
            "hls", "m3u8" -> "application/x-mpegURL"
            "aac", "adts" -> MediaFormat.MIMETYPE_AUDIO_AAC
            else -> null
        }
    }
}
