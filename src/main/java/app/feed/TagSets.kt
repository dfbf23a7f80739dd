/*
 * Collects two sets of tag strings, one from the objects in array a and one from those in array b,
 * each object contributing its own a field. A label comes from key c.
 */
package app.feed

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Two sets of tags and a label.
 */
class TagSets : ApiResponse() {
    var label: String? = null
    val tagsA = HashSet<String>()
    val tagsB = HashSet<String>()

    /** @inheritDoc  */
    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        fillSet(json, "a", tagsA)
        fillSet(json, "b", tagsB)
        label = JsonUtils.getString(json, "c")
    }

    @Throws(JSONException::class)
    fun fillSet(obj: JSONObject, key: String, set: HashSet<String>) {
        val iter = JsonUtils.iterate(JsonUtils.getArray(obj, key))
        while (iter.hasNext()) {
            val j = iter.next() as JSONObject
            val a = JsonUtils.getString(j, "a")
            set.add(a)
        }
    }
}
