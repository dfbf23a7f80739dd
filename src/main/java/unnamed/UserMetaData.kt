/*
 * Holds one user's profile, parsed from a server JSON object in either of two key layouts, and
 * derives display values from it: an age from the birth year, a distance label, and a five-star
 * row from activityLevel measured against fixed thresholds. Identity rests only on userId, so
 * equals, hashCode and toString ignore every other field. The JSON constructor picks the layout
 * and fills the fields. The display methods read those fields and can then be called in any order.
 */
package unnamed

import com.valsania.englishradio.R
import org.json.JSONObject
import java.util.Calendar
import java.util.Locale

class UserMetaData(val userId:String): RadioInfo
{
    var nickName:String? = null
    var userSign:String? = null
    var area:String? = null
    var profession:String? = null
    var interest:String? = null
    var memo:String? = null
    var birthYear:String? = null
    var birthMonth:String? = null
    var birthDay:String? = null
    var gender:Gender = Gender.ALL
    var interestGender:Gender = Gender.ALL
    var imageId:String? = null
    var imageUrl:String? = null
    var thumbUrl:String? = null
    var likeCount=0
    var viewCount=0
    var albumCount=0
    var albumImageCount=0
    var giftcount=0
    var violationCount=0
    var activityLevel: Long =0
    var momentCount=0
    var blogCount=0

    var lastOnlineDays=0
    var lastOnlineHours=0
    var lastOnlineMinutes=0
    var isVip=false

    var distance = 0.0
    var countryCode:String? = null

    var lastUpdate:String? = null
    var voiceMemoUrl:String? = null
    var constellation:String? = null
    var timezone:String? = null

    companion object{
        /**
         * Builds ten ascending bounds: 300, then each bound is the previous one plus four times
         * the next step, ending at Long.MAX_VALUE so the last band has no upper limit. Worked out:
         * 300, 4300, 44300, 124300, 244300, 404300, 604300, 1004300, 1804300, MAX.
         */
        fun getLevelThresholds(): ArrayList<Long> {
            val initialThresholds = listOf<Long>(1000, 10000, 20000, 30000,40000, 50000, 100000, 200000)
            val result = ArrayList<Long>()
            result.add(300)
            initialThresholds.forEach { step ->
                result.add(result.last() + 4 * step)
            }
            result.add(Long.MAX_VALUE)
            
            return result
        }
        /**
         * Maps band indexes 0 to 7 to their star images; any other index, negative or 8 and above,
         * gets star_8.
         */
        fun getStarDrawable(index: Int): Int {
            return when(index) {
                0->R.drawable.star_0
                1->R.drawable.star_1
                2->R.drawable.star_2
                3->R.drawable.star_3
                4->R.drawable.star_4
                5->R.drawable.star_5
                6->R.drawable.star_6
                7->R.drawable.star_7
                else->R.drawable.star_8
            }
        }
    }
    fun getActivityLevelInfo(): ActivityRank {
        return ActivityRankResolver.fromActivityLevel(activityLevel)
    }
    // Starts with five stars: the first uses star_0 and the rest have no image, which is what a
    // score below 300 keeps.
    fun getActivityStars(): ArrayList<ActivityStar> {
        val listStar = ArrayList<ActivityStar>()
        listStar.add(ActivityStar(getStarDrawable(0)))
        for (i in 1..4)
        {
            listStar.add(ActivityStar(null))
        }

        val activityLevel = activityLevel
        // Walks adjacent threshold pairs to find the band [min, max) that holds the score, and
        // stops as soon as the score is below a band's minimum.
        for (i in 0..getLevelThresholds().size-2)
        {
            val min = getLevelThresholds()[i]
            val max = getLevelThresholds()[i+1]
            if (activityLevel < min)
                break
            else
            {
                if (activityLevel < max)
                {
                    // Splits the band into four equal steps; star j counts as reached when the
                    // score is at least min + j*step, so star 0 is always reached inside the band.
                    val step = (max - min)/4
                    for (j in 0..listStar.size-1)
                    {
                        val level = min + j*step
                        if (activityLevel >= level)
                        {
                            // Reached stars use the next band's image, except in the open-ended
                            // last band, which uses index 8. Example: a score of 5000 lies in band
                            // 1 (4300 to 44299, step 10000), so star 0 gets star_2 and stars 1 to
                            // 4, which start at 14300, get star_1 unlit.
                            val drawableId = if(i == getLevelThresholds().size - 2) i else i+1
                            listStar[j].drawableRes = getStarDrawable(drawableId)
                        }
                        else
                        {
                            // In band 0, unreached stars keep their initial state instead of being
                            // dimmed.
                            if (i>0)
                            {
                                listStar[j].drawableRes = getStarDrawable(i)
                                listStar[j].isLit = false
                            }
                        }
                    }
                    break
                }
            }
        }
        return listStar
    }
    // Subtracts birthYear from the current calendar year; a missing or unparsable year, or a
    // result of zero or less, gives an empty string. Example: birthYear 1990 in a year thirty
    // years later gives 30.
    fun getAge(): String {
        birthYear?.let{
            try{
                val now = Calendar.getInstance()
                val year = now.get(Calendar.YEAR)
                val age = year - Integer.parseInt(it)
                return if (age>0) age.toString() else ""
            }catch(_:Exception){}
        }
        return ""
    }

