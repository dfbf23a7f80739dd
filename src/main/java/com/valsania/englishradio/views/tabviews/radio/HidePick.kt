/*
 * Function object that hides each pick it receives via ForYouState.
 */
package com.valsania.englishradio.views.tabviews.radio

class HidePick(private val state: ForYouState) : (ForYouPick) -> Unit {
    override fun invoke(pick: ForYouPick) {
        state.hide(pick)
    }
}
