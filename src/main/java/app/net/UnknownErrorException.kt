/*
 * A bare exception with no message or cause attached to it.
 */
package app.net

class UnknownErrorException : Exception()
