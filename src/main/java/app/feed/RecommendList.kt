/*
 * Builds a list of UserMetaData from the rec_list array of a JSON response and skips any entry
 * that is not an object.
 */
package app.feed

import app.api.ApiResponse
import app.profile.UserMetaData
import org.json.JSONException
import org.json.JSONObject

/**
 * Recommendation list wrapper.
 */
class RecommendList : ApiResponse() {
    var recList: List<UserMetaData>? = null

    /** @inheritDoc  */
    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        // A fresh list is built and assigned at the end, so recList is non-null after parsing and
        // is empty when rec_list is absent or is not an array.
        val results: MutableList<UserMetaData> = ArrayList()
        if (json.has("rec_list")) {
            val arr = json.optJSONArray("rec_list")
            if (arr != null) {
                var i = 0
                val l = arr.length()
                while (i < l) {
                    // optJSONObject gives null for non-object entries, so [{...}, 5, {...}] yields
                    // two users.
                    val o = arr.optJSONObject(i)
                    if (o != null) {
                        results.add(UserMetaData(o))
                    }
                    ++i
                }
            }
        }
        recList = results
    }
}
