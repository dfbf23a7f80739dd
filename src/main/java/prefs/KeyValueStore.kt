package prefs

// A store of string values by key (SharedPrefsSettings, FileSettings, PrefixedSettings).
interface KeyValueStore {
    /** A null value removes the key. */
    operator fun set(key: String, value: Any?): Boolean

    operator fun get(key: String): String?
}
