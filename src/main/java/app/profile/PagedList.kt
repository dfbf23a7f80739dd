/*
 * Holds one page of user results and accumulates later pages.
 */
package app.profile

class PagedList {
    var items = ArrayList<UserMetaData>()
    val extras = HashMap<String, Any>()
    var page = 1
    var hasMore = false
    var total = 0
    var totalSize = 0

    fun mergeFrom(wrapper: PagedList) {
        // Incoming users whose userId is already present are skipped; totalSize and extras are not
        // merged.
        items.addAll(wrapper.items.filter { incoming -> items.none { it.userId == incoming.userId } })
        page = wrapper.page
        hasMore = wrapper.hasMore
        total = wrapper.total
    }
}
