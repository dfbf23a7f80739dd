/*
 * A bare exception type; no message or cause travels with it.
 */
package app.net

class NetworkException : Exception()
