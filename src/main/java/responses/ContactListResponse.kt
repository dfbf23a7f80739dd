package responses

import app.api.ApiResponse
import org.json.JSONObject
import app.pals.Pal
import app.profile.UserMetaData
import app.util.AppLog
import app.util.CipherUtil
import app.util.JsonUtils

@Suppress("unused")
class ContactListResponse : ApiResponse() {

  var eof: Boolean? = null
  var contacts: MutableList<Pal> = mutableListOf()
  var syncTime: String? = null

  var pageIndex = 1

  override fun parseJson(json: JSONObject) {
    super.parseJson(json)
    // On failure, eof, syncTime and contacts keep whatever values they already had.
    if (isSuccess) {
      eof = AppLog.getBoolean(json, "eof")
      syncTime = JsonUtils.getString(json, "sync_time")
      val contactList: ArrayList<JSONObject> = ArrayList()
      if (json.has("contact_list")) {
        json.optJSONArray("contact_list")?.let { jsonArray ->
          val size: Int = jsonArray.length()
          for (i: Int in 0 until size) {
            // Entries that are not JSON objects are skipped.
            jsonArray.optJSONObject(i)?.let { jsonObject ->
              contactList.add(jsonObject)
            } // end of null check on jsonObject
          } // end of for-loop visiting each json object
        } // end of null check on jsonArray
      } // end of check for contact_list
      for (contact: JSONObject in contactList) {
        val userMetaData = UserMetaData(contact)
        val pal = Pal(userMetaData.userId).apply {
          status = userMetaData
          // "recently_active" takes priority over "I", and only the string "1" counts as active.
          active =
            if (contact.has("recently_active")) JsonUtils.getString(contact, "recently_active") == "1"
            else JsonUtils.getString(contact, "I") == "1"
          // "custom_desc" takes priority over "J", and either value is decrypted.
          label = CipherUtil.decrypt(
            if (contact.has("custom_desc")) JsonUtils.getString(contact, "custom_desc")
            else JsonUtils.getString(contact, "J")
          )
          // For example, 1 day, 2 hours and 5 minutes gives 1440 + 120 + 5 = 1565.
          minutesAgo = userMetaData.lastOnlineDays * 24 * 60 +
            userMetaData.lastOnlineHours * 60 +
            userMetaData.lastOnlineMinutes
        } // end of pal creation
        // Appends to contacts without clearing the list first.
        contacts.add(pal)
      } // end of for-loop visiting each contact object
    } // end of success check
  } // end of parseJson()
}
