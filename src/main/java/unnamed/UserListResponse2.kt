/*
 * Parses a user list JSON response into a count, a has-more flag and two parallel lists. For each
 * object under user_list, users gets its metadata and items gets a summary entry at the same
 * index.
 */
package unnamed

import org.json.JSONObject

class UserListResponse2 : JsonModelBase(0) {

    var count: Int? = null
    var hasMore: Boolean? = null
    val items: ArrayList<UserEntry>
    val users: ArrayList<UserMetaData>

    init {
        this.items = ArrayList<UserEntry>()
        this.users = ArrayList<UserMetaData>()
    }

    override fun parse(data: JSONObject) {
        super.parse(data)
        this.count = RuntimeUtil.optInteger("cnt", data)
        this.hasMore = RuntimeUtil.optHasMore(data)

        // A missing key or a non-array value leaves both lists untouched, and array elements that
        // are not objects are skipped.
        val contextInput = ArrayList<JSONObject>()
        if (data.has("user_list")) {
            val array = data.optJSONArray("user_list")
            if (array != null) {
                for (i in 0 until array.length()) {
                    array.optJSONObject(i)?.let { contextInput.add(it) }
                }
            }
        }
        // The lists are never cleared, so parsing twice appends a second copy of every entry.
        for (jsonItem in contextInput) {
            val user = UserMetaData(jsonItem)
            this.users.add(user)
            this.items.add(
                UserEntry(
                    user.getUserId(),
                    TextEncoder.transform(NodeKind.optStringValue("request_msg", jsonItem)),
                    NodeKind.optStringValue("user_geo_country", jsonItem),
                    NodeKind.optStringValue("update_time", jsonItem),
                    NodeKind.optStringValue("new_flg", jsonItem) == "1"
                )
            )
        }
    }
}
