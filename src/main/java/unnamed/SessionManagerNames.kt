/*
 * UserSessionManager: the compiled screens' name for the program's session manager
 * (app.session.SessionManager); unnamed/UserSessionManager.kt is another version of it and
 * stays out.
 */
package unnamed

typealias UserSessionManager = app.session.SessionManager
