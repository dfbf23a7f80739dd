package app.theme

/** The light/dark choice kept under PrefKey.APP_THEME_MODE; [key] is the stored value. */
enum class ThemeMode(val key: String) {
    SYSTEM("system"),
    LIGHT("light"),
    DARK("dark");

    val prefValue: String
        get() = key

    companion object {
        /** A missing or unknown value follows the system setting. */
        fun fromKey(key: String?): ThemeMode = entries.firstOrNull { it.key == key } ?: SYSTEM

        fun fromPrefValue(value: String?): ThemeMode = fromKey(value)
    }
}
