/*
 * Tries the candidate URLs in order and publishes the first one that decodes to a bitmap, at the
 * size packed in requestedSize, as the displayed artwork. On each pass it reads displayed and
 * requestedSize again, and it returns early when the displayed artwork already covers the request.
 * The result is written to artworkCache() under artworkKey, when a key is given, before it is
 * published.
 */
package com.valsania.englishradio.views.tabviews.radio

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import unnamed.BitmapTarget
import unnamed.ConstantProvider
import unnamed.DispatcherSource
import unnamed.DrawableResult
import unnamed.ImageLoaderProvider
import unnamed.ImageRequestBuilder
import unnamed.ImageScale
import unnamed.PixelSize
import unnamed.SettableState
import unnamed.SizeChecks
import unnamed.TaskScope
import unnamed.switchContext

/**
 * Loads the first artwork candidate that decodes to a bitmap, caches it under [artworkKey] and publishes it as the
 * displayed artwork. Stops early when the displayed artwork already covers the requested size.
 */
internal suspend fun TaskScope.loadArtwork(
    candidates: List<String>,
    backdropSource: String,
    fit: Boolean,
    context: Context,
    artworkKey: String?,
    requestedSize: SettableState<Long>,
    displayed: SettableState<RadioV2LoadedArtwork?>,
) {
    // Nothing is loaded while the requested size compares equal to zero.
    if (SizeChecks.isEqual(sizeOf(requestedSize), 0L)) return
    for (url in candidates) {
        // Both states are read again for each candidate, so a change made while an earlier
        // candidate was loading is seen here.
        val current = displayed.value
        val size = sizeOf(requestedSize)
        // The size is packed as width in the high 32 bits and height in the low 32 bits.
        if (current != null &&
            current.url == url &&
            (current.size shr 32).toInt() >= (size shr 32).toInt() &&
            (current.size and 0xffffffffL).toInt() >= (size and 0xffffffffL).toInt() &&
            (url != backdropSource || current.bitmap.config != Bitmap.Config.HARDWARE)
        ) {
            // Example: if 800x600 of the same URL is displayed and 400x300 is requested, both
            // halves cover the request and no load happens. A backdrop held in a hardware bitmap
            // never passes this check, so it is reloaded.
            return
        }
        // The backdrop is always fitted, whatever fit says.
        val scaleFit = fit || url == backdropSource
        val request = ImageRequestBuilder(context).apply {
            data = url
            decoder = ConstantProvider(
                BitmapTarget(
                    PixelSize((sizeOf(requestedSize) shr 32).toInt()),
                    PixelSize((sizeOf(requestedSize) and 0xffffffffL).toInt()),
                ),
            )
            lifecycle = null
            fallbackDecoder = null
            fallbackScale = null
            scaleType = if (scaleFit) ImageScale.FIT else ImageScale.FILL
            // The backdrop candidate is decoded without hardware bitmaps.
            allowHardware = url != backdropSource
        }.build()
        val loader = ImageLoaderProvider.forContext(context)
        // A result that is not a DrawableResult, or whose drawable is not a BitmapDrawable, gives
        // null.
        val artwork = when (val result = switchContext(DispatcherSource.instance.dispatcher) { loader.execute(request) }) {
            is DrawableResult -> result.drawable
            else -> null
        } as? BitmapDrawable
        // A failed candidate moves on to the next one. If all of them fail, displayed is left as
        // it was.
        val bitmap = artwork?.bitmap ?: continue
        // Stores the size that was requested at load time, which the covering check later compares
        // against.
        val loaded = RadioV2LoadedArtwork(url, bitmap, size)
        if (artworkKey != null) artworkCache()[artworkKey] = loaded
        displayed.value = loaded
        return
    }
}
