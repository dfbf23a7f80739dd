/*
 * Parses the base response fields, then turns each object in array "a" into a ListItem appended to
 * items, in array order.
 */
package app.blog.json

import app.api.ApiResponse
import app.blog.section.ListItem
import app.util.JsonUtils
import org.json.JSONObject

class ItemListResponse : ApiResponse() {
    val items = ArrayList<ListItem>()

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)

        for (obj in JsonUtils.iterator(JsonUtils.getJsonArray(json, "a"))) {
            items.add(ListItem(obj as JSONObject))
        }
    }
}
