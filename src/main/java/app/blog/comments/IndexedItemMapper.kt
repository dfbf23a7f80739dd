package app.blog.comments

import blog.BlogCommentMetaData

// Maps a list index to the value produced for the item at that index
class IndexedItemMapper(
    private val transform: (Int, BlogCommentMetaData) -> Any,
    private val items: List<BlogCommentMetaData>
) : (Int) -> Any {
    /**
     * An index outside items throws; transform gets both the index and the item.
     */
    override operator fun invoke(index: Int): Any {
        return transform(index, items[index])
    }
}
