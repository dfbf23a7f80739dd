/*
 * Click callback that passes its stored pick to onPlay whenever it is invoked.
 */
package com.valsania.englishradio.views.tabviews.radio

internal class RadioV2ShelfViewMenuPlay(
    private val pick: ForYouPick,
    private val onPlay: (ForYouPick) -> Unit
) : () -> Unit {
    override fun invoke() {
        onPlay(pick)
    }
}
