/*
 * Accumulates UserGiftGroup entries over successive loads; addNewItems merges in a later wrapper's
 * groups and state, and copy clones everything except the uuid, which is freshly generated.
 */
package app.gift

import java.util.UUID

data class UserGiftListWrapper(
    val uuid: String = UUID.randomUUID().toString()
) {

    val items = ArrayList<UserGiftGroup>()

    var rank: Int = 0
    var pending: Boolean = false
    var index: Int = 0

    fun copy(): UserGiftListWrapper {
        return UserGiftListWrapper().also { wrapper ->
            wrapper.items.addAll(items)
            wrapper.rank = rank
            wrapper.pending = pending
            wrapper.index = index
        }
    }

    /**
     * Dedup compares only against groups already held, so for held ids 1,2 and incoming 2,3 only 3
     * is added and true returned; rank, pending and index are always overwritten, even when
     * nothing is added.
     */
    fun addNewItems(wrapper: UserGiftListWrapper): Boolean {
        val items = mutableListOf<UserGiftGroup>()
        for (item in wrapper.items) {
            val match = this.items.any { it.itemId == item.itemId }
            if (match) {
                continue
            }
            items.add(item)
        }
        this.rank = wrapper.rank
        this.pending = wrapper.pending
        this.index = wrapper.index

        this.items.addAll(items)
        val hasAdd = items.isNotEmpty()
        return hasAdd
    }

}
