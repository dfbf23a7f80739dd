/*
 * No-argument callback that flips one pick's saved status in the shared ForYouState.
 */
package com.valsania.englishradio.views.tabviews.radio

internal class ToggleSavedAction(
    private val pick: ForYouPick,
) : () -> Unit {
    override fun invoke() {
        ForYouState.toggleSaved(pick)
    }
}
