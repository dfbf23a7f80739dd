/*
 * Builds the ordered tabs of the sticker panel and tracks which one is selected. loadItems first
 * lists the user's own emoticon categories, then the default pack, then the text tab, then the
 * standard emoji tabs. selectItem turns a tapped item into a call to onEmojiSelected or
 * onEmoticonSelected, depending on the tab's type. The host sets the callbacks, and the notify
 * methods forward to them; unset callbacks do nothing.
 */
package app.chat2

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class StickerPanelController(
    private val stickerDataSet: EmoticonManager
) {
    private val _items = MutableStateFlow<List<EmojiCategoryData>>(emptyList())
    val items: StateFlow<List<EmojiCategoryData>> = _items

    private val _selectedIndex = MutableStateFlow(0)
    val selectedIndex: StateFlow<Int> = _selectedIndex

    /**
     * Grid columns per row for each tab type; every EmojiType value has a case, so none falls
     * through.
     */
    fun getColumnCount(type: EmojiType): Int = when (type) {
        EmojiType.TEXT -> 3
        EmojiType.EMOJI -> 9
        EmojiType.EMOTICON -> 5
    }

    /**
     * Everything here, DAO reads and asset parsing alike, runs synchronously. ensureDefaultPack is
     * called before any category is queried.
     */
    fun loadItems(context: Context, userId: String) {
        val newItems = mutableListOf<EmojiCategoryData>()
        stickerDataSet.ensureDefaultPack()
        // The user's list drops "default01" in any letter case, so the default pack can appear
        // only once, through the exact-match lookup under user "0".
        stickerDataSet.getCategories(userId)
            .filter { !it.categoryId.equals("default01", ignoreCase = true) }
            .forEach { category ->
                newItems.add(stickerDataSet.getEmoticons(userId, category))
            }
        // the default pack is listed under user "0" and follows the user's own packs
        stickerDataSet.getCategories("0")
            .firstOrNull { it.categoryId == "default01" }
            ?.let { category ->
                newItems.add(stickerDataSet.getEmoticons("0", category))
            }
        // The text tab follows the sticker packs and comes before the emoji tabs.
        newItems.add(EmojiTextLoader.loadTextEmojis(context))
        newItems.addAll(EmojiDataLoader.loadCategories(context))
        _items.value = newItems
        // The text tab is always added, so the list is not empty here and the selection returns to
        // the first tab on each load.
        if (newItems.isNotEmpty()) _selectedIndex.value = 0
    }

    var onLoaded: (() -> Unit)? = null
    var onRefresh: (() -> Unit)? = null
    var onDeleteClicked: (() -> Unit)? = null
    var onEmojiSelected: ((String) -> Unit)? = null
    var onEmoticonSelected: ((String, String?) -> Unit)? = null
    /** The panel's keyboard button: the text input takes the focus again. */
    var onKeyboardRequested: (() -> Unit)? = null
    /** The panel's store button: the sticker store opens. */
    var onOpenStore: (() -> Unit)? = null

    fun notifyRefresh() {
        onRefresh?.invoke()
    }

    fun notifyDelete() {
        onDeleteClicked?.invoke()
    }

    fun notifyLoaded() {
        onLoaded?.invoke()
    }

    fun selectItem(item: EmojiItem, category: EmojiCategoryData) {
        // Emoji and text items need content, and emoticons need a hash. An item lacking the value
        // its type needs is ignored.
        when (category.emojiType) {
            EmojiType.EMOJI -> item.content?.let { onEmojiSelected?.invoke(it) }
            EmojiType.TEXT -> item.content?.let { onEmojiSelected?.invoke(it) }
            EmojiType.EMOTICON -> item.hashCode?.let { onEmoticonSelected?.invoke(it, item.imageUrl) }
        }
    }

    fun selectTab(index: Int) {
        // Out-of-range indices are ignored: asking for index 5 with 3 tabs leaves the selection
        // unchanged.
        if (index in _items.value.indices) {
            _selectedIndex.value = index
        }
    }
}
