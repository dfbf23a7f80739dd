/*
 * Parses a page of UserGiftGroup entries from array a, together with a flag from key b and a total
 * count. The groups are read before the two scalar fields.
 */
package app.feed

import app.api.ApiResponse
import app.gift.UserGiftGroup
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Page containing groups of user gifts.
 */
class ListPage : ApiResponse() {
    var flag = false
    var total = 0
    var items = ArrayList<UserGiftGroup>()

    /** @inheritDoc  */
    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        parseItems(json)
        // The value is compared as a string, so only "1" sets the flag, while null, "0" or "true"
        // leave it false.
        flag = "1" == JsonUtils.getString(json, "b")
        total = JsonUtils.getInt(json, "total")
    }

    @Throws(JSONException::class)
    fun parseItems(obj: JSONObject) {
        // Elements are appended to items without clearing it, and any non-object element makes the
        // cast throw.
        val iter = JsonUtils.iterate(JsonUtils.getArray(obj, "a"))
        while (iter.hasNext()) {
            val albumItem = iter.next() as JSONObject
            val item = UserGiftGroup(albumItem)
            items.add(item)
        }
    }
}
