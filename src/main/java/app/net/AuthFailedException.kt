/*
 * An exception with no message or cause; callers tell it apart by its class.
 */
package app.net

class AuthFailedException : Exception()
