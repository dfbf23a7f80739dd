/*
 * Holds a user's display fields, copied by readFrom from JSON keys "a" to "d"; id is a fresh
 * random UUID per instance, not read from JSON.
 */
package app.model

import app.util.JsonUtils
import org.json.JSONObject
import java.util.UUID

class UserProfile {
    val id: String = UUID.randomUUID().toString()
    var nickname: String = ""
    var avatar: String = ""
    var signature: String = ""
    var location: String = ""

    fun readFrom(json: JSONObject) {
        nickname = JsonUtils.getString(json, "a")
        avatar = JsonUtils.getString(json, "b")
        signature = JsonUtils.getString(json, "c")
        location = JsonUtils.getString(json, "d")
    }
}
