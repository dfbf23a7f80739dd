/*
 * Sealed request outcome; Success wraps the response body as a string.
 */
package app.net

sealed class RequestResult {
    class Success(val response: String) : RequestResult()
}
