/*
 * Holds a decoded artwork bitmap together with its source URL and PackedSize.
 */
package com.valsania.englishradio.views.tabviews.radio

import android.graphics.Bitmap
import androidx.compose.ui.unit.IntSize as PackedSize

internal data class RadioV2LoadedArtwork(val url: String, val bitmap: Bitmap, val size: PackedSize)
