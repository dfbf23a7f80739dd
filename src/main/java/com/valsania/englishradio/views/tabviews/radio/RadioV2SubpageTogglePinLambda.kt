/*
 * Handles the pin action: it marks the pin tip as seen in preferences, hides it, and then either
 * requests a login or toggles the menu's pinned state.
 */
package com.valsania.englishradio.views.tabviews.radio

import android.content.SharedPreferences
import unnamed.SettableState

/** Dismisses the pin tip, then toggles the subpage pin or asks for a login. */
private class RadioV2SubpageTogglePinLambda(
    private val owner: Long,
    private val requestPinLogin: () -> Unit,
    private val menu: RadioBrowseNode,
    private val preferences: SharedPreferences,
    private val showsPinTip: SettableState<Any?>,
) : Function0<Unit> {

    override fun invoke() {
        preferences
            .edit()
            .putBoolean("pin-page", true)
            .apply()
        showsPinTip.value = false
        // With owner 0 the pin is never toggled, and requestPinLogin is called instead.
        if (owner == 0L) {
            requestPinLogin()
        } else {
            RadioV2PinnedPages.togglePin(menu.id)
        }
    }
}
