/*
 * An exception type with no message or cause; callers identify it by class.
 */
package app.net

class UnexpectedResponseException : Exception()
