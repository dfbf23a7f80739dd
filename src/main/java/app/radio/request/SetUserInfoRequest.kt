/*
 * Sends the profile fields of a UserMetaData to set_userinfo.php as one signed parameter map.
 */
package app.radio.request

import app.api.ApiClient
import app.api.BaseRequest
import app.profile.GenderUtils
import app.profile.UserMetaData

class SetUserInfoRequest(val user: UserMetaData) : BaseRequest() {
    override var url: String = "/ajax/radio/set_userinfo.php"

    override fun getPath(): String {
        return url
    }

    override fun buildParams(): HashMap<String, String> {
        // Null text fields are sent as empty strings and null birth parts as "0". Both genders
        // become numeric codes through GenderUtils, then strings.
        val params = hashMapOf(
            "nick_nm" to (user.nickName ?: ""),
            "user_sign" to (user.userSign ?: ""),
            "interest_sex" to GenderUtils.toApiCode(user.interestGender).toString(),
            "area" to (user.area ?: ""),
            "profession" to (user.profession ?: ""),
            "interest" to (user.interest ?: ""),
            "user_memo" to (user.memo ?: ""),
            "sex" to GenderUtils.toCode(user.gender).toString(),
            "birth_day" to (user.birthDay ?: "0"),
            "birth_month" to (user.birthMonth ?: "0"),
            "birth_year" to (user.birthYear ?: "0")
        )
        // The image_id key is added only when imageId is exactly "-1"; any other value leaves the
        // key out entirely.
        if (user.imageId == "-1") {
            params["image_id"] = "-1"
        }
        val signedParams = ApiClient.RequestSigner.sign(clientInfo(), params)
        return signedParams
    }
}
