/*
 * Parses the "comment_list" array of a response into BlogCommentMetaData objects after the base
 * ApiResponse parse.
 */
package app.feed.response

import app.api.ApiResponse
import app.util.JsonUtils
import blog.BlogCommentMetaData
import org.json.JSONException
import org.json.JSONObject

/**
 * Comment list response
 */
class CommentListResponse : ApiResponse() {

    val comments = ArrayList<BlogCommentMetaData>()

    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        parseComments(json)
    }

    /**
     * This appends to comments and never clears it, so a second call keeps the earlier entries.
     * Any item that is not a JSONObject makes the cast throw.
     */
    fun parseComments(obj: JSONObject) {
        for (item in JsonUtils.arrayIterator(JsonUtils.getArray(obj, "comment_list"))) {
            comments.add(BlogCommentMetaData(item as JSONObject))
        }
    }
}
