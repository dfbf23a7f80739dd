/*
 * Reads the array under key "a" and uses Gson to map each element to a PalPush, whose palId comes
 * from that element's own "a" field.
 */
package data.response

import app.api.ApiResponse
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

class PalPushListResponse : ApiResponse() {
    data class PalPush(
        @SerializedName("a") val palId: String
    )

    var items: List<PalPush>? = null

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        val arr = json.optJSONArray("a")
        // items stays null when the array is missing.
        if (arr != null) {
            val gson = Gson()
            val typeArray = gson.fromJson(arr.toString(), Array<PalPush>::class.java)
            items = typeArray.toList()
        }
    }
}
