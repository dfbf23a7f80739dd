/*
 * Reads emoji_text_data.json from assets and wraps its strings in one TEXT category with the id
 * "emoji_text" and "^_^" as the icon.
 */
package app.chat2

import android.content.Context
import org.json.JSONArray

object EmojiTextLoader {

    fun loadTextEmojis(context: Context): EmojiCategoryData {
        val json = context.assets.open("emoji_text_data.json")
            .bufferedReader()
            .use { it.readText() }

        // The file must be an array at its top level; anything else makes this constructor throw.
        val array = JSONArray(json)
        val emojis = (0 until array.length()).map { i ->
            EmojiItem(content = array.getString(i))
        }.toMutableList()

        return EmojiCategoryData(
            categoryId = "emoji_text",
            categoryName = "EmojiText",
            emojiType = EmojiType.TEXT,
            iconText = "^_^",
            emojis = emojis
        )
    }
}
