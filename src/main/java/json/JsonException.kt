package json

import serialization.SerializationException

/**
 * Base exception for JSON errors, carrying a message.
 */
public open class JsonException(message: String) : SerializationException(message)
