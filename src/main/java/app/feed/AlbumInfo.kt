/*
 * Reads an album id and an album counter from a JSON response, on top of the base response fields.
 */
package app.feed

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Minimal album info returned by the API.
 */
class AlbumInfo : ApiResponse() {
    var albumId: String? = null
    var albumCount = 0

    /** @inheritDoc  */
    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        // Base parsing runs before either album field is set, so the subclass values are written
        // last.
        super.parseJson(json)
        albumId = JsonUtils.getString(json, "album_id")
        albumCount = JsonUtils.getInt(json, "album_cnt")
    }
}
