/*
 * Turns an item-key function into an index lookup over a fixed pick list.
 */
package com.valsania.englishradio.views.tabviews.radio

class ItemKeyLookup(
    private val items: List<ForYouPick>,
    private val key: (ForYouPick) -> Any,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
