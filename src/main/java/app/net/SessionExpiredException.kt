/*
 * Carries no message or cause; handlers match on this class alone.
 */
package app.net

class SessionExpiredException : Exception()
