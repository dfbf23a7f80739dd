/*
 * Parses a paged JSON response into items and hasMore, with kind choosing the format. Kind 0 reads
 * BlogEntry objects from "a" and sets hasMore when "b" equals "1". Any other kind reads UserEntry
 * objects from "user_list" and sets hasMore when "eof" equals "true".
 */
package unnamed

import org.json.JSONObject

internal class PagedListResponse(val kind: Int) : JsonModelBase(0) {
    val items: ArrayList<Any> = ArrayList()
    var hasMore: Boolean = false

    override fun parseJson(obj: JSONObject) {
        when (kind) {
            0 -> {
                super.parseJson(obj)
                for (item in OptStrings.toIterable(OptStrings.optArray("a", obj))) {
                    this.items.add(BlogEntry(item as JSONObject))
                }
                this.hasMore = OptStrings.optString("b", obj) == "1"
                RuntimeUtil.optNumber("total", obj)
            }
            else -> {
                super.parseJson(obj)
                for (item in OptStrings.toIterable(OptStrings.optArray("user_list", obj))) {
                    this.items.add(UserEntry(item as JSONObject))
                }
                this.hasMore = OptStrings.optString("eof", obj) == "true"
            }
        }
    }
}
