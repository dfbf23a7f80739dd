/*
 * Maps an index to the content type of items[index], which RadioV2NullContentType always makes
 * null.
 */
package com.valsania.englishradio.views.tabviews.radio

class RadioV2ContentTypeWrapper(
    private val contentType: RadioV2NullContentType,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
