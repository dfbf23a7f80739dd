/*
 * Forwards the displayed artwork's URL to the optional callback, and does nothing when either of
 * them is null.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.SettableState

/**
 * Passes the URL of the displayed artwork, if there is one, to [onDisplayed].
 */
internal fun notifyDisplayed(
    displayed: SettableState<RadioV2LoadedArtwork?>,
    onDisplayed: ((String) -> Unit)?,
) {
    displayed.value?.url?.let { onDisplayed?.invoke(it) }
}
