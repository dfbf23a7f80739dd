/*
 * Reads the base response fields, then wraps the "rec" object in a ReportContent; rec is null when
 * getJsonObject returns null.
 */
package app.blog.json

import app.api.ApiResponse
import app.blog.rec.ReportContent
import app.util.JsonUtils
import org.json.JSONObject

class RecDetailResponse : ApiResponse() {
    var rec: ReportContent? = null

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)

        rec = JsonUtils.getJsonObject(json, "rec")?.let { ReportContent(it) }

    }
}
