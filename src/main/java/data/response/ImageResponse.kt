/*
 * Parses a single image only on success. An ImageItem is created only when the id, url and
 * thumbnail url are all present.
 */
package data.response

import app.api.ApiResponse
import app.imageinfo.ImageItem
import org.json.JSONObject

class ImageResponse : ApiResponse() {

    var image: ImageItem? = null

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        if (isSuccess) {
            // With a null fallback, a missing key yields null. If any of the three keys is
            // missing, image stays null.
            val id = json.optString("image_id", null)
            val url = json.optString("image_url", null)
            val thumbUrl = json.optString("image_thumb_url", null)
            if (id != null && url != null && thumbUrl != null) {
                image = ImageItem(id, url).apply {
                    this.thumbUrl = thumbUrl
                }
            }
        }
    }
}
