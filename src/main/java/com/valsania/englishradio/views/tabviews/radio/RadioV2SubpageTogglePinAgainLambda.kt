/*
 * Follows the same steps as the first pin toggle: it records "pin-page" as true, hides the tip,
 * and only then branches on owner, so the tip stays dismissed even when a login is requested.
 */
package com.valsania.englishradio.views.tabviews.radio

import android.content.SharedPreferences
import unnamed.SettableState

/** Dismisses the pin tip, then toggles the subpage pin or asks for a login. */
private class RadioV2SubpageTogglePinAgainLambda(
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
        // Owner 0 calls requestPinLogin; any other value toggles menu.id.
        if (owner == 0L) {
            requestPinLogin()
        } else {
            RadioV2PinnedPages.togglePin(menu.id)
        }
    }
}
