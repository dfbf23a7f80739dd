/*
 * Fills an API response from JSON: after the base fields, array "a" becomes RssInfo items, array
 * "b" becomes RssSection extras, "c" gives the label and "d" the enabled flag.
 */
package app.blog.json

import app.api.ApiResponse
import app.blog.content.RssInfo
import app.blog.content.RssSection
import app.util.JsonUtils
import org.json.JSONObject

class ContentResponse : ApiResponse() {
    var itemList = mutableListOf<RssInfo>()
    var extraList = mutableListOf<RssSection>()
    var label = ""
    var enabled = false

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)

        parseItems(json)
        parseExtras(json)

        label = JsonUtils.getString(json, "c")
        // Only a "d" of exactly 1 sets enabled; 0, 2 or any other value leaves it false.
        enabled = JsonUtils.getInt(json, "d") == 1
    }

    fun parseItems(json: JSONObject) {
        // Both lists are appended to and never cleared, so a second parseJson call keeps the first
        // call's entries; a non-object element throws ClassCastException.
        for (obj in JsonUtils.iterator(JsonUtils.getJsonArray(json, "a"))) {
            itemList.add(RssInfo(obj as JSONObject))
        }
    }

    fun parseExtras(json: JSONObject) {
        for (obj in JsonUtils.iterator(JsonUtils.getJsonArray(json, "b"))) {
            extraList.add(RssSection(obj as JSONObject))
        }
    }


}
