/*
 * Helpers for image loading: default headers and bitmap configs chosen by SDK level, size
 * resolution, asset URI detection, MIME lookup from a URL, and quiet closing.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import java.io.Closeable
import okhttp3.Headers

object ImageUtils {
    val defaultHeaders: Headers = Headers.Builder().build()
    /**
     * HARDWARE bitmaps need API 26, so older devices fall back to ARGB_8888.
     */
    val defaultConfig = if (Build.VERSION.SDK_INT >= 26) Bitmap.Config.HARDWARE else Bitmap.Config.ARGB_8888

    /** Bitmap configs allowed on this device; [Bitmap.Config.RGBA_F16] only from API 26. */
    val allowedConfigs: Array<Bitmap.Config> = if (Build.VERSION.SDK_INT >= 26) {
        arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
    } else {
        arrayOf(Bitmap.Config.ARGB_8888)
    }

    fun resolveDimension(dimension: SizeDimension, scale: ScaleMode): Int {
        // Fixed sizes pass through unchanged; other sizes map to Int.MIN_VALUE for FILL and to
        // Int.MAX_VALUE for FIT.
        return if (dimension is FixedDimension) dimension.value else when (scale) {
            ScaleMode.FILL -> Int.MIN_VALUE
            ScaleMode.FIT -> Int.MAX_VALUE
        }
    }

    fun isAndroidAssetUri(uri: Uri): Boolean {
        return uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset"
    }

    fun getMimeType(map: MimeTypeMap, url: String?): String? {
        return if (url.isNullOrBlank()) {
            null
        } else {
            // The fragment and query are stripped first, so "a/b.photo.png?x=1#y" gives
            // "a/b.photo.png" and then the extension "png". A name without a dot yields an empty
            // extension.
            val urlString = url.substringBefore('#').substringBefore('?')
            val extension = urlString.substringAfterLast('/').substringAfterLast('.', "")
            map.getMimeTypeFromExtension(extension)
        }
    }

    fun closeQuietly(closeable: Closeable) {
        try {
            closeable.close()
        } catch (rethrown: RuntimeException) {
            throw rethrown
        } catch (ignored: Exception) {
        }
    }
}
