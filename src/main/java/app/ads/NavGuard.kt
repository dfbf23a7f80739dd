package app.ads

/** Receives what happens to a rewarded ad of RewardedAdManager. */
interface NavGuard {
    fun onAdLoaded()

    fun onAdFailed()

    fun onAdDismissed()

    fun onUserEarnedReward(type: String, amount: Int)
}
