/*
 * Calls open with the captured item, always passing null as the hero ID.
 */
package com.valsania.englishradio.views.tabviews.radio

/** Opens one subpage card without a hero ID. */
private class RadioV2SubpageOpenLambda(
    private val open: (RadioV2Entry, String?) -> Unit,
    private val item: RadioV2Entry,
) : Function0<Unit> {

    override fun invoke() {
        open(item, null)
    }
}
