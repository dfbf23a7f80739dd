/*
 * Parses the same comment list shape as the other comment response, but reads the end flag from
 * "is_eof", defaulting to 0. commentList stays null when "commentlist" is missing.
 */
package data.response

import app.api.ApiResponse
import com.google.gson.Gson
import data.item.CommentItemAlt
import org.json.JSONObject

class CommentPageResponse : ApiResponse() {

    var commentList: List<CommentItemAlt>? = null
    var eof: Int? = null

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        eof = json.optInt("is_eof", 0)
        val arr = json.optJSONArray("commentlist")
        if (arr != null) {
            val gson = Gson()
            val array = gson.fromJson(arr.toString(), Array<CommentItemAlt>::class.java)
            commentList = array.toList()
        }
    }
}
