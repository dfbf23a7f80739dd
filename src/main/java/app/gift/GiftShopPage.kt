package app.gift

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * One page of the gift shop (get_gift.php act 1): the gifts in "a", and "b" = "1" on the last page.
 */
class GiftShopPage : ApiResponse() {
    var eof = false
    /** The page this list answers; the caller stamps it. */
    var page = 1
    var items = ArrayList<UserGiftItem>()

    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        val iter = JsonUtils.iterate(JsonUtils.getArray(json, "a"))
        while (iter.hasNext()) {
            items.add(UserGiftItem(iter.next() as JSONObject))
        }
        eof = "1" == JsonUtils.getString(json, "b")
    }
}
