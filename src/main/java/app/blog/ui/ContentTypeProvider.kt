/*
 * Content-type lookup for a lazy list that returns null for every index.
 */
package app.blog.ui

import app.blog5.BlogInfoWrapper

class ContentTypeProvider(
    private val items: List<BlogInfoWrapper>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        val item = items[index]
        return null
    }
}
