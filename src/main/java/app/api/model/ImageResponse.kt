/*
 * Copies `image_url` into imageUrl once the shared ApiResponse fields have been parsed.
 */
package app.api.model

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONObject

/**
 * Response carrying an image URL (`image_url`).
 */
class ImageResponse : ApiResponse() {

    /**
     * The setter is public, so any caller can overwrite the parsed URL after parseJson.
     */
    var imageUrl: String? = null

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        imageUrl = JsonUtils.optString(json, "image_url")
    }
}
