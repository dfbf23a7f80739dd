/*
 * Builds a comment record for a blog entry from a JSON object with short keys: the primary
 * constructor takes the identifiers and message type, and the secondary one then fills the text
 * fields. The update time comes from one key or a fallback key and is passed through
 * toLocalDateTime.
 */
package blog

import app.blog5.MessageType
import app.util.DateFormatUtils.toLocalDateTime
import app.util.JsonUtils.getInt
import app.util.JsonUtils.getString
import app.util.JsonUtils.getStringOrEmpty
import org.json.JSONObject

data class BlogCommentMetaData(val blogId: String, val commentId: String, val palId: String, val contentType: MessageType) {

    var content: String? = null
    var subject: String? = null
    var author: String? = null
    var source: String? = null
    var status: String? = null
    var updateTime: String? = null
    var title: String? = null

    constructor(json: JSONObject) : this(getString(json, "b"), getString(json, "a"), getString(json, "c"), MessageType.fromValue(getInt(json, "f"))) {
        subject = getStringOrEmpty(json, "h")
        source = getString(json, "d")
        status = getStringOrEmpty(json, "i")
        content = getStringOrEmpty(json, "e")
        author = getString(json, "g")

        // fall back to "update_time" when "j" is blank
        var u = getString(json, "j")
        if (u.isBlank()) {
            u = getString(json, "update_time")
        }

        // Left as an empty string, not null, when neither key holds a non-blank value.
        updateTime = if (u.isNotBlank()) toLocalDateTime(u) else ""
    }
}
