/*
 * Declares the lookup that rememberUserNavigator uses to fetch the session manager through Hilt.
 */
package app.state

import app.session.SessionManager2

interface SessionProvider {
    fun getSessionManager(): SessionManager2
}
