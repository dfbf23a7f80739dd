/*
 * Loads and shows one rewarded ad for a given unit id, reporting progress through a NavGuard
 * listener and a state flow. load sets state to LOADING, and the load callback then sets READY or
 * FAILED. show attaches full-screen callbacks and passes any earned reward to the listener. After
 * dismissal the ad is cleared and state returns to NONE, so another load is needed before the next
 * show.
 */
package app.ads

import android.app.Activity
import android.content.Context
import app.util.Logger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow

class RewardedAdManager(private val context: Context, private val unitId: String, private val listener: NavGuard) {
    private var rewardedAd: RewardedAd? = null
    private var isLoading = false
    /**
     * Set to the current Date after each successful load and again after each dismissal, so it
     * does not only mark loads.
     */
    val lastLoadedAt = MutableStateFlow<Any?>(null)
    val state = MutableStateFlow(AdState.NONE)

    fun load() {
        // Only a load in progress blocks this; an already held ad does not, so calling again
        // replaces it when the new load completes.
        if (isLoading) return
        val request = AdRequest.Builder().build()
        isLoading = true
        state.value = AdState.LOADING
        Logger.log("[Admob] start loading RewardedAd")
        RewardedAd.load(context, unitId, request, object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                isLoading = false
                Logger.log("[Admob] RewardedAd loaded")
                rewardedAd = ad
                listener.onAdLoaded()
                state.value = AdState.READY
                lastLoadedAt.value = Date()
            }
            override fun onAdFailedToLoad(error: LoadAdError) {
                isLoading = false
                rewardedAd = null
                Logger.log("[Admob] RewardedAd onAdFailedToLoad ${error.message}")
                listener.onAdFailed()
                state.value = AdState.FAILED
            }
        })
    }
    /**
     * Does nothing when no ad is held, and state stays unchanged.
     */
    fun show(activity: Activity) {
        rewardedAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdClicked() {
                // do nothing
            }

            override fun onAdDismissedFullScreenContent() {
                rewardedAd = null
                state.value = AdState.NONE
                lastLoadedAt.value = Date()
                listener.onAdDismissed()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Logger.log("[Admob] RewardedAd onAdFailedToShowFullScreenContent ${adError.message}")
                // A show failure sends the same onAdFailed call and FAILED state as a load
                // failure.
                rewardedAd = null
                listener.onAdFailed()
                state.value = AdState.FAILED
            }

            override fun onAdImpression() {
                // do nothing
            }

            override fun onAdShowedFullScreenContent() {
                // do nothing
            }
        })
        rewardedAd?.show(activity) { onRewardEarned(it) }
    }
    /**
     * Passes the reward type and amount from the RewardItem straight to the listener.
     */
    private fun onRewardEarned(it: RewardItem) {
        val amount = it.getAmount()
        val type = it.getType()
        Logger.log("[Admob] RewardedAd User earned the reward. $type = $amount")
        listener.onUserEarnedReward(type, amount)
    }
}
