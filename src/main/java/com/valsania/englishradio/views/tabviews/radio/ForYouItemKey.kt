/*
 * Turns an index into a key by casting it to Number, reading it as Int, and applying key to that
 * item.
 */
package com.valsania.englishradio.views.tabviews.radio

class ForYouItemKey(
    private val items: List<Any?>,
    private val key: Function1<Any?, Any?>,
) : Function1<Any?, Any?> {
    override fun invoke(index: Any?): Any? {
        val i = (index as Number).toInt()
        return key.invoke(items.get(i))
    }
}
