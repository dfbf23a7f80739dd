/*
 * Turns ASX playlist items into directly playable stream items. resolveMediaItem runs on the IO
 * dispatcher and first checks isAsxItem. It then reads the playlist text from a local file or over
 * HTTP(S) with fetchPlaylistText, picks one stream URL with parseStreamUrl and guesses its format
 * with resolveExtension. Any step that yields nothing makes it return the input item unchanged.
 */
package app.playback2

import app.playback.model.MediaItem
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class MediaUrlResolver {
    private val client = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    fun parseStreamUrl(xml: String): String? {
        // Both patterns take the href of any ref element, ignoring case; double-quoted matches are
        // collected before single-quoted ones.
        val refRegexDouble = Regex("(?i)<ref\\b[^>]*?href\\s*=\\s*\"([^\"]+)\"")
        val refRegexSingle = Regex("(?i)<ref\\b[^>]*?href\\s*=\\s*'([^']+)'")
        val candidates = mutableListOf<String>()
        refRegexDouble.findAll(xml).forEach { candidates.add(it.groupValues[1].trim()) }
        refRegexSingle.findAll(xml).forEach { candidates.add(it.groupValues[1].trim()) }
        if (candidates.isEmpty()) {
            // Only when no ref href exists does it fall back to any bare http, https, mms or rtsp
            // URL in the text.
            val anyUrlRegex = Regex("(?i)\\b((?:https?|mms|rtsp)://[^\\s\"'<>]+)")
            anyUrlRegex.findAll(xml).forEach { candidates.add(it.groupValues[1].trim()) }
        }
        if (candidates.isEmpty()) return null
        // Only &amp; is decoded, so "a?x=1&amp;y=2" becomes "a?x=1&y=2". distinct keeps first-seen
        // order, so the priority pick below is stable.
        val cleaned = candidates
            .map { it.replace("&amp;", "&") }
            .filter { it.isNotEmpty() }
            .distinct()
        // 依次优先 HTTPS、HTTP、m3u8、mms、rtsp，都没有时取第一个
        return cleaned.firstOrNull { it.startsWith("https://") }
            ?: cleaned.firstOrNull { it.startsWith("http://") }
            ?: cleaned.firstOrNull { it.contains(".m3u8", ignoreCase = true) }
            ?: cleaned.firstOrNull { it.startsWith("mms://") }
            ?: cleaned.firstOrNull { it.startsWith("rtsp://") }
            ?: cleaned.firstOrNull()
    }

    fun resolveExtension(streamUrl: String, currentExt: String?): String {
        val lower = streamUrl.lowercase()
        return when {
            lower.contains(".m3u8") -> "m3u8"
            lower.contains(".mp3") -> "mp3"
            lower.contains(".m4a") -> "m4a"
            lower.contains(".mp4") -> "mp4"
            lower.startsWith("https://") || lower.startsWith("http://") -> currentExt ?: "mp3"
            else -> currentExt ?: "mp3"
        }
    }

    fun isAsxItem(item: MediaItem, url: String): Boolean {
        val ext = item.format?.lowercase() ?: ""
        return if (ext == "asx") true else url.lowercase().contains(".asx")
    }

    /**
     * 读取 ASX 清单文本，支持本地文件路径或远程 URL。
     */
    fun fetchPlaylistText(url: String): String? {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            val req = Request.Builder()
                .url(url)
                .header("Accept", "application/x-ms-asf, application/xml, text/xml, */*")
                .build()
            return runCatching {
                client.newCall(req).execute().use { resp ->
                    if (!resp.isSuccessful) return null
                    return resp.body?.string()
                }
            }.getOrNull()
        }
        // Anything that is not http(s) is treated as a file path; a missing or empty file gives
        // null.
        return runCatching {
            val f = File(url)
            if (f.exists() && f.length() > 0) f.readText() else null
        }.getOrNull()
    }

    suspend fun resolveMediaItem(item: MediaItem): MediaItem = withContext(Dispatchers.IO) {
        val url = item.url ?: return@withContext item
        if (!isAsxItem(item, url)) return@withContext item

        val xml = fetchPlaylistText(url) ?: return@withContext item
        val streamUrl = parseStreamUrl(xml) ?: return@withContext item
        val newExt = resolveExtension(streamUrl, item.format)
        // The copy points at the stream, drops localPath and quality, and records the guessed
        // format.
        item.copy(mediaUrl = streamUrl, localPath = null, format = newExt, quality = null)
    }
}
