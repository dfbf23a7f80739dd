/*
 * Reads ad settings from a Store; the banner and reward flags are on whenever their key exists,
 * whatever value it holds.
 */
package app.ads

import analytics.Store
import analytics.ProviderRegistry

class AdConfig(val provider: Store = ProviderRegistry.getProvider()) {

    fun interstitialIntervalMins(): Int {
        // Can Suppress Admob Interstitial Ad for a While
        val interval = provider.load("interval_interstitial_ad_mins")?.trim()?.toIntOrNull()
        // A missing, non-numeric, zero or negative value falls back to 360 minutes.
        val intervalMins = if (interval != null && interval > 0) interval else (60 * 6) // Default 6 Hours
        return intervalMins
    }
    val isBannerAdEnabled get() = provider.contains("enable_banner_ad")
    val isRewardAdEnabled get() = provider.contains("enable_reward_ad")
}
