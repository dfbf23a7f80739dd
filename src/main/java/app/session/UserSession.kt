/*
 * Holds the current user id, session id and session key in memory. A session counts as valid only
 * when the user id parses to a number above zero. updateSession derives the key as the MD5 hex of
 * userId plus sessionId, and clears all three values when the id is not positive.
 */
package app.session

import app.util.CryptoUtils
import app.util.DateFormatUtils

class UserSession(userId: String, sessionId: String, sessionKey: String) : Session {

    private var currentUserId = userId
    private var currentSessionId = sessionId
    private var currentSessionKey = sessionKey

    /**
     * Constructor values are stored as given; only updateSession derives the key.
     */
    init {
        clear()
        setUserId(userId)
        setSessionId(sessionId)
        setSessionKey(sessionKey)
        init()
    }

    override val sessionId: String
        get() = currentSessionId

    override val sessionKey: String
        get() = currentSessionKey

    override val userId: String
        get() = currentUserId

    override fun isValid(): Boolean =
        DateFormatUtils.parseIntOrZero(userId) > 0

    /**
     * "0" makes isValid return false after a clear.
     */
    override fun clear() {
        setUserId("0")
        setSessionId("")
        setSessionKey("")
    }

    fun init() = Unit

    /**
     * Example: userId "42" with sessionId "s" stores key md5Hex("42s"), while userId "0" clears
     * everything.
     */
    override fun updateSession(userId: String, sessionId: String) {
        val parsedUserId = DateFormatUtils.parseIntOrZero(userId)

        if (parsedUserId > 0) {
            setUserId(userId)
            setSessionId(sessionId)
            setSessionKey(CryptoUtils.md5Hex(userId + sessionId))
        } else {
            clear()
        }
    }

    fun setUserId(value: String) {
        this.currentUserId = value
    }

    fun setSessionId(value: String) {
        this.currentSessionId = value
    }

    fun setSessionKey(value: String) {
        this.currentSessionKey = value
    }
}
