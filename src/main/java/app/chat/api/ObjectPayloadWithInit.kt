package app.chat.api

import app.api.ApiResponse
import app.group.model.GroupMetaData
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Deserializes object "a" of a successful response into GroupMetaData with Gson, then calls
 * normalizeTexts on the result.
 */
class ObjectPayloadWithInit : ApiResponse() {
    var payload: GroupMetaData? = null
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        if (isSuccess) {
            val obj = json.optJSONObject("a")
            if (obj != null) {
                payload = Gson().fromJson(obj.toString(), GroupMetaData::class.java)
                // This is skipped when "a" is absent, which leaves payload null.
                payload?.normalizeTexts()
            }
        }
    }
}
