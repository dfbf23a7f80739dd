/*
 * Parses a page of recommended users from rec_list, along with a total count and an end-of-list
 * flag.
 */
package app.feed.response

import app.api.ApiResponse
import app.profile.UserMetaData
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * A user recommendation response
 */
internal class UserRecommendationResponse : ApiResponse() {

    var totalCount: Int = 0
        private set
    var eof: Boolean = false
        private set

    val users = ArrayList<UserMetaData>()

    /**
     * Each rec_list object is appended as a UserMetaData and the list is never cleared, so
     * reparsing the same instance adds duplicates.
     */
    private fun parseUsers(obj: JSONObject) {
        for (item in JsonUtils.arrayIterator(JsonUtils.getArray(obj, "rec_list"))) {
            users.add(UserMetaData(item as JSONObject))
        }
    }

    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        totalCount = JsonUtils.getInt(json, "total_cnt")
        // Only is_eof equal to 1 marks the end of the list. The users are parsed last, after both
        // counters.
        eof = JsonUtils.getInt(json, "is_eof") == 1
        parseUsers(json)
    }
}
