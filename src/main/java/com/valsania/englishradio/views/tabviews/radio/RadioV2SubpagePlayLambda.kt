/*
 * Passes only the card's pick, not the whole entry, to play when invoked.
 */
package com.valsania.englishradio.views.tabviews.radio

/** Plays the pick of one subpage card. */
private class RadioV2SubpagePlayLambda(
    private val play: (ForYouPick) -> Unit,
    private val item: RadioV2Entry,
) : Function0<Unit> {

    override fun invoke() {
        play(item.pick)
    }
}
