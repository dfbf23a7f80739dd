/*
 * An exception without a message or cause; its type is its meaning.
 */
package app.net

class MissingTokenException : Exception()
