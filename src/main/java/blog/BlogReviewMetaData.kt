/*
 * Holds a review of a blog entry, with identifiers and a note that the JSON constructor reads from
 * short keys.
 */
package blog

import app.util.JsonUtils.getString
import app.util.JsonUtils.getStringOrEmpty
import org.json.JSONObject

data class BlogReviewMetaData(val blogId: String, val reviewRecId: String, val palId: String) {

    var note: String? = null
    var ownerReply: String? = null
    var approved: Boolean? = null
    var reviewContent: String? = null

    constructor(json: JSONObject) : this(getString(json, "b"), getString(json, "a"), getString(json, "c")) {
        note = getStringOrEmpty(json, "e")
    }
}
