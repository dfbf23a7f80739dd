/*
 * Holds the signed-in user's session fields in memory and mirrors them to shared preferences. The
 * constructor loads the stored values at once. Edits to the public fields stay in memory until
 * save is called, while clear wipes them and saves straight away. Login status is judged only from
 * the in-memory fields.
 */
package app.session

import app.config.AppAuthMethodConverter
import app.config.AuthMethod
import app.util.DateFormatUtils
import prefs.PrefKey
import prefs.SharedPrefsSettings

class SessionManager3(private val prefsStore: SharedPrefsSettings) {
    var sessionId: String? = null
    var userId: String? = null
    var email: String? = null
    var password: String? = null

    var authMethod: AuthMethod? = null
    var authUid: String? = null

    init {
        load()
    }

    fun clear() {
        userId = null
        sessionId = null
        authMethod = null
        email = null
        password = null
        authUid = null
        save()
    }

    fun isLoggedIn(): Boolean {
        // Copying the fields into locals lets the null checks smart-cast them for the parse and
        // length checks below.
        val userId = this.userId
        val sessionId = this.sessionId
        val email = this.email
        // The user id must parse to a number above zero, so "0" fails; the password and auth uid
        // play no part in this check.
        return userId != null &&
            sessionId != null &&
            email != null &&
            authMethod != null &&
            DateFormatUtils.parseIntOrZero(userId) > 0 &&
            sessionId.length > 0 &&
            email.length > 0
    }

    fun load() {
        userId = prefsStore.get(PrefKey.SESSION_USER_ID.key)
        sessionId = prefsStore.get(PrefKey.SESSION_ID.key)
        email = prefsStore.get(PrefKey.SESSION_EMAIL.key)
        password = prefsStore.get(PrefKey.SESSION_PWD.key)
        authMethod = AppAuthMethodConverter.fromValue(prefsStore.get(PrefKey.SESSION_AUTH_METHOD.key))
        authUid = prefsStore.get(PrefKey.SESSION_AUTH_UID.key)
    }

    fun save() {
        prefsStore.commitString(PrefKey.SESSION_USER_ID.key, userId)
        prefsStore.commitString(PrefKey.SESSION_ID.key, sessionId)
        prefsStore.commitString(PrefKey.SESSION_EMAIL.key, email)
        prefsStore.commitString(PrefKey.SESSION_PWD.key, password)
        // The auth method is stored as the string form of its converted value.
        prefsStore.commitString(PrefKey.SESSION_AUTH_METHOD.key, AppAuthMethodConverter.toValue(authMethod).toString())
        prefsStore.commitString(PrefKey.SESSION_AUTH_UID.key, authUid)
    }
}
