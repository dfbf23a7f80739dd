package app.profile

/** A value that writes itself as a JSON string (UserMetaData and the cached blog/radio items). */
interface JsonConvertible {
    fun toJson(): String
}
