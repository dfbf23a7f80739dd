package app.attachment

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONObject

class FileAttachment : ApiResponse() {
    var fileId: String? = null
    var fileUrl: String? = null
    /**
     * Base fields are parsed first, then the file id and URL from the "file_id" and "file_url" keys.
     */
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        fileId = JsonUtils.getString(json, "file_id")
        fileUrl = JsonUtils.getString(json, "file_url")
    }
}
