/*
 * Index-based adapter that finds a pick by position, then applies the content-type function to it.
 */
package com.valsania.englishradio.views.tabviews.radio

class ItemContentTypeLookup(
    private val contentType: (ForYouPick) -> Any?,
    private val items: List<ForYouPick>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
