/*
 * Hosts two AdMob ad views in Compose: a banner sized from the screen width, and a native ad view
 * colored from the Material theme. Each composable first resolves its ad unit id, falling back to
 * a preset string when none is usable, then hosts the platform view through AndroidView. The
 * factory lambdas build and configure a view once, when it is created, and only the native view
 * has an update step, which re-applies the theme colors.
 */
package app.ui.components

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.toArgb

/**
 * Admob バナー広告
 */
@Composable
fun AdmobBannerView(
    adUnitId: String?,
    modifier: Modifier = Modifier,
) {
    // This value is read during composition and captured by the factory below, which runs when the
    // view is created, so the banner size uses the width at that moment.
    val widthDp = LocalConfiguration.current.screenWidthDp
    val presetUnitId = "YOUR_BANNER_AD_UNIT_ID"
    // A blank id counts as missing. For example, "  " trims to "", fails takeIf, and the preset id
    // is used instead, while " abc " becomes "abc".
    val finalUnitId = adUnitId?.trim()?.takeIf {
        it
        .isNotEmpty()
    }?: presetUnitId

    AndroidView(
        modifier = modifier.fillMaxWidth(),
        factory = { context ->
            createBannerAd(
                widthDp = widthDp,
                adUnitId = finalUnitId,
                context = context,
            )
        },
    )
}

/**
 * ネイティブ広告
 */
@Composable
fun AdmobNativeAdView(
    adUnitId: String?,
    layoutId: Int,
    width: Int?,
    height: Int?,
    modifier: Modifier = Modifier,
) {
    val presetUnitId = "YOUR_NATIVE_AD_UNIT_ID"
    val finalUnitId = adUnitId?.trim()?.takeIf { it.isNotEmpty() }?: presetUnitId
    // The colors are resolved here because MaterialTheme can only be read inside a composable, and
    // the Android view receives them as plain ARGB ints.
    val bgArgb = MaterialTheme.colorScheme.surface.toArgb()
    val titleArgb = MaterialTheme.colorScheme.onBackground.toArgb()
    val bodyArgb = MaterialTheme.colorScheme.onSurfaceVariant.toArgb()
    val ctaArgb = MaterialTheme.colorScheme.secondary.toArgb()
    val accentArgb = MaterialTheme.colorScheme.primary.toArgb()

    // The factory builds the view with the starting colors, and update runs after creation and on
    // later recompositions, so a theme change reaches the existing view through bindNativeAdView.
    AndroidView(
        modifier = modifier.fillMaxWidth(),
        factory = { context ->
            createNativeAdView(
                adUnitId = finalUnitId,
                layoutId = layoutId,
                width = width,
                height = height,
                bgArgb = bgArgb,
                titleArgb = titleArgb,
                bodyArgb = bodyArgb,
                ctaArgb = ctaArgb,
                accentArgb = accentArgb,
                context = context,
            )
        },
        update = { view: NativeAdView ->
            bindNativeAdView(
                bgArgb = bgArgb,
                titleArgb = titleArgb,
                bodyArgb = bodyArgb,
                ctaArgb = ctaArgb,
                accentArgb = accentArgb,
                view = view,
            )
        },
    )
}

private fun createBannerAd(widthDp: Int, adUnitId: String, context: Context): AdView {
    // The size and the unit id are set inside apply before loadAd runs in also, because AdMob
    // needs both of them before a request is made.
    return AdView(context).apply {
        setAdSize(
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                context,
                widthDp,
            ),
        )
        this.adUnitId = adUnitId
        setAdListener(BannerAdListener())
    }.also { res ->
        res.loadAd(AdRequest.Builder().build())
    }
}

private fun createNativeAdView(
    adUnitId: String,
    layoutId: Int,
    width: Int?,
    height: Int?,
    bgArgb: Int,
    titleArgb: Int,
    bodyArgb: Int,
    ctaArgb: Int,
    accentArgb: Int,
    context: Context,
): NativeAdView = NativeAdView(
    context = context,
    adUnitId = adUnitId,
    layoutId = layoutId,
    defaultWidth = width,
    defaultHeight = height,
    bgArgb = bgArgb,
    titleArgb = titleArgb,
    bodyArgb = bodyArgb,
    ctaArgb = ctaArgb,
    accentArgb = accentArgb,
)

private fun bindNativeAdView(
    bgArgb: Int,
    titleArgb: Int,
    bodyArgb: Int,
    ctaArgb: Int,
    accentArgb: Int,
    view: NativeAdView,
) {
    view.bind(
        bgArgb = bgArgb,
        titleArgb = titleArgb,
        bodyArgb = bodyArgb,
        ctaArgb = ctaArgb,
        accentArgb = accentArgb,
    )
}
