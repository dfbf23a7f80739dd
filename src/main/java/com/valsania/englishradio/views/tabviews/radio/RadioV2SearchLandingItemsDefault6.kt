/*
 * Turns an item-to-key function into an index-to-key function by looking up items[index] first; an
 * index outside items throws.
 */
package com.valsania.englishradio.views.tabviews.radio

class RadioV2SearchLandingItemsDefault6(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
