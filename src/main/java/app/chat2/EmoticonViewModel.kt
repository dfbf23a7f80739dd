/*
 * Pages one sticker category's server items into a StateFlow and mirrors that category into
 * EmoticonDao. Each page response either replaces the shown list (page 1) or is appended to it,
 * skipping names already present. Rows read back from the DAO feed hasItemsFlow and
 * containsImageHash. reloadCache runs at construction and after every save or delete, so those two
 * stay in step with the database. Rx subscriptions go into one CompositeDisposable, and clear()
 * empties it.
 */
package app.chat2

import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.chat4.MessageDataSource
import app.model.ServerInfo
import app.model.UserProfile
import app.util.Logger
import emoticon.EmoticonCategory
import emoticon.EmoticonDao
import emoticon.EmoticonItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class EmoticonViewModel(
    private val userId: String,
    val category: UserProfile,
    private val messageDataSource: MessageDataSource,
    private val emoticonDao: EmoticonDao
) {

    private val disposables = CompositeDisposable()

    private val _emoticons = MutableStateFlow<List<ServerInfo>>(emptyList())

    private val hasItems = MutableStateFlow(false)
    private val isLoading = MutableStateFlow(false)
    /**
     * The category id used for every server call and DAO query is the profile's nickname.
     */
    val categoryId: String get() = category.nickname

    /**
     * Database rows for this user and category as of the last reloadCache; containsImageHash
     * searches only these.
     */
    private var cachedItems: List<EmoticonItem> = emptyList()
    val hasItemsFlow: StateFlow<Boolean> = hasItems
    val emoticons: StateFlow<List<ServerInfo>> = _emoticons
    val loadingFlow: StateFlow<Boolean> = isLoading

    private var pageIndex = 0
    /**
     * Set from the last page response (true only when its score is 1), and false until a page has
     * loaded.
     */
    private var hasNextPage = false

    init { reloadCache() }

    fun clear() {
        disposables.clear()
    }

    fun loadNextPage() {
        if (!hasNextPage && !isLoading.value) {
            loadPage(pageIndex + 1)
        }
    }

    fun loadPage(page: Int) {
        isLoading.value = true
        disposables.add(
            messageDataSource.fetchStickerCategory(categoryId, page).subscribe(
                { data ->
                    val list = mutableListOf<ServerInfo>()
                    // Pages above 1 build on what is already shown: loading page 2 with 20 items
                    // listed starts from those 20, and a page-1 load starts empty.
                    if (page > 1) {
                        list.addAll(_emoticons.value)
                    }
                    // items whose name is already listed are skipped
                    var repeated = false
                    data.items?.let { items ->
                        items.forEach { item ->
                            if (list.isNotEmpty()) {
                                // The name check also covers items added earlier from this same
                                // response, so two items named alike in one page keep only the
                                // first.
                                list.forEach {
                                    if (it.name == item.name) {
                                        repeated = true
                                    }
                                }

                                if (repeated) {
                                    // The flag is reset so the next item is judged on its own.
                                    repeated = false
                                } else {
                                    list.add(item)
                                }
                            } else {
                                list.add(item)
                            }
                        }
                    }
                    _emoticons.value = list
                    pageIndex = page
                    hasNextPage = data.score == 1
                    isLoading.value = false
                },
                { e ->
                    Logger.logError(e)
                    // On error the list and pageIndex stay as they were; only the loading flag is
                    // cleared.
                    isLoading.value = false
                }))
    }

    fun saveToDatabase() {
        isLoading.value = true
        // The DAO calls run synchronously on the caller's thread.
        emoticonDao.upsertCategory(EmoticonCategory(userId, categoryId, category.avatar, 0, true, 0))
        // Each item's position in the shown list is stored with it, so the saved order follows the
        // display order.
        _emoticons.value.forEachIndexed { index, item ->
            emoticonDao.upsertEmoticon(
                EmoticonItem(userId, item.type, item.getUrl(), categoryId, index, true, 0))
        }
        // The cache reloads before the server refresh, so hasItemsFlow already reflects the saved
        // rows.
        reloadCache()
        isLoading.value = false
        refreshOnUpdate()
    }

    fun containsImageHash(imageHash: String): Boolean {
        if (cachedItems.isEmpty()) return false
        cachedItems.forEach {
            if (it.imageHash == imageHash) return true
        }
        return false
    }

    fun deleteCategory() {
        isLoading.value = true
        emoticonDao.deleteCategory(userId, categoryId)
        reloadCache()
        isLoading.value = false
    }

    fun refreshOnUpdate() {
        // The fetched result is ignored and only errors are logged. The subscription is held so
        // that clear() can dispose it.
        disposables.add(messageDataSource.fetchCategory(categoryId)
            .subscribe(
                { }, { e ->
                    Logger.logError(e)
                }
            ))
    }

    fun isLastItem(index: Int): Boolean {
        // With 10 items and no next page, indices 9 and above return true; while hasNextPage is
        // true this always returns false.
        return !hasNextPage && index >= _emoticons.value.size - 1
    }


    private fun reloadCache() {
        cachedItems = emoticonDao.getEmoticons(userId, categoryId)
        hasItems.value = cachedItems.isNotEmpty()
    }
}
