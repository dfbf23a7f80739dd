/*
 * Turns a row index into a key by fetching that item from items and passing it to the key factory.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.SectionItemKeyFactory

/** Maps each row position to the key of its item. */
internal class RadioV2StationDetailItemKeyLambda(
    private val key: SectionItemKeyFactory,
    private val items: List<*>,
) : Function1<Any?, Any?> {

    /** Returns the key for the row at the given position. */
    override fun invoke(index: Any?): Any? {
        // A non-Number index fails the cast, and an out-of-range one fails the lookup.
        val itemIndex = (index as Number).toInt()
        val factory = key
        val itemValue = items[itemIndex]
        return factory.invoke(itemValue)
    }
}
