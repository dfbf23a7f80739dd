/*
 * A bare exception type with no message or cause attached.
 */
package app.net

class InvalidParamException : Exception()
