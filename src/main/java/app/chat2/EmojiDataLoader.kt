/*
 * Reads emoji_data.json from the app's assets as one JSON object and turns it into one EMOJI
 * category per CATEGORIES entry, keeping that list's order. Each category takes the JSON array
 * stored under its key. Its id is "emoji_" followed by the key.
 */
package app.chat2

import android.content.Context
import org.json.JSONObject

object EmojiDataLoader {

    /**
     * key is both the JSON field name and the id suffix, displayName is the tab name, and the
     * third value becomes the tab's icon text.
     */
    private val CATEGORIES = listOf(
        CategoryInfo("People",           "Smileys & People", "\ud83d\ude00"),
        CategoryInfo("Nature",           "Animals & Nature", "\ud83d\udc36"),
        CategoryInfo("FoodAndDrink",     "Food & Drink",     "\ud83c\udf4e"),
        CategoryInfo("Activity",         "Activity",         "\u26bd"),
        CategoryInfo("TravelAndPlaces",  "Travel & Places",  "\ud83d\ude97"),
        CategoryInfo("Objects",          "Objects",          "\ud83d\udca1"),
        CategoryInfo("Symbols",          "Symbols",          "\u2764\ufe0f"),
        CategoryInfo("Flags",            "Flags",            "\ud83c\udff3\ufe0f")
    )

    fun loadCategories(context: Context): List<EmojiCategoryData> {
        // The whole file is read into memory and the stream is closed by use. A missing asset or
        // malformed JSON throws, and no categories are returned.
        val json = context.assets.open("emoji_data.json")
            .bufferedReader()
            .use { it.readText() }
            .let { JSONObject(it) }

        return CATEGORIES.map { info ->
            val array = json.optJSONArray(info.key)
            // optJSONArray gives null when the key is absent or its value is not an array. The tab
            // is then still built with its icon but with an empty emoji list.
            if (array == null) {
                EmojiCategoryData(
                    categoryId = "emoji_${info.key}",
                    categoryName = info.displayName,
                    emojiType = EmojiType.EMOJI,
                    iconText = info.iconEmoji
                )
            } else {
                // Each array element becomes one item holding its string as content, in array
                // order.
                val emojis = (0 until array.length()).map { i ->
                    EmojiItem(content = array.getString(i))
                }.toMutableList()

                EmojiCategoryData(
                    categoryId = "emoji_${info.key}",
                    categoryName = info.displayName,
                    emojiType = EmojiType.EMOJI,
                    iconText = info.iconEmoji,
                    emojis = emojis
                )
            }
        }
    }

    private data class CategoryInfo(
        val key: String,
        val displayName: String,
        val iconEmoji: String
    )
}
