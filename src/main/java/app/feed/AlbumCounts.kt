/*
 * Holds two album counters read from a JSON response, once the base response fields have been
 * parsed.
 */
package app.feed

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Response payload containing aggregated album counts.
 */
class AlbumCounts : ApiResponse() {
    var albumCount = 0
    var albumImageCount = 0

    /** @inheritDoc  */
    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        // The base fields are parsed first, and then both counters are overwritten from the
        // album_cnt and album_image_cnt keys.
        super.parseJson(json)
        albumCount = JsonUtils.getInt(json, "album_cnt")
        albumImageCount = JsonUtils.getInt(json, "album_image_cnt")
    }
}
