/*
 * Turns an item-to-value function into an index-to-value function by looking up items[index]
 * first; an index outside items throws.
 */
package com.valsania.englishradio.views.tabviews.radio

class RadioV2SearchLandingItemsDefault2(
    private val items: List<Any?>,
    private val key: (Any?) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
