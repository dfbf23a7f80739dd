package unnamed

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 表情面板数据加载器。
 */
internal class EmojiGroupLoader(val manager: DefaultPageCatalog) {

    /**
     * Observable ordered group list. It is replaced in one assignment at the end of loadGroups, so
     * observers never see a half-built list.
     */
    val groups: MutableStateFlow<List<FieldState>> = MutableStateFlow(emptyList())
    val selectedIndex: MutableStateFlow<Int> = MutableStateFlow(0)

    var onSelect: ((Any?) -> Unit)? = null
    var onChange: ((Any?, Any?) -> Unit)? = null
    var onClear: (() -> Unit)? = null
    var onRefresh: (() -> Unit)? = null
    var onLoaded: (() -> Unit)? = null

    fun loadGroups(context: Context, chatId: String) {
        val list = mutableListOf<FieldState>()
        // 当前会话的分组（不含默认分组），默认分组取自 "0"
        manager.seedDefaults()
        val dao = manager.dao
        list.addAll(
            dao.getCategories(chatId)
                .filter { !it.id.contains("default01") }
                .map { manager.buildPageBundle(chatId, it) }
        )
        // If chat "0" has no default01 category, no default group is added.
        dao.getCategories("0").find { it.id == "default01" }?.let {
            list.add(manager.buildPageBundle("0", it))
        }

        // 加载颜文字数据
        val emojiText = context.assets.open("emoji_text_data.json").bufferedReader().use { it.readText() }
        val js = org.json.JSONArray(emojiText)
        val emojiTextList = mutableListOf<EmojiItem>()
        for (i in 0 until js.length()) {
            emojiTextList.add(EmojiItem(js.getString(i)))
        }
        val emojiTextGroup = FieldState(
            id = "emoji_text",
            title = "EmojiText",
            kind = FieldKind.TEXT,
            textValue = "^_^",
            items = emojiTextList
        )
        list.add(emojiTextGroup)

        // 加载 Unicode Emoji 数据
        val emojiDataText = context.assets.open("emoji_data.json").bufferedReader().use { it.readText() }
        val root = org.json.JSONObject(emojiDataText)
        EmojiCatalog.categories.map { groupId ->
            val key = groupId.key
            val symbol = groupId.symbol
            val label = groupId.label
            // For example, the key "people" gives the id "emoji_people".
            val identifier: String = key.let { "emoji_$it" }
            // A category with no array in the JSON still becomes an empty tab, so there is one
            // group for each EmojiCatalog category.
            val arr = root.optJSONArray(key) ?: return@map FieldState(
                id = identifier,
                title = label,
                kind = FieldKind.EMOJI,
                textValue = symbol
            )
            val itemList = mutableListOf<EmojiItem>()
            for (i in 0 until arr.length()) {
                itemList.add(EmojiItem(arr.getString(i)))
            }
            FieldState(
                id = identifier,
                title = label,
                kind = FieldKind.EMOJI,
                textValue = symbol,
                items = itemList
            )
        }.let { list.addAll(it) }

        // Final order: chat groups, the default group, the emoji text group, then the Unicode
        // categories.
        groups.value = list
        // The list always has at least the emoji text group here, so the selection resets to the
        // first tab.
        if (list.isNotEmpty()) selectedIndex.value = 0
    }
}
