package app.config

import app.profile.UserMetaData

// The signed-in user's profile and settings, as the last login gave them.
class LoginStore {
    private var user: UserMetaData? = null
    private var userSettings: UserSettings? = null

    fun getUser(): UserMetaData? = user

    fun setUser(value: UserMetaData?) {
        user = value
    }

    fun getUserSettings(): UserSettings? = userSettings

    fun setUserSettings(value: UserSettings?) {
        userSettings = value
    }

    val settings: UserSettings?
        get() = userSettings

    /** The signed-in user's settings (null while signed out). */
    fun current(): UserSettings? = userSettings
}
