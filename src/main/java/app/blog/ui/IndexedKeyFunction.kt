/*
 * Turns an (index, item) key function into an index-only one by looking up the item in items.
 */
package app.blog.ui

import app.blog5.BlogInfoWrapper

class IndexedKeyFunction(
    private val key: (Int, BlogInfoWrapper) -> Any,
    private val items: List<BlogInfoWrapper>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
