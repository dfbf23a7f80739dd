/*
 * Parses a group message check reply: after the base parse, when isSuccess holds, array "a"
 * becomes the message list and "b" the count.
 */
package com.valsania.englishradio.model.api.response.group

import app.api.ApiResponse
import chat.RestGroupChatMessage
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import org.json.JSONObject

class CheckGroupMessageResponse : ApiResponse() {
    var messages: List<RestGroupChatMessage>? = null
    var messageCount: Int? = null

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        if (isSuccess) {
            json.optJSONArray("a")?.let {
                messages =
                    Gson().fromJson(it.toString(), object : TypeToken<List<RestGroupChatMessage>>() {}.type)
            }?:run{
                messages=null
            }
            // optInt returns 0 when "b" is missing, so messageCount is never null after a
            // successful parse.
            messageCount=json.optInt("b")
        }
    }
}
