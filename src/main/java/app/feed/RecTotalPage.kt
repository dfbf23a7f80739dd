/*
 * Parses a recommendation page of UserAlbum entries from rec_list, together with a total count
 * from total_cnt and an end flag from is_eof.
 */
package app.feed

import app.api.ApiResponse
import album.UserAlbum
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Recommendation total page.
 */
class RecTotalPage : ApiResponse() {
    var eof = false
    var totalCount = 0
    var count = 0
    var recs = ArrayList<UserAlbum>()

    /** @inheritDoc  */
    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        totalCount = JsonUtils.getInt(json, "total_cnt")
        // Only the integer 1 sets eof, and every other value leaves it false.
        eof = JsonUtils.getInt(json, "is_eof") == 1
        parseRecs(json)
    }

    @Throws(JSONException::class)
    fun parseRecs(obj: JSONObject) {
        // Entries are appended, so a second parse on the same instance keeps the earlier albums in
        // front of the new ones.
        val iter = JsonUtils.iterate(JsonUtils.getArray(obj, "rec_list"))
        while (iter.hasNext()) {
            val al = iter.next() as JSONObject
            val a = UserAlbum(al)
            recs.add(a)
        }
    }
}
