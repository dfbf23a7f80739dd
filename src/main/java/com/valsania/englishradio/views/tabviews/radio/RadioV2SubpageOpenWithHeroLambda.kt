/*
 * Forwards the captured item and heroID to open when invoked; heroID may be null and is passed
 * through unchanged.
 */
package com.valsania.englishradio.views.tabviews.radio

/** Opens one subpage card with its hero ID. */
private class RadioV2SubpageOpenWithHeroLambda(
    private val open: (RadioV2Entry, String?) -> Unit,
    private val item: RadioV2Entry,
    private val heroID: String?,
) : Function0<Unit> {

    override fun invoke() {
        open(item, heroID)
    }
}
