/*
 * Hands the captured genre node to open when invoked, with no other side effect.
 */
package com.valsania.englishradio.views.tabviews.radio

/** Opens one genre node from the subpage grid. */
private class RadioV2SubpageGenreLambda(
    private val open: (RadioBrowseNode) -> Unit,
    private val genre: RadioBrowseNode,
) : Function0<Unit> {

    override fun invoke() {
        open(genre)
    }
}
