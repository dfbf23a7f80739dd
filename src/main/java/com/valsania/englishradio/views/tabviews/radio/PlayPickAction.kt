/*
 * Binds one pick to the view model's play call as a reusable no-argument callback.
 */
package com.valsania.englishradio.views.tabviews.radio

internal class PlayPickAction(
    private val model: ForYouViewModel,
    private val pick: ForYouPick,
) : () -> Unit {
    override fun invoke() {
        model.play(pick)
    }
}
