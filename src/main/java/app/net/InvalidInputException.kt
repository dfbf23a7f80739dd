/*
 * Plain exception type that only carries a message.
 */
package app.net

class InvalidInputException(
    message: String,
) : Exception(message)
