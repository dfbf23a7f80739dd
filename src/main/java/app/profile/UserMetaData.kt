/*
 * Holds one user's profile as the server sends it and derives display values from it. The
 * JSONObject constructor picks one of two key layouts and fills the mutable fields through
 * populateFromJson or populateFromLegacyJson. Fields that the chosen layout lacks keep their
 * defaults. birthAge, distanceText and getLevelBadges turn the raw fields into display text and
 * level icons; the badges use levelThresholds. Identity is the userId alone.
 */
package app.profile

import app.R
import app.util.CryptoUtils
import app.util.JsonUtils
import app.util.Logger
import com.google.gson.Gson
import org.json.JSONObject
import java.util.Calendar
import java.util.Locale

/**
 * Data model class representing user profile metadata.
 *
 * Contains all user profile information including:
 * - Basic info (name, gender, birth date)
 * - Images and media
 * - Social metrics (likes, views)
 * - Location and distance
 * - Activity levels and badges
 *
 * Handles JSON deserialization from both the long-key and the short-key response formats.
 *
 * @param userId Unique user identifier
 * @see JsonConvertible
 */
class UserMetaData(
    val userId: String,
) : JsonConvertible {
    var nickName: String? = null
    var userSign: String? = null

    var area: String? = null
    var profession: String? = null
    var interest: String? = null
    var memo: String? = null
    var birthYear: String? = null
    var birthMonth: String? = null
    var birthDay: String? = null

    var gender: Gender = Gender.ALL
    var interestGender: Gender = Gender.ALL

    var imageId: String? = null
    var imageUrl: String? = null
    var thumbUrl: String? = null

    var likeCount: Int = 0 //点赞数
    var viewCount: Int = 0 //查看数
    var albumCount: Int = 0 //相册数
    var albumImageCount: Int = 0 //相册图片数
    var violationCount: Int = 0 //违规数
    var activityLevel: Long = 0 //活动度，看活跃度等级
    var momentCount: Int = 0 //动态数量
    var blogCount: Int = 0
    var giftcount: Int = 0

    var voiceMemoUrl: String? = null
    var constellation: String? = null
    var countryCode: String? = null
    var lastUpdate: String? = null
    var isVip: Boolean = false

    /* last online time */
    var lastOnlineDays: Int = 0
    var lastOnlineHours: Int = 0
    var lastOnlineMinutes: Int = 0
    var timezone: String? = null //时区信息

    var distance: Double = 0.0

    /**
     * Rebuilt on each read: it starts at 300 and adds four times each step, giving 300, 4300,
     * 44300, 124300, 244300, 404300, 604300, 1004300 and 1804300. Long.MAX_VALUE then closes the
     * last range, so there are ten entries and nine ranges.
     */
    val levelThresholds: List<Long>
        get() {
            val thresholds = mutableListOf(300L)
            val frac = listOf(1000L, 10000L, 20000L, 30000L, 40000L, 50000L, 100000L, 200000L)
            for (i in frac.indices) thresholds.add(thresholds.last() + frac[i] * 4)
            thresholds.add(Long.MAX_VALUE) // Any number that > max is okay
            return thresholds
        }


    /**
     * Gson writes backing fields, so computed properties such as birthAge, distanceText and
     * levelThresholds are left out of the output.
     */
    override fun toJson(): String {
        return Gson().toJson(this)
    }


    /**
     * Parses JSON response data into user metadata properties.
     *
     * @param jsonObject Input JSON object containing user profile data
     * @see JSONObject
     */
    constructor(jsonObject: JSONObject) : this(if (jsonObject.has("user_id") && !jsonObject.has("a"))
        JsonUtils.getSafeString(jsonObject, "user_id")
    else
        JsonUtils.getSafeString(jsonObject, "a")) {
        // This uses the same test as the id choice above, so the id key and the field layout
        // always agree. An object that has a, or that has neither key, goes to the short-key
        // parser.
        if (jsonObject.has("user_id") && !jsonObject.has("a")) {
            populateFromJson(jsonObject)
        } else {
            populateFromLegacyJson(jsonObject)
        }
    }

    /**
     * Long-key parser. Text fields arrive base64-encoded and are decoded, and the trailing short
     * keys in comments name the matching legacy keys. The nickname's first character is
     * title-cased with US rules only when it is lowercase, so alice becomes Alice. This parser
     * never sets constellation, interestGender or timezone, so those keep their defaults.
     */
    fun populateFromJson(json: JSONObject) {
        // long-key mapping
        nickName = CryptoUtils.base64Decode(JsonUtils.getSafeString(json, "nick_nm")).replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(
                Locale.US
            ) else it.toString()
        } //首字母大写
        userSign = CryptoUtils.base64Decode(JsonUtils.getSafeString(json, "user_sign") /* c */)
        area = CryptoUtils.base64Decode(JsonUtils.getSafeString(json, "area") /* p */)

        profession = CryptoUtils.base64Decode(JsonUtils.getSafeString(json, "profession") /* d */) //职业

        interest = CryptoUtils.base64Decode(JsonUtils.getSafeString(json, "interest") /* e */)
        memo = CryptoUtils.base64Decode(JsonUtils.getSafeString(json, "user_memo") /* f */)

        birthYear = JsonUtils.getStringOrNull(json, "birth_year") /* i */
        birthMonth = JsonUtils.getStringOrNull(json, "birth_month") /* h */
        birthDay = JsonUtils.getStringOrNull(json, "birth_day") /* g */

        gender = GenderUtils.genderOf(JsonUtils.getSafeInt(json, "sex")) /* j */
        imageId = JsonUtils.getStringOrNull(json, "image_id") /* l */
        imageUrl = JsonUtils.getStringOrNull(json, "image_url") /* m */
        thumbUrl = JsonUtils.getStringOrNull(json, "image_thumb_url") /* n */

        likeCount = JsonUtils.getSafeInt(json, "praise_cnt") /* q */
        viewCount = JsonUtils.getSafeInt(json, "view_cnt") /* s */
        albumCount = JsonUtils.getSafeInt(json, "album_cnt") /* v */
        albumImageCount = JsonUtils.getSafeInt(json, "album_image_cnt") /* w */
        violationCount = JsonUtils.getSafeInt(json, "violation_cnt") /* t */
        activityLevel = JsonUtils.getSafeLong(json, "activity_level") /* y */
        momentCount = JsonUtils.getSafeInt(json, "moment_cnt") /* z */
        blogCount = JsonUtils.getSafeInt(json, "public_blog_cnt") /* E */

        lastOnlineDays = JsonUtils.getSafeInt(json, "dt_day") /* A */
        lastOnlineHours = JsonUtils.getSafeInt(json, "dt_hour") /* B */
        lastOnlineMinutes = JsonUtils.getSafeInt(json, "dt_minute") /* C */
        // The user is VIP only when member_status is exactly 1; any other value reads as not VIP.
        isVip = JsonUtils.getSafeInt(json, "member_status") == 1 /* x */

        distance = JsonUtils.getSafeDouble(json, "distance")

        countryCode = JsonUtils.getStringOrNull(json, "cc")

        lastUpdate = JsonUtils.getStringOrNull(json, "last_login") /* G */
        voiceMemoUrl = JsonUtils.getStringOrNull(json, "voice_memo") /* F */
    }

    /**
     * Short-key parser. It reads text fields as plain strings with no base64 decoding and reads
     * distance from D. It also fills constellation, interestGender and timezone.
     */
    fun populateFromLegacyJson(json: JSONObject) {
        // short-key mapping
        nickName = JsonUtils.getSafeString(json, "b").replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.US) else it.toString() } //首字母大写
        userSign = JsonUtils.getSafeString(json, "c")

        area = JsonUtils.getSafeString(json, "p")
        profession = JsonUtils.getSafeString(json, "d") //职业

        interest = JsonUtils.getSafeString(json, "e")
        memo = JsonUtils.getSafeString(json, "f")

        birthYear = JsonUtils.getStringOrNull(json, "i")
        birthMonth = JsonUtils.getStringOrNull(json, "h")
        birthDay = JsonUtils.getStringOrNull(json, "g")
        constellation = JsonUtils.getStringOrNull(json, "L")

        gender = GenderUtils.genderOf(JsonUtils.getSafeInt(json, "j"))
        interestGender = GenderUtils.genderOfStrict(JsonUtils.getSafeInt(json, "k"))
        voiceMemoUrl = JsonUtils.getStringOrNull(json, "F")
        imageId = JsonUtils.getStringOrNull(json, "l")
        imageUrl = JsonUtils.getStringOrNull(json, "m")
        thumbUrl = JsonUtils.getStringOrNull(json, "n")

        likeCount = JsonUtils.getSafeInt(json, "q")
        viewCount = JsonUtils.getSafeInt(json, "s")
        albumCount = JsonUtils.getSafeInt(json, "v")
        albumImageCount = JsonUtils.getSafeInt(json, "w")
        violationCount = JsonUtils.getSafeInt(json, "t")
        activityLevel = JsonUtils.getSafeLong(json, "y")
        momentCount = JsonUtils.getSafeInt(json, "z")
        blogCount = JsonUtils.getSafeInt(json, "E")

        lastOnlineDays = JsonUtils.getSafeInt(json, "A")
        lastOnlineHours = JsonUtils.getSafeInt(json, "B")
        lastOnlineMinutes = JsonUtils.getSafeInt(json, "C")
        isVip = JsonUtils.getSafeInt(json, "x") == 1

        distance = JsonUtils.getSafeDouble(json, "D")
        countryCode = JsonUtils.getStringOrNull(json, "cc")
        timezone = JsonUtils.getStringOrNull(json, "O")
        lastUpdate = JsonUtils.getStringOrNull(json, "G")
    }

    /**
     * Age comes from the year alone: the current calendar year minus birthYear, ignoring month and
     * day. A null year, a non-numeric year (which is logged) or an age of zero or less gives an
     * empty string.
     */
    val birthAge: String
        get() {
            val year = birthYear
            if (year == null) {
                return ""
            } else {
                try {
                    val birth = year.toInt()
                    val age = Calendar.getInstance()[Calendar.YEAR] - birth
                    return if (age > 0) age.toString() else ""
                } catch (ex: Exception) {
                    Logger.error(ex)
                    return ""
                }
            }
        }

    /**
     * Levels 0 to 7 have their own icon. Any other value, including negatives, falls through to
     * the level-8 icon.
     */
    fun getLevelIconRes(level: Int): Int {
        return when (level) {
            0 -> R.drawable.user_lv_0
            1 -> R.drawable.user_lv_1
            2 -> R.drawable.user_lv_2
            3 -> R.drawable.user_lv_3
            4 -> R.drawable.user_lv_4
            5 -> R.drawable.user_lv_5
            6 -> R.drawable.user_lv_6
            7 -> R.drawable.user_lv_7
            else -> R.drawable.user_lv_8
        }
    }

    /**
     * Always returns five badges: the first starts with the level-0 icon and the others with none.
     * A level below 300 leaves these defaults. Otherwise the range that holds activityLevel is
     * split into quarters, and only that range is applied.
     */
    fun getLevelBadges(): List<UserLevelBadge> {
        val badges = mutableListOf<UserLevelBadge>()
        badges += UserLevelBadge(iconResource = getLevelIconRes(0))
        for (i in 1 until 5) badges += UserLevelBadge(iconResource = null)

        val thresholds = levelThresholds
        val level = activityLevel

        for (detailLevel in 0 until (thresholds.size - 1)) {
            val beginThreshold = thresholds[detailLevel]
            val endThreshold = thresholds[detailLevel + 1]
            if (level < beginThreshold) break
            if (level >= endThreshold) continue
            // each of the badges covers a quarter of the current level range
            val levelDelta = (endThreshold - beginThreshold) / 4
            // Take activityLevel 20000, which falls in the range 4300..44300 with a quarter of
            // 10000. Badges 0 and 1 (starting at 4300 and 14300) get the level-2 icon, and badges
            // 2 to 4 get level 1. For 2000, badges 0 and 1 get level 1 and the rest stay empty,
            // because detailLevel is 0.
            for (i in badges.indices) if (level >= beginThreshold + i * levelDelta) {
                // The last finite range (detailLevel 8) keeps its own index, so the icon number
                // stops at 8.
                val levelBegin = if (detailLevel == (thresholds.size - 2)) detailLevel else detailLevel + 1
                badges[i].iconResource = getLevelIconRes(levelBegin)
            } else if (detailLevel > 0) badges[i].iconResource = getLevelIconRes(detailLevel)
            break
        }

        return badges
    }

    /**
     * Zero shows nothing, and values up to 2 show <2km. Larger values are rounded to whole km, so
     * 12.6 gives 13km.
     */
    val distanceText: String
        get() = when {
            distance == 0.0 -> ""
            distance <= 2 -> "<2km"
            else -> "%.0fkm".format(distance)
        }

    /**
     * Equality and hashCode use only userId, so two objects for the same user with different
     * fields are equal and collapse into one in sets and map keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserMetaData) return false

        if (userId != other.userId) return false

        return true
    }

    override fun hashCode(): Int = userId.hashCode()

    override fun toString(): String = "UserMetaData(userId=$userId)"
}
