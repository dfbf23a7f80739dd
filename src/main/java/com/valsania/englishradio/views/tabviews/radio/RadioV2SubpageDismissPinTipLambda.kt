/*
 * Records the "pin-page" flag as true so the tip counts as seen, then clears showsPinTip. The
 * apply call writes asynchronously, while the state updates at once.
 */
package com.valsania.englishradio.views.tabviews.radio

import android.content.SharedPreferences
import unnamed.SettableState

/** Stores that the pin tip was seen and hides it. */
private class RadioV2SubpageDismissPinTipLambda(
    private val preferences: SharedPreferences,
    private val showsPinTip: SettableState<Any?>,
) : Function0<Unit> {

    override fun invoke() {
        preferences
            .edit()
            .putBoolean("pin-page", true)
            .apply()
        showsPinTip.value = false
    }
}
