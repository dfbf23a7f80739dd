package app.radio4

/**
 * Content type lookup for the indexed lazy items: reads the item at the index
 * and reports no content type.
 *
 * @param items The list being rendered.
 */
class CategoryItemTypeLookup(
    private val items: List<*>
) {
    fun itemTypeAt(index: Int): Any? {
        // The read keeps the bounds check, so an out-of-range index throws.
        items[index]
        // Null gives every item the same unspecified content type.
        return null
    }
}
