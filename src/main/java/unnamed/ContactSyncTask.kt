/*
 * Parses a contact sync response into syncTime, data and contacts, with type choosing between two
 * JSON layouts. Type 0 reads a contact_list of full entries and turns each one into a ChatMember
 * with its metadata, activity flag, description and last-online minutes. Any other type reads
 * short keyed arrays of strings into hash sets. parseJson must run before the fields are read;
 * until then they hold only their initial empty or null values.
 */
package unnamed

import java.io.Serializable
import java.util.AbstractCollection
import org.json.JSONObject

class ContactSyncTask(val type: Int) : JsonModelBase(0) {
    var syncTime: String? = null
    var data: Serializable? = if (type == 1) HashSet<Any?>() else null
    /**
     * For type 1 this is a HashSet, which drops duplicate entries; for other types it is an
     * ArrayList, which keeps the order and duplicates of contact_list.
     */
    val contacts: AbstractCollection<Any?> = if (type == 1) HashSet<Any?>() else ArrayList<Any?>()

    override fun parseJson(jsonObject: JSONObject) {
        when (type) {
            0 -> {
                super.parseJson(jsonObject)
                // An invalid response leaves syncTime, data and contacts untouched.
                if (!isValid()) {
                    return
                }
                data = RuntimeUtil.isEof(jsonObject)
                syncTime = NodeKind.optString("sync_time", jsonObject)
                val contactObjects = ArrayList<JSONObject>()
                if (jsonObject.has("contact_list")) {
                    val jSONArray = jsonObject.optJSONArray("contact_list")
                    if (jSONArray != null) {
                        for (index in 0 until jSONArray.length()) {
                            val next = jSONArray.optJSONObject(index)
                            if (next != null) {
                                contactObjects.add(next)
                            }
                        }
                    }
                }
                val contactIterator = contactObjects.iterator()
                while (contactIterator.hasNext()) {
                    val contactJson = contactIterator.next()
                    val userMetaData = UserMetaData(contactJson)
                    val chatMember = ChatMember(userMetaData.userId)
                    chatMember.userMeta = userMetaData
                    chatMember.recentlyActive = if (contactJson.has("recently_active")) {
                        NodeKind.optString("recently_active", contactJson) == "1"
                    } else {
                        NodeKind.optString("I", contactJson) == "1"
                    }
                    if (contactJson.has("custom_desc")) {
                        chatMember.customDesc = TextEncoder.encode(NodeKind.optString("custom_desc", contactJson))
                    } else {
                        chatMember.customDesc = TextEncoder.encode(NodeKind.optString("J", contactJson))
                    }
                    // Total minutes: days * 1440 + hours * 60 + minutes
                    chatMember.lastOnlineMinutes = userMetaData.lastOnlineDays * 1440 + userMetaData.lastOnlineHours * 60 + userMetaData.lastOnlineMinutes
                    // With 1 day, 2 hours and 3 minutes since last online, lastOnlineMinutes is
                    // 1440 + 120 + 3 = 1563.
                    contacts.add(chatMember)
                }
            }

            else -> {
                super.parseJson(jsonObject)
                // Both casts rely on data and contacts having been created as HashSets, which
                // happens when type is 1; repeated strings collapse to one entry.
                val dataSet = data as HashSet<Any?>
                val firstIterator = NodeKind.objectIterator(NodeKind.optJsonArray("a", jsonObject))
                while (firstIterator.hasNext()) {
                    dataSet.add(NodeKind.optString("a", firstIterator.next() as JSONObject))
                }
                val contactSet = contacts as HashSet<Any?>
                val secondIterator = NodeKind.objectIterator(NodeKind.optJsonArray("b", jsonObject))
                while (secondIterator.hasNext()) {
                    contactSet.add(NodeKind.optString("a", secondIterator.next() as JSONObject))
                }
                syncTime = NodeKind.optString("c", jsonObject)
            }
        }
    }
}
