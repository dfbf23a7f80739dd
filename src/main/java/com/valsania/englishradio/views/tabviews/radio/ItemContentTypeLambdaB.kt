/*
 * Maps a lazy-list index to a content type: the index is cast to Number, that item fetched, and
 * the factory applied to it.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.SectionItemKeyFactory

class ItemContentTypeLambdaB(
    contentType: SectionItemKeyFactory,
    items: ArrayList<*>,
) : (Any?) -> Any? {
    private val contentType: (Any?) -> Any? = contentType
    private val items: List<*> = items

    override fun invoke(p1: Any?): Any? {
        val index = (p1 as Number).toInt()
        return contentType(items[index])
    }
}
