/*
 * Caches video thumbnails in a memory LRU and as JPEG files under the app cache, and downloads the
 * videos themselves into a second cache folder. A memory hit in requestThumbnail is delivered at
 * once. Otherwise it starts two independent IO coroutines: one loads or extracts the thumbnail,
 * the other downloads the video. One Mutex guards the pending sets and the waiter lists, so each
 * URL has at most one download and one extraction running, and callers who arrive during an
 * extraction get its result. Disk file names are the MD5 hex of the URL, which is how
 * getCachedThumbnail and getVideoFile find files written by the background work.
 */
package app.blog3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object ThumbnailCache {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val mainHandler = Handler(Looper.getMainLooper())

    // In-memory thumbnails keyed by video URL
    private val thumbCache = object : LruCache<String, Bitmap>(80) {}

    /**
     * Guards pendingDownloads, pendingThumbs and thumbWaiters; those plain collections are only
     * read or changed while holding it.
     */
    private val mutex = Mutex()

    private val pendingDownloads = mutableSetOf<String>()

    private val pendingThumbs = mutableSetOf<String>()

    /**
     * Callbacks from callers that arrived while an extraction for the same URL was already
     * running; they receive that extraction's result.
     */
    private val thumbWaiters = HashMap<String, MutableList<(Bitmap?) -> Unit>>()

    private fun getThumbDir(context: Context): File =
        File(context.cacheDir, "er_video_thumbs").also { it.mkdirs() }

    private fun getBlogsDir(context: Context): File =
        File(context.cacheDir, "er_video_blogs").also { it.mkdirs() }

    private fun md5(s: String): String {
        val md = MessageDigest.getInstance("MD5")
        // Each digest byte becomes two lowercase hex digits, so every key is 32 characters; byte
        // 0x0a, for example, gives "0a".
        return md.digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    private fun loadDiskThumbnail(context: Context, key: String): Bitmap? {
        val file = File(getThumbDir(context), "$key.jpg")
        return if (file.exists()) BitmapFactory.decodeFile(file.absolutePath) else null
    }

    private fun saveThumbnail(context: Context, key: String, bitmap: Bitmap) {
        // Write errors are swallowed, so a thumbnail that fails to save is kept only in memory.
        runCatching {
            val file = File(getThumbDir(context), "$key.jpg")
            file.outputStream().use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out)
                out.flush()
            }
        }
    }

    private fun copyStreamToFile(stream: InputStream, file: File) {
        // Bytes go to a .tmp sibling and are renamed over the target only after the copy loop
        // finishes, so the exists checks never treat a half-written mp4 as complete. If reading
        // throws, the rename is skipped.
        val tmp = File(file.parent, file.name + ".tmp")
        tmp.outputStream().use { out ->
            val buf = ByteArray(8192)
            var r: Int
            // read returns -1 at end of stream, and the loop also stops if it returns 0.
            while (stream.read(buf).also { r = it } > 0) out.write(buf, 0, r)
            out.flush()
        }
        if (file.exists()) file.delete()
        tmp.renameTo(file)
    }

    /**
     * Returns the thumbnail from memory or, failing that, from the disk cache.
     */
    fun getCachedThumbnail(context: Context, videoUrl: String): Bitmap? {
        val cached = thumbCache.get(videoUrl)
        if (cached != null) return cached
        // Uses md5(videoUrl) as the disk key, the same key requestThumbnail passes to
        // loadThumbnail.
        val bitmap = loadDiskThumbnail(context, md5(videoUrl))
        if (bitmap != null) thumbCache.put(videoUrl, bitmap)
        return bitmap
    }

    fun getVideoFile(context: Context, videoUrl: String): File? {
        val file = File(getBlogsDir(context), md5(videoUrl) + ".mp4")
        return if (file.exists()) file else null
    }

    /**
     * Dedup is by URL, while key only names the file. Callers pass md5(videoUrl) so getVideoFile
     * can find the result.
     */
    suspend fun downloadVideo(context: Context, videoUrl: String, key: String) {
        val file = File(getBlogsDir(context), "$key.mp4")
        if (file.exists()) return

        // Deduplicate: skip if already downloading this URL
        val shouldDownload = mutex.withLock {
            if (videoUrl in pendingDownloads) false
            else { pendingDownloads.add(videoUrl); true }
        }
        if (!shouldDownload) return

        try {
            // Download failures are ignored
            runCatching {
                val url = URL(videoUrl)
                val conn = url.openConnection() as HttpURLConnection
                conn.connectTimeout = 15000
                conn.readTimeout = 30000
                conn.requestMethod = "GET"
                conn.instanceFollowRedirects = true
                try {
                    conn.connect()
                    if (conn.responseCode in 200..299) {
                        conn.inputStream.use { copyStreamToFile(it, file) }
                    }
                } finally {
                    conn.disconnect()
                }
            }
        } finally {
            // Clearing the URL in finally lets a later request retry after a failed or non-2xx
            // attempt.
            mutex.withLock { pendingDownloads.remove(videoUrl) }
        }
    }

    /**
     * The first caller for a URL does the work. Any concurrent caller only queues its callback and
     * returns at once. key names the JPEG on disk.
     */
    suspend fun loadThumbnail(
        context: Context,
        videoUrl: String,
        key: String,
        callback: (Bitmap?) -> Unit,
    ) {
        val shouldExtract = mutex.withLock {
            if (videoUrl in pendingThumbs) {
                thumbWaiters.getOrPut(videoUrl) { mutableListOf() }.add(callback)
                false
            }
            else { pendingThumbs.add(videoUrl); true }
        }
        if (!shouldExtract) return

        // Read in the finally block, so waiters get the same bitmap, or null if extraction failed.
        var result: Bitmap? = null
        try {
            // Check disk cache first
            val diskBitmap = loadDiskThumbnail(context, key)
            if (diskBitmap != null) {
                thumbCache.put(videoUrl, diskBitmap)
                result = diskBitmap
                callback(diskBitmap)
                // The finally block still runs, releasing the URL and passing diskBitmap to the
                // waiters.
                return
            }

            // Extract a frame from the local or remote file
            val localFile = getVideoFile(context, videoUrl)
            // Uses the downloaded mp4 when it exists; without it, the retriever reads the remote
            // URL.
            val bitmap = extractVideoFrame(localFile?.absolutePath, videoUrl)
            if (bitmap != null) {
                thumbCache.put(videoUrl, bitmap)
                saveThumbnail(context, key, bitmap)
            }
            result = bitmap
            callback(bitmap)
        } finally {
            // The waiter list is removed under the same lock as the pending flag. A caller
            // arriving afterwards therefore starts a fresh extraction instead of joining a list
            // that nobody will read.
            val waiters = mutex.withLock {
                pendingThumbs.remove(videoUrl)
                thumbWaiters.remove(videoUrl)
            }
            // Waiters run on the worker thread. requestThumbnail's callbacks post to the main
            // thread themselves.
            waiters?.forEach { it(result) }
        }
    }

    private fun extractVideoFrame(localPath: String?, remoteUrl: String?): Bitmap? {
        return try {
            val retriever = MediaMetadataRetriever()
            try {
                if (localPath != null && localPath.isNotBlank()) {
                    retriever.setDataSource(localPath)
                } else {
                    retriever.setDataSource(remoteUrl, HashMap())
                }
                // The time is in microseconds, so this takes the sync frame nearest 100 ms.
                val frame = retriever.getFrameAtTime(100_000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                frame?.let { bmp ->
                    val targetW = 600
                    // Scales to 600 px wide, keeping the aspect ratio. For example, 1920x1080
                    // gives 600*1080/1920 = 337 by integer division. coerceAtLeast prevents
                    // division by zero.
                    val targetH = (targetW * bmp.height / bmp.width.coerceAtLeast(1))
                    Bitmap.createScaledBitmap(bmp, targetW, targetH, true)
                }
            } finally {
                retriever.release()
            }
        } catch (_: Throwable) { null }
    }

    // ── Public API: fire-and-forget thumbnail request ──
    /**
     * @param context Context used to locate the cache directories
     * @param videoUrl The video URL to load thumbnail from
     * @param onLoaded Callback with the loaded bitmap; invoked immediately when it is
     * already in memory, otherwise posted to the main thread
     */
    fun requestThumbnail(
        context: Context,
        videoUrl: String,
        onLoaded: ((Bitmap?) -> Unit)? = null,
    ) {
        // A blank URL returns without invoking onLoaded.
        if (videoUrl.isBlank()) return
        // If already in memory, deliver immediately
        val cached = thumbCache.get(videoUrl)
        // On a memory hit, onLoaded runs synchronously on the calling thread.
        if (cached != null) { onLoaded?.invoke(cached); return }
        // Otherwise load in background
        scope.launch {
            loadThumbnail(context, videoUrl, md5(videoUrl)) { bitmap ->
                if (onLoaded != null) {
                    // Posted through the main-looper Handler so UI code can use the bitmap
                    // directly.
                    mainHandler.post { onLoaded.invoke(bitmap) }
                }
            }
        }
        // Launched separately, regardless of the thumbnail's outcome. SupervisorJob keeps a
        // failure in one child from cancelling the other or the scope.
        scope.launch {
            downloadVideo(context, videoUrl, md5(videoUrl))
        }
    }

}
