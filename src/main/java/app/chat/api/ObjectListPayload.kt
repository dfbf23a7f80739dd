package app.chat.api

import app.api.ApiResponse
import app.group.model.GroupMetaData
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Turns array "a" of a successful response into a list of group metadata. Each object element is
 * deserialized with Gson and has normalizeTexts called on it before it is added.
 */
class ObjectListPayload : ApiResponse() {
    var items: MutableList<GroupMetaData>? = null
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        if (isSuccess) {
            val list = mutableListOf<GroupMetaData>()
            val arr = json.optJSONArray("a")
            // Without "a" the list stays empty. Items is set only after the loop, so it remains
            // null when the call failed.
            if (arr != null) {
                for (i in 0 until arr.length()) {
                    val obj = arr.optJSONObject(i)
                    if (obj != null) {
                        val item = Gson().fromJson(obj.toString(), GroupMetaData::class.java)
                        item.normalizeTexts()
                        list.add(item)
                    }
                }
            }
            items = list
        }
    }
}
