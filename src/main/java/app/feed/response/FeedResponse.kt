/*
 * Parses a feed page: first paging fields, then five arrays, each into its own list of model
 * objects. parseJson calls the base parse, reads the count and flags, then runs the five list
 * parsers in a fixed order. Each parser appends to a list that lives as long as the instance.
 */
package app.feed.response

import app.api.ApiResponse
import app.profile.UserMetaData
import app.util.JsonUtils
import blog.BlogCommentMetaData
import blog.BlogPost
import blog.BlogReviewMetaData
import org.json.JSONException
import org.json.JSONObject

/**
 * A feed response
 */
class FeedResponse : ApiResponse() {

    private var totalCount: Int = 0
    var eof: Boolean = false
        private set
    var pageToken: String = ""
        private set
    var hasMore: Boolean = false
        private set
    /**
     * These lists are val and start empty; only the parse methods below fill them.
     */
    val blogs = ArrayList<BlogPost>()
    val reviews = ArrayList<BlogReviewMetaData>()
    val dislikes = ArrayList<BlogReviewMetaData>()
    val comments = ArrayList<BlogCommentMetaData>()
    val users = ArrayList<UserMetaData>()

    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        totalCount = JsonUtils.getInt(json, "total_cnt")
        // is_eof and m are integer flags, and only the value 1 gives true, so 0, 2 or -1 all give
        // false.
        eof = JsonUtils.getInt(json, "is_eof") == 1
        pageToken = JsonUtils.getString(json, "t2")
        hasMore = JsonUtils.getInt(json, "m") == 1

        // None of these parsers clears its list, so parsing a second JSON object into the same
        // instance adds to the entries already held.
        parseBlogs(json)
        parseReviews(json)
        parseDislikes(json)
        parseComments(json)
        parseUsers(json)
    }

    fun parseBlogs(obj: JSONObject) {
        for (item in JsonUtils.arrayIterator(JsonUtils.getArray(obj, "blog_list"))) {
            blogs.add(BlogPost(item as JSONObject))
        }
    }

    fun parseReviews(obj: JSONObject) {
        for (item in JsonUtils.arrayIterator(JsonUtils.getArray(obj, "review_list"))) {
            reviews.add(BlogReviewMetaData(item as JSONObject))
        }
    }

    /**
     * Dislikes use the same BlogReviewMetaData type as reviews but are read from "dislike_list"
     * and kept in a separate list.
     */
    fun parseDislikes(obj: JSONObject) {
        for (item in JsonUtils.arrayIterator(JsonUtils.getArray(obj, "dislike_list"))) {
            dislikes.add(BlogReviewMetaData(item as JSONObject))
        }
    }

    private fun parseComments(obj: JSONObject) {
        for (item in JsonUtils.arrayIterator(JsonUtils.getArray(obj, "comment_list"))) {
            comments.add(BlogCommentMetaData(item as JSONObject))
        }
    }

    /**
     * Each user_list object is cast to JSONObject and wrapped as a UserMetaData. A non-object item
     * makes the cast throw.
     */
    fun parseUsers(obj: JSONObject) {
        for (item in JsonUtils.arrayIterator(JsonUtils.getArray(obj, "user_list"))) {
            users.add(UserMetaData(item as JSONObject))
        }
    }
}
