package app.imagekey

import android.net.Uri
import app.memory.ConfigUtils
import app.request.ImageRequest

class UriCacheKeyGenerator : CacheKeyGenerator {
    override fun generateKey(data: Any, request: ImageRequest): String {
        // Any data that is not a Uri throws ClassCastException here.
        return buildUriKey(data as Uri, request)
    }

    /**
     * Android resource URIs resolve differently per configuration, so a configuration-derived
     * value is appended to their key. All other URIs use [Uri.toString] as the key.
     */
    fun buildUriKey(uri: Uri, request: ImageRequest): String =
        if (uri.scheme == "android.resource") {
            "$uri-${ConfigUtils.configurationKey(request.context.resources.configuration)}"
        } else {
            uri.toString()
        }
}
