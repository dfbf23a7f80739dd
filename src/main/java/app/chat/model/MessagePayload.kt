package app.chat.model

import org.json.JSONObject

/**
 * One assistant (DraviVex) message as the server sends it: the record id, the action code and
 * its content, link and parameters (the fields of the proto ActivityRecord).
 */
class MessagePayload {
    var id: String = ""
    var kind: String? = null
    var label: String? = null
    var url: String? = null
    var palId: String? = null
    var blogId: String? = null
    var commentId: String? = null
    var imageUrl: String? = null
    var contentType: String? = null
    var photoUrl: String? = null
    var owner: String? = null

    fun parseFromJson(json: JSONObject) {
        id = json.optString("rec_id")
        kind = json.optString("action")
        label = json.optString("content")
        url = json.optString("content_url")
        palId = json.optString("param1")
        blogId = json.optString("param2")
        commentId = json.optString("param3")
        imageUrl = json.optString("param4")
        contentType = json.optString("param5")
        photoUrl = json.optString("user_img")
        owner = json.optString("owner")
    }
}
