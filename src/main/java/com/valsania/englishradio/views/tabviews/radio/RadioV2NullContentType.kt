/*
 * A content-type function that returns null for every item, so all items share one type.
 */
package com.valsania.englishradio.views.tabviews.radio

class RadioV2NullContentType : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? = null
}
