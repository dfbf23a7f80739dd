/*
 * Exception carrying an HTTP status code, with optional detail as message.
 */
package app.net

class HttpException(val code: Int, val detail: String? = null) : Exception(detail)
