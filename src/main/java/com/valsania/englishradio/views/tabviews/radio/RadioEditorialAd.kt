/*
 * Renders one ad in the radio list, choosing a native or HTML creative by the ad's type. For
 * native ads it works out a display box from the declared size, or from a format-based default
 * when the size is missing or not positive, and centers the creative inside padded full-width
 * space.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.AdCreative
import unnamed.AdCreativeType
import unnamed.AppMarketingHtmlCreative
import unnamed.AppMarketingNativeCreative

@Composable
internal fun RadioEditorialAd(
    ad: AdCreative?,
) {
    // A null ad never matches NATIVE, so it falls through to the HTML branch with a null html
    // value.
    if (ad?.type == AdCreativeType.NATIVE) {
        // Without a declared size, use 300x250 for format 2 and 320x100 otherwise.
        val declaredHeight = ad.height
        val declaredWidth = ad.width
        val heightDp = when {
            declaredHeight != null && declaredHeight > 0 -> declaredHeight.toFloat()
            ad.format == 2 -> 250f
            else -> 100f
        }
        val widthDp = when {
            declaredWidth != null && declaredWidth > 0 -> declaredWidth.toFloat()
            ad.format == 2 -> 300f
            else -> 320f
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 6.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The raw declared width and height go to the creative unchanged, while the computed
            // size only limits layout. For example, width 0 with format 2 caps the width at 300dp
            // and fixes the height at 250dp.
            AppMarketingNativeCreative(
                ad.html,
                ad.format,
                ad.width,
                ad.height,
                Modifier
                    .fillMaxWidth()
                    .widthIn(max = widthDp.dp)
                    .height(heightDp.dp),
            )
        }
    } else {
        AppMarketingHtmlCreative(
            ad?.html,
            Modifier.padding(vertical = 6.dp),
        )
    }
}
