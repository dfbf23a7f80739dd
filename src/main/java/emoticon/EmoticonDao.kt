package emoticon

/** The stored emoticon packs of each user: categories and the emoticons filed under them. */
interface EmoticonDao {
    fun getCategories(userId: String): List<EmoticonCategory>
    fun getEmoticons(userId: String, categoryId: String): List<EmoticonItem>
    fun upsertCategory(category: EmoticonCategory)
    fun upsertEmoticon(emoticon: EmoticonItem)
    fun deleteCategory(userId: String, categoryId: String)
}
