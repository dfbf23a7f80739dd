/*
 * Builds one of three signed form requests, chosen by kind: 0 sends an OAuth profile, 1 a list of
 * group ids, and any other value a user's profile fields. label picks the endpoint path, and
 * attributes builds the parameter map from argument, which must be the type that matches kind. The
 * map is then passed to the RequestContext held in state for signing. Both getters rebuild their
 * value on every access.
 */
package unnamed

import java.util.TimeZone

class RadioRequest3(val argument: Any, val kind: Int) : BaseApiRequest(1) {
    override val label: String get() = when (kind) {
        0 -> "/ajax/radio/set_oauth.php"
        1 -> "/ajax/radio/set_group.php"
        else -> "/ajax/radio/set_userinfo.php"
    }

    override val attributes: HashMap<String, String> get() = when (kind) {
        0 -> {
            val context = state as RequestContext
            val settings = context.secondary
            val arg = argument as OAuthProfile
            hashMapOf<String, String>().apply {
                // Missing profile fields become empty strings, so every key is always present in
                // the map.
                val prov = arg.providerId ?: ""
                val userToken = arg.userToken ?: ""
                val uid = arg.uid ?: ""
                val name = arg.name ?: ""
                val email = arg.email ?: ""
                val phone = arg.phone ?: ""
                val photo = arg.photo ?: ""
                val tz = TimeZone.getDefault().id

                // data_key is Sha256Util.hash over provider, token, uid, name, email, phone and
                // photo concatenated in that order; changing the order or any field changes the
                // key.
                val dataKey = Sha256Util.hash(StringBuilder().apply {
                    append(prov)
                    append(userToken)
                    append(uid)
                    append(name)
                    append(email)
                    append(phone)
                    append(photo)
                }.toString())

                this["act"] = "4"
                this["uid"] = uid
                // A login type with no code falls back to 0.
                this["om"] = (LoginTypes.code(arg.loginType) ?: 0).toString()
                this["tk"] = userToken
                this["prov_id"] = prov
                this["nm"] = name
                this["email"] = email
                this["phone"] = phone
                this["img"] = photo
                this["pid"] = settings.pid
                this["ios_version"] = settings.osVersion
                this["tz"] = tz
                this["token"] = arg.pushToken ?: ""
                this["sytm"] = ""
                this["data_key"] = dataKey

                // Signing runs last so it sees every parameter set above.
                context.signParams(this)
            }
        }
        1 -> {
            val groupIds = argument as ArrayList<String>
            hashMapOf<String, String>().apply {
                this["act"] = "6"
                // Ids are joined with commas, so ["a","b"] gives "a,b" and an empty list gives an
                // empty string.
                this["id"] = groupIds.joinToString(",")

                (state as RequestContext).signParams(this)
            }
        }
        else -> {
            val params = argument as UserMetaData
            hashMapOf<String, String>().apply {
                this["nick_nm"] = params.nickName ?: ""
                this["user_sign"] = params.userSign ?: ""
                // Only FEMALE and MALE map to 2 and 1; any other or null value is sent as 0.
                this["interest_sex"] = when (params.interestGender) {
                    UserGender.FEMALE -> "2"
                    UserGender.MALE -> "1"
                    else -> "0"
                }
                this["area"] = params.area ?: ""
                this["profession"] = params.profession ?: ""
                this["interest"] = params.interest ?: ""
                this["user_memo"] = params.memo ?: ""
                this["sex"] = GenderCodes.code(params.gender).toString()

                // Missing birth date parts are sent as "0".
                this["birth_day"] = params.birthDay ?: "0"
                this["birth_month"] = params.birthMonth ?: "0"
                this["birth_year"] = params.birthYear ?: "0"

                // image_id is sent only when the image id is exactly "-1"; otherwise the key is
                // absent.
                if (params.imageId == "-1")
                    this["image_id"] = "-1"

                (state as RequestContext).signParams(this)
            }
        }
    }
}
