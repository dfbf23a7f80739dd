/*
 * Holds server-supplied URLs and codes, each read once from a short JSON key through
 * JsonUtils.getString.
 */
package app.blog.section

import app.util.JsonUtils
import org.json.JSONObject

/**
 * 서버 설정
 */
class ServerConfig(json: JSONObject) {
    val startEventUrl: String = JsonUtils.getString(json, "sE")
    val skipUrl: String = JsonUtils.getString(json, "s3")
    val shareUrl: String = JsonUtils.getString(json, "s4")
    val clickCode: String = JsonUtils.getString(json, "cc")
    val statusCode: String = JsonUtils.getString(json, "sc")
    val adCode: String = JsonUtils.getString(json, "ac")
}
