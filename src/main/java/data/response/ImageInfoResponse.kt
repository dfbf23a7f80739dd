/*
 * After the base parsing, sets the image id, full URL and thumbnail URL, each through
 * getStringOrNull with its own top-level key.
 */
package data.response

import app.api.ApiResponse
import app.util.getStringOrNull
import org.json.JSONObject

class ImageInfoResponse : ApiResponse() {

    var imageId: String? = null
    var imageUrl: String? = null
    var thumbImageUrl: String? = null

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        imageId = json.getStringOrNull("image_id")
        imageUrl = json.getStringOrNull("image_url")
        thumbImageUrl = json.getStringOrNull("thumb_image_url")
    }
}
