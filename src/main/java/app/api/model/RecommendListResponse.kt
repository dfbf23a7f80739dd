/*
 * Collects the `rec_list` array into MessageData objects after the base ApiResponse parse. recList
 * stays null until parseJson runs.
 */
package app.api.model

import app.api.ApiResponse
import app.report.data.MessageData
import org.json.JSONObject

class RecommendListResponse : ApiResponse() {

    var recList: List<MessageData>? = null
        private set

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        val arr = mutableListOf<MessageData>()
        if (json.has("rec_list")) {
            val array = json.optJSONArray("rec_list")
            if (array != null) {
                for (i in 0 until array.length()) {
                    // Entries that are not JSON objects are dropped. An absent or non-array
                    // `rec_list` leaves recList as an empty list.
                    val obj = array.optJSONObject(i) ?: continue
                    arr.add(MessageData().apply { parseFromJson(obj) })
                }
            }
        }
        recList = arr
    }
}
