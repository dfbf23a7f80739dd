/*
 * After the base parsing, reads the end flag from "eof", defaulting to 0 when it is missing, and
 * maps a "commentlist" array to comment items through Gson.
 */
package data.response

import app.api.ApiResponse
import com.google.gson.Gson
import data.item.CommentItemAlt as CommentItem
import org.json.JSONObject

class CommentListResponse : ApiResponse() {

    var commentList: List<CommentItem>? = null
    var eof: Int? = null

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        eof = json.optInt("eof", 0)
        val arr = json.optJSONArray("commentlist")
        // commentList stays null when the array is absent, while an empty array gives an empty
        // list.
        if (arr != null) {
            val gson = Gson()
            val array = gson.fromJson(arr.toString(), Array<CommentItem>::class.java)
            commentList = array.toList()
        }
    }
}
