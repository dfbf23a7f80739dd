/*
 * Holds one server entry filled from JSON keys "a", "b", "c" and "e", and builds its request URL
 * from the path and optional host.
 */
package app.model

import app.util.JsonUtils
import org.json.JSONObject
import java.util.UUID

class ServerInfo {
    val id: String = UUID.randomUUID().toString()
    var name: String = ""
    var path: String = ""
    var type: String = ""
    var host: String? = null

    fun readFrom(json: JSONObject) {
        name = JsonUtils.getString(json, "a")
        path = JsonUtils.getString(json, "b")
        type = JsonUtils.getString(json, "c")
        host = JsonUtils.getString(json, "e")
    }

    fun getUrl(): String {
        return when {
            // Any path containing "http" anywhere is treated as a full URL and returned unchanged.
            path.contains("http") -> path
            !host.isNullOrEmpty() -> "http://$host$path"
            else -> path
        }
    }
}
