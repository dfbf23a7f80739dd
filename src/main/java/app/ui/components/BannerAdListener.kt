/*
 * Logs the outcome of a banner load: a failure logs the error message, and a success logs a fixed
 * line. No other ad events are handled.
 */
package app.ui.components

import app.util.Logger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class BannerAdListener : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        Logger.log("[Admob] Banner ad failed to load: ${error.message}")
    }

    override fun onAdLoaded() {
        Logger.log("[Admob] Banner ad loaded successfully")
    }
}
