/*
 * Callback that stores its pick in the given settable state, replacing any previous value.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.SettableState

internal class SetDetailAction(
    private val pick: ForYouPick,
    private val detailDelegate: SettableState<ForYouPick?>,
) : () -> Unit {
    override fun invoke() {
        detailDelegate.value = pick
    }
}
