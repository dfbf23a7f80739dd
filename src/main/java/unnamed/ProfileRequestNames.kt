/*
 * Names of the recovered profile requests (unnamed/RadioRequest3.kt) for the program's own classes:
 * the OAuth account (app.config.AccountInfo, as app.user.request.SyncOauthRequest sends it), its
 * login-type codes (app.config.OmConverter), the gender codes (app.profile.GenderUtils), the user's
 * profile (app.profile.UserMetaData) and the signing settings a request holds (AuthSettings).
 */
package unnamed

import app.config.AuthMethod
import app.config.OmConverter
import app.profile.Gender
import app.profile.GenderUtils

typealias OAuthProfile = app.config.AccountInfo

val OAuthProfile.userToken: String? get() = accessToken

val OAuthProfile.name: String? get() = displayName

val OAuthProfile.phone: String? get() = phoneNumber

val OAuthProfile.photo: String? get() = photoUrl

val OAuthProfile.loginType: AuthMethod get() = authMethod

/** The account's id token, sent as the request's token. */
val OAuthProfile.pushToken: String? get() = idToken

typealias UserMetaData = app.profile.UserMetaData

typealias UserGender = Gender

object LoginTypes {
    /** The server's code of a login type (om), null for a type without one. */
    fun code(loginType: AuthMethod?): Int? = OmConverter.convert(loginType)
}

object GenderCodes {
    /** The server's code of a gender (sex). */
    fun code(gender: Gender): Int = GenderUtils.toCode(gender)
}

/** The signing settings that a request built on BaseApiRequest holds in its state. */
typealias RequestContext = AuthSettings

/** The device settings (pid, osVersion) of a request context: AuthSettings holds them itself. */
val RequestContext.secondary: AuthSettings get() = this
