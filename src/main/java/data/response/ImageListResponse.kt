/*
 * Builds image items from the "rec_list" array, but only when the base response reports success.
 * images keeps ids in arrival order, and eof is true only when "is_eof" is exactly 1.
 */
package data.response

import app.api.ApiResponse
import app.imageinfo.ImageItem
import org.json.JSONObject

class ImageListResponse : ApiResponse() {

    val images = mutableListOf<ImageItem>()
    var eof = false

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        if (isSuccess) {
            val arr = json.optJSONArray("rec_list")
            if (arr != null) {
                for (i in 0 until arr.length()) {
                    // Entries that are not JSON objects are skipped.
                    val obj = arr.optJSONObject(i) ?: continue
                    val id = obj.optString("image_id", "")
                    // A missing url or thumbnail becomes an empty string, and the item is still
                    // kept.
                    val url = obj.optString("image_url", "")
                    val thumbUrl = obj.optString("image_thumb_url", "")
                    // Skip images already in the list and entries without an id
                    val image = if (images.any { it.imageId == id }) null
                    else {
                        if (id.isNotEmpty()) {
                            ImageItem(id, url).also { image ->
                                image.thumbUrl = thumbUrl
                            }
                        }
                        else null
                    }
                    if (image != null) {
                        images.add(image)
                    }
                }
            }
            eof = json.optInt("is_eof", 0) == 1
        }
    }
}
