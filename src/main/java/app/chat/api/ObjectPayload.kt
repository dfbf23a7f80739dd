package app.chat.api

import app.api.ApiResponse
import app.group.model.GroupMetaData
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Deserializes object "a" of a successful response into GroupMetaData with Gson. Payload stays
 * null when "a" is missing, is not an object, or the call failed.
 */
class ObjectPayload : ApiResponse() {
    var payload: GroupMetaData? = null
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        if (isSuccess) {
            payload = json.optJSONObject("a")?.let { Gson().fromJson(it.toString(), GroupMetaData::class.java) }
        }
    }
}
