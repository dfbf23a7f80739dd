package app.attachment

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONObject

class FileAttachment : ApiResponse() {
    var fileUrl: String? = null
    /**
     * Base fields are parsed first, then the file URL is read from the "file_url" key.
     */
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        fileUrl = JsonUtils.getString(json, "file_url")
    }
}
