/*
 * Holds a sticker category's id, its name and an optional preview URL, with equality, hashing and
 * text output covering all three.
 */
package unnamed

class StickerCategory(
    val categoryId: String,
    val categoryName: String,
    val previewUrl: String?
) {

    override fun equals(p0: Any?): Boolean {
        if (this === p0) return true
        // Two categories are equal only when id, name and previewUrl all match, and two null
        // previewUrls count as matching.
        if (p0 !is StickerCategory) return false
        p0 as StickerCategory
        if (this.categoryId != p0.categoryId) return false
        if (this.categoryName != p0.categoryName) return false
        if (this.previewUrl != p0.previewUrl) return false
        return true
    }

    override fun hashCode(): Int {
        // The id and name are mixed through HashUtils2.combine, then the previewUrl hash is added,
        // or 0 when it is null, so equal objects hash alike.
        var result = HashUtils2.combine(this.categoryId.hashCode() * 31, 31, this.categoryName)
        val previewUrl = this.previewUrl
        result += if (previewUrl == null) 0 else previewUrl.hashCode()
        return result
    }


    /**
     * The text is labelled StickerCategoryItem, not StickerCategory, and a null previewUrl is
     * appended as "null".
     */
    override fun toString(): String {
        var stringBuilder = HashUtils.startBuilder(
            "StickerCategoryItem(categoryId=",
            this.categoryId,
            ", categoryName=",
            this.categoryName,
            ", previewUrl="
        )
        stringBuilder.append(this.previewUrl)
        stringBuilder.append(")")
        return stringBuilder.toString()
    }
}
