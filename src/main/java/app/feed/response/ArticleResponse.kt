/*
 * Parses an article payload: the base ApiResponse parse runs first, then four strings are read
 * from single-letter JSON keys into properties that only this class can set.
 */
package app.feed.response

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

internal class ArticleResponse : ApiResponse() {

    var title: String? = null
        private set
    var summary: String? = null
        private set
    var imageUrl: String? = null
        private set
    private var linkUrl: String? = null

    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        // The shared response fields are filled before the article fields are read.
        super.parseJson(json)
        title = JsonUtils.getString(json, "b")
        summary = JsonUtils.getString(json, "c")
        imageUrl = JsonUtils.getString(json, "d")
        linkUrl = JsonUtils.getString(json, "e")
    }
}
