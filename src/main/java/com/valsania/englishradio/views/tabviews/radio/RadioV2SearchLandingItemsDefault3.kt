/*
 * Turns an item-to-content-type function into an index-based one by reading items[index] first; an
 * index outside items throws.
 */
package com.valsania.englishradio.views.tabviews.radio

class RadioV2SearchLandingItemsDefault3(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
