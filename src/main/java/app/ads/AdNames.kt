// Library members under the minifier's names that RewardedAdManager.kt uses: the Mobile Ads SDK's
// AdError.getMessage() as c(), and the setter of kotlinx.coroutines' MutableStateFlow as f(value).
package app.ads

import com.google.android.gms.ads.AdError
import kotlinx.coroutines.flow.MutableStateFlow

internal fun AdError.c(): String? = message

internal fun <T> MutableStateFlow<T>.f(value: T) {
    this.value = value
}
