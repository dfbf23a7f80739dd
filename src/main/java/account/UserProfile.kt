/*
 * Builds a signed-in user's profile from a server JSON response. The JSON constructor checks for a
 * "user" object first and, if it is present, fills user through parseUserInfo, wraps the same
 * object in UserSettings, then reads the "contact" array and the optional "config" object. A
 * response without "user" but with "a" sets only user, built directly by UserMetaData. Besides
 * returning the profile, parseUserInfo also writes sessionId and userName.
 */
package account

import app.config.AuthMethod
import app.config.UserSettings
import app.config.media.ContactLimits
import app.config.media.PushSettings
import app.config.media.UserRequirements
import app.pals.Pal
import app.profile.GenderUtils
import app.profile.UserMetaData
import app.util.DateFormatUtils
import app.util.JsonUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * The no-argument constructor leaves every field null; only the JSON constructor fills them.
 */
class UserProfile() {

    //账户信息： 登录用户名
    var userName: String? = null
    /**
     * Written by parseUserInfo together with userName, and only when the user object has a
     * "user_id".
     */
    var sessionId: String? = null
    var accessToken:String? = null

    var stateInfo: AuthMethod? = null

    //自定义信息
    var mood: String? = null
    var motto: String? = null

    // 用户信息
    var user: UserMetaData? = null

    /**
     * Built from the same "user" object as user; parseContacts and applyConfig write into it and
     * do nothing while it is null.
     */
    var userData: UserSettings? = null

    /**
     * The "user" branch wins when both keys exist. getJSONObject throws JSONException if the
     * chosen key holds something other than an object.
     */
    constructor(jsonObj:JSONObject) : this() {
        jsonObj.let { resp ->
            if (resp.has("user")) {
                val userInfo = resp.getJSONObject("user")
                // May come back null when "user_id" is missing, while userData below is still
                // built.
                user = parseUserInfo(userInfo)
                // This must be set before parseContacts and applyConfig run, because both write
                // only through userData and are skipped while it is null.
                userData = UserSettings(userInfo)

                val contact = JsonUtils.getArray(resp, "contact")
                parseContacts(contact)

                JsonUtils.getObject(resp, "config")?.let { config ->
                    applyConfig(config)
                }
            } else if (resp.has("a")) {
                val userInfo = resp.getJSONObject("a")
                user = UserMetaData(userInfo)
            }
        }
    }

    /**
     * appConfig is always replaced from the whole config object. The privacy and setting
     * sub-objects replace their fields only when present, so absent ones keep their earlier
     * values. Nothing happens if userData is null.
     */
    fun applyConfig(config: JSONObject) {
        userData?.appConfig = ContactLimits(config)

        JsonUtils.getObject(config, "privacy")?.let { privacy ->
            userData?.privacyConfig = UserRequirements(privacy)
        }
        JsonUtils.getObject(config, "blogSetting")?.let { privacy ->
            userData?.jalsaTor = PushSettings(privacy)
        }
        JsonUtils.getObject(config, "momentSetting")?.let { privacy ->
            userData?.momentSettings = PushSettings(privacy)
        }
    }

    /**
     * Turns each contact entry into a Pal and appends it to userData's contact list.
     */
    fun parseContacts(contact: JSONArray?) {
        val iter = JsonUtils.getArrayIterator(contact)
        while (iter.hasNext()) {
            // The cast throws ClassCastException if an entry is not a JSON object.
            val item = iter.next() as JSONObject
            val myFriend = UserMetaData(item)
            // Entries whose user id parses to zero are skipped.
            if (DateFormatUtils.parseIntOrZero(myFriend.userId) != 0) {
                val pal = Pal(myFriend.userId)
                pal.status = myFriend
                // Only the value 1 counts as active; any other value or a missing key gives false.
                pal.active = JsonUtils.getInt(item, "I") == 1
                pal.label = JsonUtils.getNullableString(item, "J")
                // Flattens the last-online parts into minutes, e.g. 1 day, 2 hours and 5 minutes
                // gives 1440 + 120 + 5 = 1565.
                pal.minutesAgo = (myFriend.lastOnlineDays*1440) +
                        (myFriend.lastOnlineHours*60) +
                        myFriend.lastOnlineMinutes
                // No duplicate check, so calling this twice with the same array adds every contact
                // twice. The add is skipped when userData or its list is null.
                userData?.contactList?.add(pal)
            }
        }
    }

    /**
     * Returns null without touching sessionId or userName when "user_id" is absent. Otherwise it
     * maps the server's snake_case keys onto a new UserMetaData.
     */
    fun parseUserInfo(userInfo: JSONObject): UserMetaData? {
        if (!userInfo.has("user_id")) {
            return null
        }
        sessionId = JsonUtils.getString(userInfo, "session_id")
        userName = JsonUtils.getString(userInfo, "user_nm")

        val userId = JsonUtils.getString(userInfo, "user_id")
        val profile = UserMetaData(userId)
        profile.nickName = JsonUtils.getNullableString(userInfo, "nick_nm")
        profile.userSign = JsonUtils.getNullableString(userInfo, "user_sign")
        profile.profession = JsonUtils.getNullableString(userInfo, "profession")
        profile.interest = JsonUtils.getNullableString(userInfo, "interest")
        profile.memo = JsonUtils.getNullableString(userInfo, "user_memo")
        profile.birthYear = JsonUtils.getString(userInfo, "birth_year")
        profile.birthMonth = JsonUtils.getString(userInfo, "birth_month")
        profile.birthDay = JsonUtils.getString(userInfo, "birth_day")
        profile.gender = GenderUtils.genderOf(JsonUtils.getInt(userInfo, "sex"))
        profile.interestGender = GenderUtils.genderOfStrict(JsonUtils.getInt(userInfo, "interest_sex"))
        profile.imageId = JsonUtils.getString(userInfo, "image_id")
        profile.imageUrl = JsonUtils.getString(userInfo, "image_url")
        profile.thumbUrl = JsonUtils.getString(userInfo, "image_thumb_url")
        profile.area = JsonUtils.getNullableString(userInfo, "area")
        profile.likeCount = JsonUtils.getInt(userInfo, "praise_cnt")
        profile.viewCount = JsonUtils.getInt(userInfo, "view_cnt")
        profile.albumCount = JsonUtils.getInt(userInfo, "album_cnt")
        profile.albumImageCount = JsonUtils.getInt(userInfo, "album_image_cnt")
        // Only member_status 1 marks the user as VIP.
        profile.isVip = JsonUtils.getInt(userInfo, "member_status") == 1
        profile.activityLevel = JsonUtils.getLong(userInfo, "activity_level")
        profile.momentCount = JsonUtils.getInt(userInfo, "moment_cnt")
        profile.blogCount = JsonUtils.getInt(userInfo, "public_blog_cnt")
        profile.voiceMemoUrl = JsonUtils.getString(userInfo, "voice_memo")
        profile.violationCount = JsonUtils.getInt(userInfo, "blacklist_cnt")
        profile.countryCode = JsonUtils.getString(userInfo, "cc")
        profile.constellation = JsonUtils.getString(userInfo, "constellation")
        return profile
    }

}
