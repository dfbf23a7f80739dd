// kotlinx.coroutines' MutableStateFlow under the minifier's names that app/ads/RewardedAdManager.kt
// uses: a_2.N(value) and b_2.M() make one (app/ads/AdNames.kt has its setter f).
package he

import kotlinx.coroutines.flow.MutableStateFlow

object a_2 {
    @JvmStatic
    fun <T> N(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}

object b_2 {
    @JvmStatic
    fun M(): MutableStateFlow<Any?> = MutableStateFlow(null)
}
