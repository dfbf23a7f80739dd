/*
 * Parses an unread-count reply after the base ApiResponse fields. It keeps five counters as raw
 * strings, builds a list of MessagePayload objects from `assist_msg_list`, and stores the last
 * assist record id as a Long.
 */
package app.api.model

import app.api.ApiResponse
import app.chat.model.MessagePayload
import app.util.JsonUtils
import org.json.JSONObject

class MessageCountResponse : ApiResponse() {

    var suggestMsgCnt: String? = null
    var elvoVoCnt: String? = null
    var momentMsgCnt: String? = null
    var friendReqCnt: String? = null
    var friendReqNewCnt: String? = null
    var assistList: List<MessagePayload>? = null
    var lastAssistRecId: Long = 0

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        suggestMsgCnt = JsonUtils.optString(json, "suggest_msg_cnt")
        // The ElvoVo counter is filled from the `blog_msg_cnt` key.
        elvoVoCnt = JsonUtils.optString(json, "blog_msg_cnt")
        momentMsgCnt = JsonUtils.optString(json, "moment_msg_cnt")
        friendReqCnt = JsonUtils.optString(json, "friend_req_cnt")
        friendReqNewCnt = JsonUtils.optString(json, "friend_req_newcnt")
        val listArray = mutableListOf<MessagePayload>()
        if (json.has("assist_msg_list")) {
            val array = json.optJSONArray("assist_msg_list")
            if (array != null) {
                for (i in 0 until array.length()) {
                    // Non-object entries are skipped. If the key is absent or is not an array,
                    // assistList becomes an empty list rather than null.
                    val obj = array.optJSONObject(i) ?: continue
                    val msg = MessagePayload()
                    msg.parseFromJson(obj)
                    listArray.add(msg)
                }
            }
        }
        assistList = listArray

        // Parse last_assist_rec_id as String->Long, 0 when missing or not a number
        val recIdStr = JsonUtils.optString(json, "last_assist_rec_id")
        // For example, "42" gives 42, while "4x2" or a number larger than Long.MAX_VALUE gives 0.
        lastAssistRecId = recIdStr?.toLongOrNull() ?: 0L
    }
}
