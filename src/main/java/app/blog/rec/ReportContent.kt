/*
 * Copies six fields of a report JSON object into read-only string properties once, at
 * construction, through JsonUtils.getStringOrNull, including download_enable.
 */
package app.blog.rec

import app.util.JsonUtils
import org.json.JSONObject

class ReportContent(json: JSONObject) {
    val url = JsonUtils.getStringOrNull(json, "url")
    val format = JsonUtils.getStringOrNull(json, "format")
    val script = JsonUtils.getStringOrNull(json, "script")
    val contentHtml = JsonUtils.getStringOrNull(json, "content_html")
    val reportDate = JsonUtils.getStringOrNull(json, "report_date")
    val downloadEnable = JsonUtils.getStringOrNull(json, "download_enable")

}
