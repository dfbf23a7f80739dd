/*
 * Returns null for every item, so all items share one content type.
 */
package com.valsania.englishradio.views.tabviews.radio

object RadioV2NullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
