/*
 * Parses a page of recommendations: an end flag from is_eof, then each object in rec_list wrapped
 * as AlbumImageMetaData and appended to recs.
 */
package app.feed

import app.api.ApiResponse
import album.AlbumImageMetaData
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Recommendation page wrapper.
 */
class RecPage : ApiResponse() {
    var eof = false
    var total = 0
    var recs = ArrayList<AlbumImageMetaData>()

    /** @inheritDoc  */
    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        // Only the integer 1 counts as the end of the list.
        eof = JsonUtils.getInt(json, "is_eof") == 1
        parseRecs(json)
    }

    @Throws(JSONException::class)
    fun parseRecs(obj: JSONObject) {
        // Elements must be JSON objects, because the cast throws ClassCastException otherwise.
        val iter = JsonUtils.iterate(JsonUtils.getArray(obj, "rec_list"))
        while (iter.hasNext()) {
            val recItem = iter.next() as JSONObject
            val r = AlbumImageMetaData(recItem)
            recs.add(r)
        }
    }
}
