/*
 * Parses a list of UserMetaData from user_list together with an end flag from the eof key.
 */
package app.feed

import app.api.ApiResponse
import app.profile.UserMetaData
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Result wrapper containing a list of user metadata.
 */
class UserListResult : ApiResponse() {
    var eof = false
    var userList = ArrayList<UserMetaData>()

    /**
     * Users are appended in array order, and a non-object element makes the cast throw.
     */
    @Throws(JSONException::class)
    private fun parseUserList(obj: JSONObject) {
        val iter = JsonUtils.iterate(JsonUtils.getArray(obj, "user_list"))
        while (iter.hasNext()) {
            val userItem = iter.next() as JSONObject
            val u = UserMetaData(userItem)
            userList.add(u)
        }
    }

    /** @inheritDoc  */
    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        parseUserList(json)
        // Here eof is read as a string and is true only for exactly "true", so "1" or "TRUE" give
        // false.
        eof = "true" == JsonUtils.getString(json, "eof")
    }
}
