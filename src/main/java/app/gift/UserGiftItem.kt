/*
 * Immutable record of one received gift, built either directly or from a JSONObject whose
 * single-letter keys map positionally onto the primary constructor's parameters.
 */
package app.gift

import app.util.JsonUtils
import org.json.JSONObject

data class UserGiftItem(
    val itemId: String,
    val itemName: String,
    val imageUrl: String,
    val price: String,
    val msgSlot: Int,
    val recId: String,
    val senderId: String,
    val senderName: String?,
    val message: String?,
    val sendDate: String,
    val dfDays: String?,
    val dfHours: String?,
    val dfMinutes: String?,
) {

    /**
     * All fields are read as strings except msgSlot, which goes through JsonUtils.getInt; the
     * argument order must match the primary constructor exactly.
     */
    constructor(json: JSONObject) : this(
        JsonUtils.getString(json, "a"),
        JsonUtils.getString(json, "b"),
        JsonUtils.getString(json, "c"),
        JsonUtils.getString(json, "e"),
        JsonUtils.getInt(json, "f"),
        JsonUtils.getString(json, "n"),
        JsonUtils.getString(json, "o"),
        JsonUtils.getString(json, "p"),
        JsonUtils.getString(json, "q"),
        JsonUtils.getString(json, "r"),
        JsonUtils.getString(json, "s"),
        JsonUtils.getString(json, "t"),
        JsonUtils.getString(json, "u")
    )

}
