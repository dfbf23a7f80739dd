/*
 * Immutable gift group record; its secondary constructor fills each field from a single-letter key
 * of a JSONObject through JsonUtils.
 */
package app.gift

import app.util.JsonUtils
import org.json.JSONObject

data class UserGiftGroup(
    val itemId: String,
    val itemName: String,
    val imageUrl: String,
    val price: String,
    val count: String
) {
    constructor(json: JSONObject) : this(
        JsonUtils.getString(json, "a"),
        JsonUtils.getString(json, "b"),
        JsonUtils.getString(json, "c"),
        JsonUtils.getString(json, "e"),
        JsonUtils.getString(json, "f"),
    )
}
