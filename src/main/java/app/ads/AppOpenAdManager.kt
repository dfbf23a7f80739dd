/*
 * Loads and shows a single app-open ad, gated by a pending request, a showing flag and a throttle
 * tied to the last show time. Callers first call requestShow, and then showIfAvailable does one of
 * three things: it drops the request when throttled, starts a load when no ad is ready, or shows
 * the ad. Load and full-screen callbacks update the shared fields. After a dismissal or a failed
 * show, the ad is cleared and a new load starts. reset clears the ad and the flags but keeps
 * loadTime and showTime.
 */
package app.ads

import android.app.Activity
import android.content.Context
import app.util.Logger
import app.util.isOlderThan
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import java.util.Date

class AppOpenAdManager {

    /**
     * Holds at most one loaded ad; it is cleared after a dismissal, a failed show or reset.
     */
    private var appOpenAd: AppOpenAd? = null
    private var isLoading = false
    private var showing = false
    /**
     * Milliseconds from Date().time when the ad loaded, read by isAdAvailable.
     */
    private var loadTime: Long = 0
    /**
     * Milliseconds at the last show; zero means never shown, which isThrottled treats as not
     * throttled. reset leaves it as it is.
     */
    private var showTime: Long = 0
    /**
     * Set by requestShow; showIfAvailable clears it in every branch past its first check.
     */
    private var pendingShow = false
    private val config = AdConfig()

    fun reset() {
        appOpenAd = null
        isLoading = false
        showing = false
        pendingShow = false
    }

    fun isAdAvailable(): Boolean {
        // Needs both a held ad and a true isOlderThan result for loadTime with 240 as its second
        // argument.
        return appOpenAd != null && isOlderThan(loadTime, 60 * 4)
    }

    val isThrottled: Boolean get() {
        if (showTime == 0L) return false
        // The interval is read from the Store again on each check, so a changed value applies at
        // the next call.
        return isOlderThan(showTime, config.interstitialIntervalMins().toLong())
    }

    val isShowing get() = showing

    fun loadAd(context:Context) {
        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoading || isAdAvailable()) {
            return
        }
        Logger.log("[Admob] AppOpenAd start loading Ad")
        // Set before the asynchronous load so that a second call while loading returns early; both
        // callbacks clear it.
        isLoading = true
        val request = AdRequest.Builder().build()
        AppOpenAd.load(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request, object :
            AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                isLoading = false
                loadTime = Date().time
                Logger.log("[Admob] AppOpenAd loaded")
            }
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Logger.log("[Admob] AppOpenAd onAdFailedToLoad: ${loadAdError.message}")
                isLoading = false
            }
        })
    }
    fun requestShow() {
        pendingShow = true
    }
    fun setShowing(showing: Boolean) {
        this.showing = showing
    }
    fun showIfAvailable(activity:Activity) {
        // Only show ad if there is no ad showing and the pending show request
        if (!pendingShow || showing) {
            return
        }
        if (isThrottled) {
            val interval = config.interstitialIntervalMins()
            Logger.log("[Admob] AppOpenAd throttled, skipping show. interval_mins=$interval")
            // Clearing the request means a throttled show is dropped, not retried later.
            pendingShow = false
            return
        }
        // If the app open ad is not available yet, load it instead of showing.
        if (!isAdAvailable()) {
            // The request is dropped here as well, so showing the newly loaded ad takes another
            // requestShow.
            pendingShow = false
            loadAd(activity)
            return
        }
        // Both dismissal and show failure clear the ad before calling loadAd, because loadAd
        // returns early while an ad is still held.
        appOpenAd?.setFullScreenContentCallback(object :FullScreenContentCallback(){
            override fun onAdDismissedFullScreenContent() {
                // Set the reference to null so isAdAvailable() returns false
                appOpenAd = null
                setShowing(false)
                loadAd(activity)
            }
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Logger.log("[Admob] AppOpenAd failed to show: ${adError.message}")
                appOpenAd = null
                setShowing(false)
                loadAd(activity)
            }
            override fun onAdShowedFullScreenContent() {
                Logger.log("[Admob] AppOpenAd showed")
            }
        })
        // The flags and showTime are set before show, so a repeated showIfAvailable returns at the
        // showing check.
        showing = true
        pendingShow = false
        showTime = Date().time
        appOpenAd?.show(activity)
    }

}