    // Zero is treated as unknown and shows nothing; values up to 2.0 show <2km; larger values are
    // rounded to whole kilometres, so 12.6 becomes 13km.
    fun getDistanceText(): String {
        return if (distance == 0.0) {
            ""
        } else {
            if (distance <= 2.0) {
                "<2km"
            } else {
                String.format("%.0fkm", distance)
            }
        }
    }

    override fun toJson(): String {
        return JsonCodec2().toJson(this)
    }
    // Equal exactly when userId matches, which keeps it consistent with hashCode.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserMetaData) return false

        if (userId != other.userId) return false

        return true
    }

    override fun hashCode(): Int {
        return userId.hashCode()
    }
    override fun toString(): String {
        return "UserMetaData(userId=$userId)"
    }
    // Chooses the layout before delegating: user_id present without a means the long-name keys,
    // otherwise the short keys, and userId is read from user_id or a to match.
    constructor(json: JSONObject) : this(if (json.has("user_id") && !json.has("a")) NodeKind.optString("user_id", json) else NodeKind.optString("a", json)) {
        if (json.has("user_id") && !json.has("a")) {
            // Decodes the nickname and upper-cases its first character when it is lowercase, using
            // US locale rules, so tom becomes Tom; an empty name stays empty.
            nickName = TextEncoder.decode(NodeKind.optString("nick_nm", json)).let { str -> if (str.isNotEmpty()) str[0].let { if (it.isLowerCase()) it.titlecase(Locale.US) else it.toString() } + str.substring(1) else str }
            // This layout base64-decodes the free-text fields and leaves interestGender,
            // constellation and timezone at their defaults.
            userSign = RuntimeUtil.base64Decode(NodeKind.optString("user_sign", json))
            area = RuntimeUtil.base64Decode(NodeKind.optString("area", json))
            profession = RuntimeUtil.base64Decode(NodeKind.optString("profession", json))
            interest = RuntimeUtil.base64Decode(NodeKind.optString("interest", json))
            memo = RuntimeUtil.base64Decode(NodeKind.optString("user_memo", json))
            birthYear = NodeKind.optString("birth_year", json)
            birthMonth = NodeKind.optString("birth_month", json)
            birthDay = NodeKind.optString("birth_day", json)
            gender = GenderParser.fromCode(RuntimeUtil.optIntValue("sex", json))
            imageId = NodeKind.optString("image_id", json)
            imageUrl = NodeKind.optString("image_url", json)
            thumbUrl = NodeKind.optString("image_thumb_url", json)
            likeCount = RuntimeUtil.optIntValue("praise_cnt", json)
            viewCount = RuntimeUtil.optIntValue("view_cnt", json)
            albumCount = RuntimeUtil.optIntValue("album_cnt", json)
            albumImageCount = RuntimeUtil.optIntValue("album_image_cnt", json)
            violationCount = RuntimeUtil.optIntValue("violation_cnt", json)
            activityLevel = NodeKind.optLong("activity_level", json)
            momentCount = RuntimeUtil.optIntValue("moment_cnt", json)
            blogCount = RuntimeUtil.optIntValue("public_blog_cnt", json)
            lastOnlineDays = RuntimeUtil.optIntValue("dt_day", json)
            lastOnlineHours = RuntimeUtil.optIntValue("dt_hour", json)
            lastOnlineMinutes = RuntimeUtil.optIntValue("dt_minute", json)
            isVip = RuntimeUtil.optIntValue("member_status", json) == 1
            // JSONObject.isNull is true both for a missing key and for JSON null, and either gives
            // 0.0; a value that is not numeric is logged and also gives 0.0, which getDistanceText
            // shows as empty.
            distance = try { if (!json.isNull("distance")) json.getDouble("distance") else 0.0 } catch (e: Exception) { RuntimeUtil.logException(e); 0.0 }
            countryCode = NodeKind.optString("cc", json)
            lastUpdate = NodeKind.optString("last_login", json)
            voiceMemoUrl = NodeKind.optString("voice_memo", json)
        }else {
            // Uses the same capitalization rule as the long layout.
            nickName = TextEncoder.decode(NodeKind.optString("b", json)).let { str -> if (str.isNotEmpty()) str[0].let { if (it.isLowerCase()) it.titlecase(Locale.US) else it.toString() } + str.substring(1) else str }
            gender = GenderParser.fromCode(RuntimeUtil.optIntValue("j", json))
            birthDay = NodeKind.optString("g", json)
            birthMonth = NodeKind.optString("h", json)
            birthYear = NodeKind.optString("i", json)
            constellation = NodeKind.optString("L", json)
            userSign = NodeKind.optDecodedString("c", json)
            profession = NodeKind.optDecodedString("d", json)
            interest = NodeKind.optDecodedString("e", json)
            memo = NodeKind.optDecodedString("f", json)
            area = NodeKind.optDecodedString("p", json)
            // Interest gender code: 1 means male, 2 means female, and any other value means ALL.
            interestGender = when (RuntimeUtil.optIntValue("k", json)) {
                1 -> Gender.MALE
                2 -> Gender.FEMALE
                else -> Gender.ALL
            }
            voiceMemoUrl = NodeKind.optString("F", json)
            imageId = NodeKind.optString("l", json)
            imageUrl = NodeKind.optString("m", json)
            thumbUrl = NodeKind.optString("n", json)
            likeCount = RuntimeUtil.optIntValue("q", json)
            viewCount = RuntimeUtil.optIntValue("s", json)
            albumCount = RuntimeUtil.optIntValue("v", json)
            albumImageCount = RuntimeUtil.optIntValue("w", json)
            violationCount = RuntimeUtil.optIntValue("t", json)
            activityLevel = NodeKind.optLong("y", json)
            momentCount = RuntimeUtil.optIntValue("z", json)
            blogCount = RuntimeUtil.optIntValue("E", json)
            lastOnlineDays = RuntimeUtil.optIntValue("A", json)
            lastOnlineHours = RuntimeUtil.optIntValue("B", json)
            lastOnlineMinutes = RuntimeUtil.optIntValue("C", json)
            isVip = RuntimeUtil.optIntValue("x", json) == 1
            countryCode = NodeKind.optString("cc", json)
            distance = try { if (!json.isNull("D")) json.getDouble("D") else 0.0 } catch (e: Exception) { RuntimeUtil.logException(e); 0.0 }
            timezone = NodeKind.optString("O", json)
            lastUpdate = NodeKind.optString("G", json)
        }
    }
}
