/*
 * Carries no message or cause; only its type identifies the failure.
 */
package app.net

class EmptyResponseException : Exception()
