/*
 * Checks the stored sign-in session by building a new SessionManager3 over the same application
 * context to act as the next start. Values set and saved on one instance must be read back by
 * another, and clear() on one must leave any later instance logged out.
 */
package core

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.config.AuthMethod
import app.session.SessionManager3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.SharedPrefsSettings

/**
 * The session store behind sign-in: a login kept by one start is read back by the next one, and
 * logging out leaves nothing for the next start.
 */
@RunWith(RobolectricTestRunner::class)
class SessionStorageTest {
    /**
     * A getter, so every SessionManager3 in these tests is built from the same application
     * context.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun storedSessionIsReadAtNextStartAndLogoutClearsIt() {
        val first = SessionManager3(SharedPrefsSettings(context))
        assertFalse(first.isLoggedIn())
        first.userId = "10001"
        first.sessionId = "5f2a"
        first.email = "ann@example.com"
        first.authMethod = AuthMethod.PASSWORD
        // nextStart is built without any of these setters, so everything it reports comes from
        // what save() stored.
        first.save()

        val nextStart = SessionManager3(SharedPrefsSettings(context))
        assertTrue(nextStart.isLoggedIn())
        assertEquals("10001", nextStart.userId)
        assertEquals("5f2a", nextStart.sessionId)
        assertEquals(AuthMethod.PASSWORD, nextStart.authMethod)

        nextStart.clear()
        // A third instance checks that clear() removed the stored login, not only the state held
        // by nextStart.
        assertFalse(SessionManager3(SharedPrefsSettings(context)).isLoggedIn())
    }

    @Test
    fun sessionWithoutValidUserIdIsNotLoggedIn() {
        val store = SessionManager3(SharedPrefsSettings(context))
        // A user id of "0" counts as no user: even with a session id, e-mail and auth method
        // saved, the next instance reports logged out.
        store.userId = "0"
        store.sessionId = "5f2a"
        store.email = "ann@example.com"
        store.authMethod = AuthMethod.GOOGLE
        store.save()
        assertFalse(SessionManager3(SharedPrefsSettings(context)).isLoggedIn())
    }
}
