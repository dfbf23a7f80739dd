/*
 * Holds one image's id, full and thumbnail URLs and pixel size, given directly or read from short
 * JSON keys.
 */
package blog

import app.util.JsonUtils.getInt
import app.util.JsonUtils.getString
import org.json.JSONObject

data class BlogImageMetaData(val imageId: String, val imageUrl: String, val thumbUrl: String, val imageWidth: Int = 0, val imageHeight: Int = 0) {

    constructor(json: JSONObject) : this(getString(json, "b13"), getString(json, "b14"), getString(json, "b15"), getInt(json, "b20"), getInt(json, "b21"))

}
