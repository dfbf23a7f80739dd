package responses

import app.api.ApiResponse
import app.friends.FriendRequest
import org.json.JSONArray
import org.json.JSONObject
import app.profile.UserMetaData
import app.util.AppLog
import app.util.CipherUtil
import app.util.JsonUtils

class UserListResponse : ApiResponse() {
  var count: Int? = null
  var requests: MutableList<FriendRequest> = mutableListOf()
  var users: MutableList<UserMetaData> = mutableListOf()
  var eof: Boolean? = null

  override fun parseJson(json: JSONObject) {
    // Unlike ContactListResponse, the fields are read without a success check.
    super.parseJson(json)
    this.count = JsonUtils.getInt(json, "cnt")
    this.eof = AppLog.getBoolean(json, "eof")
    val jsonObjects: ArrayList<JSONObject> = ArrayList()
    if (json.has("user_list")) {
      json.optJSONArray("user_list")?.let { jsonArray: JSONArray ->
        val size: Int = jsonArray.length()
        for (i: Int in 0 until size) {
          // Entries that are not JSON objects are skipped.
          jsonArray.optJSONObject(i)?.let { jsonObject ->
            jsonObjects.add(jsonObject)
          } // end of null check on jsonObject
        } // end of for-loop iterating over json objects
      } // end of null check on jsonArray
    } // end of check for user_list
    // Each object adds one entry to users and one to requests, so the same index refers to the
    // same user in both lists.
    for (jsonObject: JSONObject in jsonObjects) {
      val userMetaData = UserMetaData(jsonObject)
      users.add(userMetaData)
      requests.add(
        FriendRequest(
          userId = userMetaData.userId,
          requestMessage = CipherUtil.decrypt(JsonUtils.getString(jsonObject, "request_msg")),
          region = JsonUtils.getString(jsonObject, "user_geo_country"),
          isNew = JsonUtils.getString(jsonObject, "new_flg") == "1",
          updateTime = JsonUtils.getString(jsonObject, "update_time")
        )
      ) // end of request creation
    } // end of for-loop visiting each user object
  } // end of parseJson()
}
