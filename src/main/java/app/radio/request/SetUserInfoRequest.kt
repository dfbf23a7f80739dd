package app.radio.request

import app.api.ApiClient
import app.api.BaseRequest
import app.profile.GenderUtils
import app.profile.UserMetaData

class SetUserInfoRequest(val user: UserMetaData) : BaseRequest() {
    private var url: String = "/ajax/radio/set_userinfo.php"

    override fun getUrl(): String {
        return url
    }

    override fun buildParams(): HashMap<String, String> {
        // Null text fields become empty strings and missing birth parts become "0", so every key
        // is always sent.
        val params = hashMapOf(
            "nick_nm" to (user.getNickName() ?: ""),
            "user_sign" to (user.getUserSign() ?: ""),
            "interest_sex" to GenderUtils.toApiCode(user.getInterestGender()).toString(),
            "area" to (user.getArea() ?: ""),
            "profession" to (user.getProfession() ?: ""),
            "interest" to (user.getInterest() ?: ""),
            "user_memo" to (user.getMemo() ?: ""),
            "sex" to GenderUtils.toCode(user.getGender()).toString(),
            "birth_day" to (user.getBirthDay() ?: "0"),
            "birth_month" to (user.getBirthMonth() ?: "0"),
            "birth_year" to (user.getBirthYear() ?: "0")
        )
        // image_id is added only when it equals "-1". Any other image id is left out of this
        // request.
        if (user.getImageId() == "-1") {
            params["image_id"] = "-1"
        }
        val signedParams = ApiClient.RequestSigner.sign(clientInfo(), params)
        return signedParams
    }
}
