/*
 * Maps a section index to the content type of that item, which may be null.
 */
package com.valsania.englishradio.views.tabviews.radio

class SectionItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return contentType(items[p1])
    }
}
