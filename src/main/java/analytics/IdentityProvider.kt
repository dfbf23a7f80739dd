/*
 * Keeps an anonymous id persisted in preferences and an in-memory session id that rotates after
 * inactivity.
 */
package analytics

import android.content.SharedPreferences
import java.util.UUID

class IdentityProvider(
    val prefs: SharedPreferences,
    val sessionTimeoutSec: Long = 30L,
) {
    /**
     * A stored non-blank id is reused; otherwise a new UUID is generated and saved asynchronously
     * with apply.
     */
    val anonId: String =
        prefs.getString("analytics_anon_id", null)?.takeIf { storedAnonId ->
            storedAnonId.isNotBlank()
        } ?: UUID.randomUUID().toString().also { newAnonId ->
            prefs.edit().putString("analytics_anon_id", newAnonId).apply()
        }

    @Volatile
    var sessionId: String = UUID.randomUUID().toString()

    @Volatile
    var lastActiveMs: Long? = null

    val sessionIdForRead: String
        get() = sessionId

    fun markActive() {
        lastActiveMs = System.currentTimeMillis()
    }

    fun rotateSessionIfExpired() {
        val lastActiveMs = this.lastActiveMs ?: return
        // Integer division truncates, so 29,999 ms counts as 29 s and does not rotate under the 30
        // s default. Without a prior markActive, the method returns early.
        val elapsedSec = (System.currentTimeMillis() - lastActiveMs) / 1000
        if (elapsedSec >= sessionTimeoutSec) {
            sessionId = UUID.randomUUID().toString()
        }
    }
}
