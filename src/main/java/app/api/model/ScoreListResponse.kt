/*
 * Reads array `a` into UserProfile objects and key `b` into score, after the base ApiResponse
 * fields are parsed.
 */
package app.api.model

import app.api.ApiResponse
import app.model.UserProfile
import app.util.JsonUtils
import org.json.JSONObject

class ScoreListResponse : ApiResponse() {

    var items: List<UserProfile>? = null
        private set

    var score: Int? = null
        private set

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)

        val arr = mutableListOf<UserProfile>()
        if (json.has("a")) {
            val array = json.optJSONArray("a")
            if (array != null) {
                for (i in 0 until array.length()) {
                    val obj = array.optJSONObject(i) ?: continue
                    // Each object fills a fresh UserProfile through readFrom, and non-object
                    // entries are skipped.
                    arr.add(UserProfile().apply { readFrom(obj) })
                }
            }
        }
        items = arr

        // score is read with JsonUtils.optInteger here, whereas ItemScoreResponse uses optInt for
        // the same key.
        score = JsonUtils.optInteger(json, "b")
    }
}
