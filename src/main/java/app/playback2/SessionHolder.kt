/*
 * Holds the current MediaSession weakly, so this holder never keeps a session alive.
 */
package app.playback2

import androidx.media3.session.MediaSession
import java.lang.ref.WeakReference

object SessionHolder {
    @Volatile
    private var sessionRef: WeakReference<MediaSession>? = null

    fun setSession(session: MediaSession) {
        sessionRef = WeakReference(session)
    }

    fun getSession(): MediaSession? = sessionRef?.get()

    fun clearSession(session: MediaSession) {
        val current = sessionRef?.get()
        // Clears only when the given session is the registered one.
        if (current == session) {
            sessionRef = null
        }
    }
}
