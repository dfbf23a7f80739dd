/*
 * Builds the signed registration request for set_oauth.php with act 2, merging form data from
 * RegistrationData with optional external-account fields from AccountInfo. Every value is turned
 * into a string first, and data_key is derived from one concatenation of most of them.
 */
package app.user.request

import app.api.ApiClient
import app.api.BaseRequest
import app.config.AccountInfo
import app.config.OmConverter
import app.profile.GenderUtils
import app.util.CryptoUtils
import account.RegistrationData
import java.util.TimeZone

/**
 * 使用帳號、密碼及性別 / 生日等欄位註冊新帳號。
 */
class RegisterRequest(
    private val regUser: RegistrationData,   // 使用者填寫的表單資料
    private val user: AccountInfo?       // 帳戶資料，可為 null
) : BaseRequest() {

    private var path = "/ajax/radio/set_oauth.php"

    override fun getPath(): String = path
    override fun getParams(): HashMap<String, String> {
        // 1. 先準備基礎欄位（若無帳戶資料就給空字串）
        val providerId  = user?.providerId     ?: ""
        val uid         = user?.uid            ?: ""
        val accessToken = user?.accessToken    ?: ""
        val displayName = user?.displayName    ?: ""
        val phone       = user?.phoneNumber    ?: ""
        val img         = user?.photoUrl       ?: ""

        val tz          = TimeZone.getDefault().id

        val sex         = GenderUtils.toCode(regUser.gender).toString()
        // A missing birth year, month or day is sent as "0" and also enters data_key as "0".
        val year        = regUser.birthYear?.toString()  ?: "0"
        val month       = regUser.birthMonth?.toString() ?: "0"
        val day         = regUser.birthDay?.toString()   ?: "0"

        // The same MD5 hex is sent as pwd and fed into data_key; the plain password is not put in
        // the map.
        val passwd      = CryptoUtils.md5Hex(regUser.password)

        // The concatenation order (password hash, nickname, sex, year, month, day, provider
        // fields, email, phone, image) differs from the parameter order, and only act, om, tz, pid
        // and ios_version are left out; with no AccountInfo the provider parts add nothing.
        val data_key = CryptoUtils.buildKeyLeftRight(
            passwd + regUser.nickName + sex + year + month + day +
                providerId + accessToken + uid + displayName +
                regUser.email + phone + img
        )

        // A null result from convert is sent as "0".
        val om = OmConverter.convert(user?.authMethod)
        val params = hashMapOf(
            "act"        to "2",
            "om"         to (om ?: 0).toString(),
            "uid"        to uid,
            "prov_id"    to providerId,
            "tk"         to accessToken,
            "nm"         to displayName,
            "phone"      to phone,
            "img"        to img,
            "email"      to regUser.email,             // 信箱
            "pwd"        to passwd, // 密碼
            "nick_nm"    to regUser.nickName,
            "sex"        to sex,
            "birth_day"   to day,
            "birth_month" to month,
            "birth_year"  to year,
            "ios_version" to context().iosVersion,
            "pid"        to context().pid,
            "tz"         to tz,
            "data_key"   to data_key
        )
        return ApiClient.RequestSigner.sign(context(), params, false)
    }
}
