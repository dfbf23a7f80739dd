package app.ui.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.util.Logger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * A native ad slot: it inflates [layoutId] (when given) at the default size and asks the ads SDK
 * for an ad for [adUnitId]. The slot collapses when no ad arrives; [bind] recolours it to the
 * current theme.
 */
class NativeAdView(
    context: Context,
    val adUnitId: String,
    val layoutId: Int,
    defaultWidth: Int?,
    defaultHeight: Int?,
    bgArgb: Int,
    titleArgb: Int,
    bodyArgb: Int,
    ctaArgb: Int,
    accentArgb: Int,
) : FrameLayout(context) {
    private val content: View? =
        if (layoutId != 0) LayoutInflater.from(context).inflate(layoutId, this, false) else null

    init {
        val density = resources.displayMetrics.density
        layoutParams = ViewGroup.LayoutParams(
            defaultWidth?.let { (it * density).toInt() } ?: ViewGroup.LayoutParams.MATCH_PARENT,
            defaultHeight?.let { (it * density).toInt() } ?: ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        content?.let { addView(it) }
        bind(bgArgb, titleArgb, bodyArgb, ctaArgb, accentArgb)
        val loader = AdView(context)
        loader.adUnitId = adUnitId
        loader.setAdSize(AdSize(defaultWidth?.takeIf { it > 0 } ?: 320, defaultHeight?.takeIf { it > 0 } ?: 50))
        loader.setAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                Logger.log("[Admob] Native ad failed to load: ${error.message}")
                visibility = View.GONE
            }
        })
        addView(loader)
        loader.loadAd(AdRequest.Builder().build())
    }

    /** Applies the theme colours: background, then title/body text of the inflated layout. */
    fun bind(bgArgb: Int, titleArgb: Int, bodyArgb: Int, ctaArgb: Int, accentArgb: Int) {
        setBackgroundColor(bgArgb)
        val group = content as? ViewGroup ?: return
        for (i in 0 until group.childCount) {
            (group.getChildAt(i) as? TextView)?.setTextColor(if (i == 0) titleArgb else bodyArgb)
        }
    }
}
