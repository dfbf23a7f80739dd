/*
 * Parses a page of users: an end flag from the integer key eof, then each object in user_list
 * wrapped as UserMetaData.
 */
package app.feed

import app.api.ApiResponse
import app.profile.UserMetaData
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Paginated list of users.
 */
class UserListPage : ApiResponse() {
    var eof = false
    var page = 1
    var userList = ArrayList<UserMetaData>()

    /**
     * Appends to userList without clearing it, and a non-object element makes the cast throw
     * ClassCastException.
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
        // Only the integer 1 marks the last page.
        eof = JsonUtils.getInt(json, "eof") == 1
        parseUserList(json)
    }
}
