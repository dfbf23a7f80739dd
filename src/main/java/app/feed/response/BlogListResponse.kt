/*
 * Turns a JSON object into a list of BlogReview items plus an end-of-list flag. After the base
 * parse, each object in "review_list" becomes a BlogReview through fromJson.
 */
package app.feed.response

import app.api.ApiResponse
import app.blog5.BlogReview
import app.util.AppLog
import org.json.JSONException
import org.json.JSONObject

class BlogListResponse : ApiResponse() {

    var reviews: List<BlogReview>? = null
        private set

    var eof: Boolean? = null
        private set

    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)

        // The list is built locally and assigned only at the end, so after a parse reviews is
        // never null. A missing or non-array "review_list" leaves it empty.
        val reviews = ArrayList<BlogReview>()
        if(json.has("review_list")) {
            val jsonArray = json.optJSONArray("review_list")
            jsonArray?.let {
                for(item in 0 until jsonArray.length()) {
                    // optJSONObject returns null for entries that are not objects, so they are
                    // skipped. For example, [obj, 5, obj] gives two reviews.
                    jsonArray.optJSONObject(item)?.let { reviewJson ->
                        val review = BlogReview()
                        review.fromJson(reviewJson)
                        reviews.add(review)
                    }
                }
            }
        }
        this.reviews = reviews
        this.eof = AppLog.parseBoolean(json, "eof")
    }
}
