/*
 * Reads one image's id, full URL, thumbnail URL and display number from a JSON response after the
 * base response fields.
 */
package app.feed

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Simple image item used by feed responses.
 */
class ImageItem : ApiResponse() {
    var imageId: String? = null
    var imageUrl: String? = null
    var thumbUrl: String? = null
    var dispNo: String? = null

    /** @inheritDoc  */
    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        // Each of the four fields is overwritten on every parse with whatever the helper returns
        // for its key.
        imageId = JsonUtils.getString(json, "image_id")
        imageUrl = JsonUtils.getString(json, "image_url")
        thumbUrl = JsonUtils.getString(json, "image_thumb_url")
        dispNo = JsonUtils.getString(json, "disp_no")
    }
}
