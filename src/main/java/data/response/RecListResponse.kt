/*
 * After the base parsing, reads an end flag and maps a "rec_list" array to recommendation items
 * through Gson. recList stays null when the array is absent.
 */
package data.response

import app.api.ApiResponse
import com.google.gson.Gson
import data.item.RecItem
import org.json.JSONObject

class RecListResponse : ApiResponse() {

    var recList: List<RecItem>? = null
    var eof: Int? = null

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        // Reads "is_eof" first, then "eof", then 0. For example, {"eof":1} with no "is_eof" gives
        // 1.
        eof = json.optInt("is_eof", json.optInt("eof", 0))
        val arr = json.optJSONArray("rec_list")
        if (arr != null) {
            val gson = Gson()
            val array = gson.fromJson(arr.toString(), Array<RecItem>::class.java)
            recList = array.toList()
        }
    }
}
