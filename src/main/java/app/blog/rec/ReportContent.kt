package app.blog.rec

import app.util.getString2Null
import org.json.JSONObject

/**
 * Each field is read once from its snake_case key when the object is built.
 */
class ReportContent(json: JSONObject) {
    val url = json.getString2Null("url")
    val format = json.getString2Null("format")
    val script = json.getString2Null("script")
    val contentHtml = json.getString2Null("content_html")
    val reportDate = json.getString2Null("report_date")
    val downloadEnable = json.getString2Null("download_enable")

}
