/*
 * Parses a successful response into group metadata from "a" and a chat message from "b". Each
 * sub-object is turned back into a string and deserialized with Gson.
 */
package app.chat.api

import app.api.ApiResponse
import app.group.model.GroupMetaData
import chat.RestGroupChatMessage
import com.google.gson.Gson
import org.json.JSONObject

class CompositePayload : ApiResponse() {
    var tag: String? = null
    var primary: GroupMetaData? = null
    var secondary: RestGroupChatMessage? = null
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        if (isSuccess) {
            val dataObj = json.optJSONObject("a")
            primary = dataObj?.let { Gson().fromJson(it.toString(), GroupMetaData::class.java) }

            // Each key is optional on its own, so a missing one leaves only that field null.
            val msgObj = json.optJSONObject("b")
            secondary = msgObj?.let { Gson().fromJson(it.toString(), RestGroupChatMessage::class.java) }
        }
    }
}
