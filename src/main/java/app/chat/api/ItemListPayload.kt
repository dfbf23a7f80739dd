package app.chat.api

import app.api.ApiResponse
import app.group.model.GroupMemberData
import app.util.CipherUtil
import org.json.JSONObject

/**
 * Builds a page of group members from array "a". Each element's "a" name is paired with its "a1"
 * value after CipherUtil.decrypt, and a next-page token comes from "b".
 */
class ItemListPayload : ApiResponse() {
    var entries: MutableList<GroupMemberData>? = null
    var nextPage: String? = null
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        if (isSuccess) {
            val list = mutableListOf<GroupMemberData>()
            // The list is assigned before it is filled, so a successful response without "a" still
            // yields an empty, non-null list.
            entries = list
            val rec = json.optJSONArray("a")
            if (rec != null) {
                for (i in 0 until rec.length()) {
                    val obj = rec.optJSONObject(i)
                    // Elements that are not objects are skipped.
                    if (obj != null) {
                        val name = obj.optString("a", "")
                        val friend = obj.optString("a1", "")
                        val dt = CipherUtil.decrypt(friend)
                        list.add(GroupMemberData(name, dt))
                    }
                }
            }
            nextPage = json.optString("b", null)
        }
    }
}
