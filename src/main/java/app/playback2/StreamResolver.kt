/*
 * Rewrites a media item that points at a PLS/SCPLS playlist so it points at a playable stream
 * instead. resolve runs on the IO dispatcher and checks whether the item looks like a playlist. It
 * then loads the playlist text over HTTP or from a local file, extracts the fileN entries, picks a
 * preferred one and guesses its format. Any miss along the way returns the original item
 * unchanged.
 */
package app.playback2

import app.playback.model.MediaItem
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class StreamResolver {

    /**
     * One client is shared by every call. A connect or read timeout throws, and loadContent turns
     * that into null.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * The original item is returned as is when it has no url, is not a playlist, cannot be loaded
     * or lists no entries. Otherwise a copy is returned with the new mediaUrl, localPath and
     * mimeType cleared.
     */
    suspend fun resolve(item: MediaItem): MediaItem = withContext(Dispatchers.IO) {
        val location = item.url ?: return@withContext item
        if (!isPlaylistEntry(item, location)) return@withContext item

        val raw = loadContent(location) ?: return@withContext item
        val resolved = parseStreamUrl(raw) ?: return@withContext item
        val ext = guessExtension(resolved, item.format)

        item.copy(
            format = ext,
            mediaUrl = resolved,
            localPath = null,
            mimeType = null
        )
    }

    // A PLS/SCPLS playlist is recognised by its declared extension or by its location.
    private fun isPlaylistEntry(model: MediaItem, location: String): Boolean = model.format?.lowercase().let { ext ->
        ext == "pls" || ext == "scpls" || location.lowercase().contains(".pls") || location.lowercase().contains("/pls/")
    }

    private fun loadContent(location: String): String? {
        if (location.startsWith("http://") || location.startsWith("https://")) {
            val request = Request.Builder().url(location).header("Accept", "audio/x-scpls, text/plain, */*").build()
            return runCatching {
                client.newCall(request)
                    .execute().use { resp ->
                        if (!resp.isSuccessful) null else resp.body?.string()
                    }
            }.getOrNull()
        }
        return runCatching {
            val file = File(location)
            if (!file.exists() || file.length() <= 0L) null else file.readText()
        }.getOrNull()
    }

    private fun parseStreamUrl(content: String): String? {
        val regex = Regex("(?im)^\\s*file\\d+\\s*=\\s*(.+)\\s*$")
        val values = regex.findAll(content)
            .map { it.groupValues[1].trim() }
            .filter { it.isNotEmpty() }
            .toList()
        if (values.isEmpty()) return null

        // Prefer https, then http, HLS, mms and rtsp entries before falling back to the first one.
        val normalized = values.map { it.replace("&amp;", "&") }.distinct()
        return normalized.firstOrNull { it.startsWith("https://") }
            ?: normalized.firstOrNull { it.startsWith("http://") }
            ?: normalized.firstOrNull { it.contains(".m3u8", ignoreCase = true) }
            ?: normalized.firstOrNull { it.startsWith("mms://") }
            ?: normalized.firstOrNull { it.startsWith("rtsp://") }
            ?: normalized.firstOrNull()
    }

    /**
     * Matching is by substring in this order, so "x.m3u8" hits the first branch and "x.mp3?id=1"
     * gives mp3. With no match, the item's current format is kept, or "mp3" is used if it is null.
     */
    private fun guessExtension(url: String, current: String?): String {
        val lower = url.lowercase()
        return when {
            lower.contains(".m3u8") -> "m3u8"
            lower.contains(".m3u") -> "m3u8"
            lower.contains(".mp3") -> "mp3"
            lower.contains(".aac") -> "aac"
            lower.contains(".m4a") -> "m4a"
            lower.contains(".mp4") -> "mp4"
            lower.startsWith("https://") || lower.startsWith("http://") -> current ?: "mp3"
            else -> current ?: "mp3"
        }
    }
}
