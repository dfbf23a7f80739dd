/*
 * Holds no message or cause; catch blocks distinguish it only by class.
 */
package app.net

class LoginFailedException : Exception()
