/*
 * Holds a user's push, do-not-disturb, geo, contact and VIP settings. The JSONObject constructor
 * maps server keys onto the fields. saveToStore writes the whole object as Gson JSON under a key,
 * and load reads it back. Fields the server JSON never sets, such as contactList or privacyConfig,
 * still round-trip through the store.
 */
package app.config

import app.config.media.ContactLimits
import app.config.media.PushSettings
import app.config.media.UserRequirements
import app.pals.Pal
import app.util.DateFormatUtils
import app.util.JsonUtils
import app.util.Logger
import com.google.gson.Gson
import org.json.JSONObject
import prefs.KeyValueStore

class UserSettings {
    var allowFriendRequest = 0
    var allowPush = true
    var pushWithClearText = true
    var dndOn = true
    /**
     * The default do-not-disturb window runs from 00:00 to 08:00, kept as separate hour and minute
     * fields.
     */
    var dndHourFrom = 0
    var dndHourTo = 8
    var dndMinuteFrom = 0
    var dndMinuteTo = 0
    var allowPushFromFriend = true
    var pushWithSound = true
    var incognitoMode = false
    var groupUpdateTime: String? = null
    var groupLastMsgId: String? = null
    var points: Int = 0
    var geoCountryConfigured: Boolean = false
    var geoCountryName: String? = null
    var geoCountryDisabled: Boolean = false
    var geoVerifyStartDate: String? = null
    var pendingRequestCount: Int = 0
    var currentContactCount: Int = 0
    var contactSyncTime: String? = null

    var pushWithViberate = true

    var vipExpireDate: String? = null
        set(expireDate) {
            field = DateFormatUtils.toLocalDateTime(expireDate)
        }

    var appConfig: ContactLimits = ContactLimits()
    var jalsaTor: PushSettings = PushSettings()
    var momentSettings: PushSettings = PushSettings()
    var contactList: ArrayList<Pal> = ArrayList()
    var privacyConfig: UserRequirements = UserRequirements()

    var regulationVersion: String? = null
    var regulationContent: String? = null

    var langExOn: Boolean = false
    var langExUpdateTime: String? = null

    /**
     * Gson uses this no-arg constructor, so any key missing from stored JSON keeps the defaults
     * above.
     */
    constructor() {}

    constructor(from: JSONObject) {
        // allowFriendRequest keeps the raw integer, unlike the flags below.
        allowFriendRequest = JsonUtils.getInt(from, "friend_req_allow")
        // Flags count as true only for exactly 1, so a value of 0 or 2 turns push off.
        allowPush = JsonUtils.getInt(from, "push_allow") == 1
        pushWithClearText = JsonUtils.getInt(from, "push_cleartext") == 1
        dndOn = JsonUtils.getInt(from, "dnd_on") == 1
        dndHourFrom = JsonUtils.getInt(from, "dnd_from")
        dndHourTo = JsonUtils.getInt(from, "dnd_to")
        dndMinuteFrom = JsonUtils.getInt(from, "dnd_from_mins")
        dndMinuteTo = JsonUtils.getInt(from, "dnd_to_mins")
        allowPushFromFriend = JsonUtils.getInt(from, "friend_push_allow") == 1
        pushWithSound = JsonUtils.getInt(from, "alert_sound_on") == 1
        incognitoMode = JsonUtils.getInt(from, "incognito_mode") == 1
        groupUpdateTime = JsonUtils.getString(from, "g_tm")
        groupLastMsgId = JsonUtils.getString(from, "g_id")

        points = JsonUtils.getInt(from, "pt")
        geoCountryConfigured = JsonUtils.getInt(from, "g1") == 1
        geoCountryName = JsonUtils.getString(from, "g2")
        geoCountryDisabled = JsonUtils.getInt(from, "g3") == 1
        geoVerifyStartDate = JsonUtils.getString(from, "geo_verify_start")

        pendingRequestCount = JsonUtils.getInt(from, "cur_pendingreq_cnt")
        currentContactCount = JsonUtils.getInt(from, "cur_contact_cnt")
        contactSyncTime = JsonUtils.getString(from, "contact_sync_time")

        vipExpireDate = JsonUtils.getString(from, "expire_date")
    }

    fun saveToStore(store: KeyValueStore, key: String) {
        store[key] = Gson().toJson(this)
    }

    companion object {
        fun load(store: KeyValueStore, key: String): UserSettings? {
            // The cast runs before the try, so only Gson parse errors are caught and turned into
            // null. A missing key also gives null.
            val stored = store[key] as String?
            if (stored != null) {
                try {
                    return Gson().fromJson(stored, UserSettings::class.java)
                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
            return null
        }
    }
}
