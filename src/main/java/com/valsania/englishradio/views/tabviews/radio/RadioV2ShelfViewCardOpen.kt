/*
 * Click callback that hands its stored entry to onOpen whenever it is invoked.
 */
package com.valsania.englishradio.views.tabviews.radio

internal class RadioV2ShelfViewCardOpen(
    private val onOpen: (RadioV2Entry) -> Unit,
    private val entry: RadioV2Entry
) : () -> Unit {
    override fun invoke() {
        onOpen(entry)
    }
}
