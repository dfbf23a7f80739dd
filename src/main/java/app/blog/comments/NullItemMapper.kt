package app.blog.comments

import blog.BlogCommentMetaData

// Touches the item at the index and always yields null
class NullItemMapper(
    private val items: List<BlogCommentMetaData>
) : (Int) -> Unit? {
    override operator fun invoke(index: Int): Unit? {
        // Still throws for an index outside items, though the value is unused.
        items[index]
        return null
    }
}
