/*
 * Maps a section index to the key of the item at that index.
 */
package com.valsania.englishradio.views.tabviews.radio

class SectionItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return key(items[p1])
    }
}
