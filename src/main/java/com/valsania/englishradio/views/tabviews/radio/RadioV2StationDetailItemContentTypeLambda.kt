/*
 * Turns a row index into a content type by fetching that item from items and passing it to
 * contentType.
 */
package com.valsania.englishradio.views.tabviews.radio

/** Maps each row position to the content type of its item. */
internal class RadioV2StationDetailItemContentTypeLambda(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<*>,
) : Function1<Any?, Any?> {

    /** Returns the content type for the row at the given position. */
    override fun invoke(index: Any?): Any? {
        // A non-Number index fails the cast, and an out-of-range one fails the lookup.
        val itemIndex = (index as Number).toInt()
        val factory = contentType
        val itemValue = items[itemIndex]
        return factory.invoke(itemValue)
    }
}
