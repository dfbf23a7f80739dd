/*
 * Produces video thumbnails for a URL by checking three places in turn: an in-memory LRU keyed by
 * the raw URL, JPEG files in the app cache keyed by the URL's MD5, and finally a frame taken from
 * a downloaded copy of the video or from the remote URL itself. requestThumbnail is the entry
 * point. On a memory miss it starts two independent IO coroutines: one delivers the thumbnail on
 * the main thread, the other downloads the whole video into the cache. Two sets guarded by one
 * mutex allow only one thumbnail load and one download per URL at a time, and finally blocks clear
 * each claim.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object ImageLoader {
    /**
     * SupervisorJob keeps one failed load or download from cancelling the other coroutines in this
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // 主线程 Handler
    private val mainHandler = Handler(Looper.getMainLooper())

    // 缩略图内存缓存 (80 items LRU)
    private val memoryCache = ThumbnailLruCache(80)

    private val mutex = Mutex()
    /**
     * Both sets may only be read or changed while holding mutex, because coroutines on the IO pool
     * touch them concurrently.
     */
    private val downloadingBlogs = mutableSetOf<String>()
    private val loadingThumbs = mutableSetOf<String>()

    /**
     * Each digest byte becomes two lowercase hex digits, so the result is always 32 characters.
     */
    fun md5Hex(input: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(input.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }

    /**
     * 使用内置 MediaMetadataRetriever 提取视频首帧
     */
    fun extractVideoFrame(path: String?, url: String?): Bitmap? {
        return try {
            val mmr = MediaMetadataRetriever()
            try {
                if (!path.isNullOrBlank()) {
                    mmr.setDataSource(path)
                } else {
                    val headers = HashMap<String, String>()
                    mmr.setDataSource(url, headers)
                }
                // Takes the sync frame closest to 100,000 microseconds, which is 0.1 s into the
                // video.
                val bmp: Bitmap? = mmr.getFrameAtTime(100 * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                bmp?.let {
                    val targetW = 600
                    // The width is fixed at 600 and the height keeps the aspect ratio with integer
                    // division, so a 1920x1080 frame becomes 600x337. coerceAtLeast stops a
                    // division by zero.
                    val targetH = it.height * targetW / it.width.coerceAtLeast(1)
                    Bitmap.createScaledBitmap(it, targetW, targetH, true)
                }
            } finally {
                mmr.release()
            }
        } catch (_: Throwable) {
            null
        }
    }


    /**
     * Returns null when the file is absent, and also when BitmapFactory cannot decode it.
     */
    fun loadCachedThumb(context: Context, key: String): Bitmap? {
        val dir = File(context.cacheDir, "er_video_thumbs")
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, key + ".jpg")
        if (!file.exists()) return null
        return BitmapFactory.decodeFile(file.absolutePath)
    }

    fun getBlogVideoFile(context: Context, url: String): File? {
        val dir = File(context.cacheDir, "er_video_blogs")
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, md5Hex(url) + ".mp4")
        return if (file.exists()) file else null
    }


    /**
     * 对外接口：请求缩略图 —— 支持异步和同步两种调用方式
     */
    fun requestThumbnail(
        context: Context,
        videoUrl: String,
        callback: ThumbnailCallback?
    ) {
        if (videoUrl.isBlank()) return

        // The memory cache uses the raw URL as its key, while the disk files use its MD5.
        val cached = memoryCache.get(videoUrl)
        if (cached != null) {
            // A cache hit calls back synchronously on the caller's thread. The async path posts
            // the callback to the main thread instead.
            callback?.invoke(cached)
            return
        }

        // 同时启动异步缩略图加载和后台下载（不阻塞）
        scope.launch {
            deliverThumbnail(context, videoUrl, md5Hex(videoUrl)) { bmp ->
                mainHandler.post { callback?.invoke(bmp) }
            }
        }
        scope.launch { downloadBlogVideo(context, videoUrl, md5Hex(videoUrl)) }
    }

    fun saveThumbnail(context: Context, key: String, bitmap: Bitmap) {
        // Write errors are swallowed, so a failed save only leaves the thumbnail out of the disk
        // cache.
        runCatching {
            val dir = File(context.cacheDir, "er_video_thumbs")
            if (!dir.exists()) dir.mkdirs()
            FileOutputStream(File(dir, "$key.jpg")).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out)
                out.flush()
            }
        }
    }

    fun writeStreamToFile(file: File, inputStream: java.io.InputStream) {
        val tmp = File(file.parentFile, file.name + ".tmp")
        FileOutputStream(tmp).use { os ->
            val buf = ByteArray(8192)
            var n: Int
            // The loop ends when read returns -1 at end of stream.
            while (inputStream.read(buf).also { n = it } > 0) {
                os.write(buf, 0, n)
            }
            os.flush()
        }
        // Writing to a .tmp file and renaming it afterwards means getBlogVideoFile never sees a
        // partly written .mp4.
        if (file.exists()) file.delete()
        tmp.renameTo(file)
    }

    suspend fun downloadBlogVideo(context: Context, url: String, key: String) {
        val dir = File(context.cacheDir, "er_video_blogs")
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, "$key.mp4")
        if (file.exists()) return

        // The check and the add run under one lock, so two coroutines cannot both claim the same
        // URL.
        val shouldDownload = mutex.withLock {
            if (downloadingBlogs.contains(url)) false
            else { downloadingBlogs.add(url); true }
        }
        if (!shouldDownload) return

        try {
            // Network errors are swallowed. A status code outside 200..299 writes no file.
            runCatching {
                val conn = URL(url).openConnection() as HttpURLConnection
                try {
                    conn.connectTimeout = 15000
                    conn.readTimeout = 30000
                    conn.requestMethod = "GET"
                    conn.instanceFollowRedirects = true
                    conn.connect()
                    if (conn.responseCode in 200..299) {
                        conn.inputStream.use { input -> writeStreamToFile(file, input) }
                    }
                } finally {
                    conn.disconnect()
                }
            }
        } finally {
            // Releases the claim even on failure or cancellation, so a later request can try
            // again.
            mutex.withLock { downloadingBlogs.remove(url) }
        }
    }
    suspend fun deliverThumbnail(context: Context, memoryKey: String, diskKey: String, callback: (Bitmap?) -> Unit) {
        val shouldLoad = mutex.withLock {
            if (loadingThumbs.contains(memoryKey)) false
            else { loadingThumbs.add(memoryKey); true }
        }
        // A second request for a URL that is already loading returns here without invoking its
        // callback.
        if (!shouldLoad) return

        try {
            // 先尝试从磁盘缓存加载
            var finalBmp: Bitmap? = loadCachedThumb(context, diskKey)
            if (finalBmp != null) {
                // ✅ 注意：内存缓存仍使用 memoryKey（未MD5的原始URL）
                memoryCache.put(memoryKey, finalBmp)
                callback(finalBmp)
                return
            }
        
        // 磁盘缓存未命中，检查本地视频文件
        val fromNet = extractVideoFrame(getBlogVideoFile(context, memoryKey)?.absolutePath, memoryKey)
        
        if (fromNet != null) {
            memoryCache.put(memoryKey, fromNet)
            saveThumbnail(context, diskKey, fromNet)
        }
        
            callback(fromNet)
        } finally {
            mutex.withLock { loadingThumbs.remove(memoryKey) }
        }
    }
}
