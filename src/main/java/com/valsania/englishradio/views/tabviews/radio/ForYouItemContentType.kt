/*
 * Maps an index to a content type by applying contentType to the item at that position; a
 * non-Number index throws ClassCastException.
 */
package com.valsania.englishradio.views.tabviews.radio

class ForYouItemContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Any?, Any?> {
    override fun invoke(index: Any?): Any? {
        val i = (index as Number).toInt()
        return contentType.invoke(items.get(i))
    }
}
