/*
 * Turns a JSON reply into a list of ServerInfo objects taken from array `a` and a number taken
 * from `b`. ApiResponse parses its own fields first.
 */
package app.api.model

import app.api.ApiResponse
import app.model.ServerInfo
import app.util.JsonUtils
import org.json.JSONObject

/**
 * 通用「items + score」结构：items 为一组对象，score 为数字。
 */
class ItemScoreResponse : ApiResponse() {

    var items: List<ServerInfo>? = null
        private set

    var score: Int? = null
        private set

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        val arr = mutableListOf<ServerInfo>()
        if (json.has("a")) {
            val array = json.optJSONArray("a")
            if (array != null) {
                for (i in 0 until array.length()) {
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than the array. If `a` is missing or is not an array, items becomes an empty
                    // list, not null.
                    val obj = array.optJSONObject(i) ?: continue
                    arr.add(ServerInfo().apply { readFrom(obj) })
                }
            }
        }
        items = arr
        score = JsonUtils.optInt(json, "b")
    }
}
