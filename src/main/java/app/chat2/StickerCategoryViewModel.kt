/*
 * Keeps one user's sticker categories as a list for display, read through the emoticon DAO and
 * exposed as a read-only StateFlow. Each refresh builds the whole list again, taking each
 * category's preview from the thumbnail of its first emoticon. The init block fills the list once
 * at construction, and a removal deletes through the DAO and then refreshes, so observers see the
 * new list right away.
 */
package app.chat2

import emoticon.EmoticonCategory
import emoticon.EmoticonDao
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class StickerCategoryViewModel(
    private val userId: String,
    private val emoticonDao: EmoticonDao,
) {
    /**
     * Compared by value, so a StateFlow skips re-emitting when a refresh yields an identical list.
     */
    class StickerCategoryItem(
        val categoryId: String,
        val categoryName: String,
        val previewUrl: String?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StickerCategoryItem) return false

            if (categoryId != other.categoryId) return false
            if (categoryName != other.categoryName) return false
            if (previewUrl != other.previewUrl) return false

            return true
        }

        override fun hashCode(): Int {
            var result = categoryId.hashCode()
            result = 31 * result + categoryName.hashCode()
            // A null preview adds 0, so two items differing only in null versus missing previews
            // still hash alike.
            result = 31 * result + (previewUrl?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "StickerCategoryItem(categoryId=$categoryId, categoryName=$categoryName, previewUrl=$previewUrl)"
        }

    }

    /**
     * Declared above the init block because Kotlin runs initializers in textual order, and
     * refreshCategories writes to this flow.
     */
    private val mutableCategories = MutableStateFlow<List<StickerCategoryItem>>(emptyList())
    val categories: StateFlow<List<StickerCategoryItem>>
        get() = mutableCategories

    /**
     * Refreshes right after the delete so the exposed list never keeps the removed row.
     */
    fun removeCategory(categoryId: String) {
        emoticonDao.deleteCategory(userId, categoryId)
        refreshCategories()
    }

    init {
        refreshCategories()
    }

    /**
     * The match ignores case, so "DEFAULT01" is also left out.
     */
    fun refreshCategories() {
        // The built-in "default01" category is not editable and is left out
        val categories: List<EmoticonCategory> = emoticonDao.getCategories(userId)
            .filter { !it.categoryId.equals("default01", true) }
        buildList(categories.size) {
            categories.forEach { category ->
                val item = emoticonDao.getEmoticons(userId, category.categoryId).firstOrNull()
                val preview = if (item == null || item.thumbUrl.isNullOrBlank()) {
                    null
                } else {
                    item.thumbUrl
                }
                add(
                    StickerCategoryItem(
                        categoryId = category.categoryId,
                        categoryName = category.categoryName,
                        previewUrl = preview,
                    )
                )
            }
        }.let {
            // Assigned once with the finished list, so collectors never see a half-built list.
            mutableCategories.value = it
        }
    }

}
