package album

import app.util.JsonUtils
import org.json.JSONObject

/**
 * One picture of an album (get_album.php act 2 rec_list entry, or the answer to an upload): its id,
 * the full image, its thumbnail and its description.
 */
class AlbumImageMetaData(
    val imageId: String,
    val imageUrl: String,
    val thumbUrl: String,
    val imageDesc: String = ""
) {
    constructor(json: JSONObject) : this(
        JsonUtils.getString(json, "image_id"),
        JsonUtils.getString(json, "image_url"),
        JsonUtils.getString(json, "image_thumb_url"),
        JsonUtils.getString(json, "image_desc")
    )
}
