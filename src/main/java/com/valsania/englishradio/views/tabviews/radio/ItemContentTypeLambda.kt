/*
 * Turns a lazy-list index into a content type: casts it to Number, fetches that item, and passes
 * it to the wrapped factory.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.SectionItemKeyFactory

class ItemContentTypeLambda(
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
