/*
 * Click callback that passes its stored pick to open whenever it is invoked.
 */
package com.valsania.englishradio.views.tabviews.radio

internal class RadioV2SearchLandingOpenAction(
    private val pick: ForYouPick,
    private val open: (ForYouPick) -> Unit
) : () -> Unit {
    override fun invoke() {
        open(pick)
    }
}
