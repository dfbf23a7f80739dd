/*
 * Parses one page of recommendations into MessageData items, along with the paging token, the
 * end-of-feed flag and the page id. The list is built the same way as in RecommendListResponse.
 */
package app.api.model

import app.api.ApiResponse
import app.report.data.MessageData
import app.util.AppLog
import app.util.JsonUtils
import org.json.JSONObject

/**
 * Paged response: `rec_list` plus `token`, `eof` and `page_id`.
 */
class PagedRecommendResponse : ApiResponse() {

    var recList: List<MessageData>? = null
        private set

    var token: String? = null
        private set

    var endOfFeed: Boolean? = null
        private set

    /**
     * Unlike the other fields here, pageId keeps a public setter.
     */
    var pageId: Int? = null

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        val arr = mutableListOf<MessageData>()
        if (json.has("rec_list")) {
            val array = json.optJSONArray("rec_list")
            if (array != null) {
                for (i in 0 until array.length()) {
                    // Non-object entries are dropped. A missing or non-array `rec_list` yields an
                    // empty list, not null.
                    val obj = array.optJSONObject(i) ?: continue
                    arr.add(MessageData().apply { parseFromJson(obj) })
                }
            }
        }
        recList = arr
        token = JsonUtils.optString(json, "token")
        // The `eof` flag is read through AppLog.getBoolean rather than JsonUtils.
        endOfFeed = AppLog.getBoolean(json, "eof")
        pageId = JsonUtils.optInteger(json, "page_id")
    }
}
