/*
 * Refreshes the view model on every Boolean event, ignoring the value itself.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.Callback3

internal class ForYouRefreshObserver(
    private val model: ForYouViewModel,
) : Callback3<Boolean> {
    override fun accept(t: Boolean) {
        model.refresh()
    }
}
