package app.session

// The signed-in user's session: user id and the session id and key from the server.
interface Session {
    val sessionId: String
    val sessionKey: String
    val userId: String

    /** The key sent with signed requests. */
    val userKey: String
        get() = sessionKey

    /** Contacts are synced from the start unless a caller gives a time. */
    val defaultSyncTime: String?
        get() = null

    fun userId(): String = userId

    fun isValid(): Boolean
    fun clear()
    fun updateSession(userId: String, sessionId: String)
}
