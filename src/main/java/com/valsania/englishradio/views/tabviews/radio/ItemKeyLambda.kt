/*
 * Turns a lazy-list index into an item key by casting it to Number, fetching that item and
 * applying the wrapped key factory.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.SectionItemFactory

class ItemKeyLambda(
    key: SectionItemFactory,
    items: ArrayList<*>,
) : (Any?) -> Any? {
    private val key: (Any?) -> Any? = key
    private val items: List<*> = items

    override fun invoke(p1: Any?): Any? {
        val index = (p1 as Number).toInt()
        return key(items[index])
    }
}
