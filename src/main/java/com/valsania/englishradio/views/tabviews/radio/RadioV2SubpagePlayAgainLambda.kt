/*
 * Works the same as the other subpage play callback: it hands item.pick to play.
 */
package com.valsania.englishradio.views.tabviews.radio

/** Plays the pick of one subpage card. */
private class RadioV2SubpagePlayAgainLambda(
    private val play: (ForYouPick) -> Unit,
    private val item: RadioV2Entry,
) : Function0<Unit> {

    override fun invoke() {
        play(item.pick)
    }
}
