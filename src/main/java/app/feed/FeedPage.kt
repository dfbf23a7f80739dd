/*
 * Parses a page of gift items: an end-of-list flag, then each object in array a wrapped as a
 * UserGiftItem and added to items.
 */
package app.feed

import app.api.ApiResponse
import app.gift.UserGiftItem
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Page of user gift items.
 */
class FeedPage : ApiResponse() {
    var eof = false
    var items = ArrayList<UserGiftItem>()

    /** @inheritDoc  */
    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        // Only the integer 1 marks the last page, so 0, 2 or any other value leaves eof false.
        eof = JsonUtils.getInt(json, "is_eof") == 1
        parseItems(json)
    }

    /**
     * Appends to items without clearing it first, and a non-object element makes the cast throw
     * ClassCastException.
     */
    @Throws(JSONException::class)
    fun parseItems(obj: JSONObject) {
        val iter = JsonUtils.iterate(JsonUtils.getArray(obj, "a"))
        while (iter.hasNext()) {
            val albumItem = iter.next() as JSONObject
            val item = UserGiftItem(albumItem)
            items.add(item)
        }
    }
}
