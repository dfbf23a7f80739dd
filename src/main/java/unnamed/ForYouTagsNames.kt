/*
 * Gson's JSON reading under the names the For You tag store uses.
 */
package unnamed

import com.google.gson.JsonElement
import com.google.gson.JsonParser

/** JSON text parsing (com.google.gson.JsonParser). */
object IconCache {
    @JvmStatic
    fun parseJson(text: String): JsonElement = JsonParser.parseString(text)
}

/** com.google.gson.JsonObject. */
typealias ParsedJsonObject = com.google.gson.JsonObject
