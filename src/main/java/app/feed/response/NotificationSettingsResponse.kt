/*
 * Reads seven notification settings, each an integer taken from its own snake_case JSON key after
 * the base response parse.
 */
package app.feed.response

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

class NotificationSettingsResponse : ApiResponse() {

    /**
     * Each property is null until parseJson runs, and afterwards holds the Int from
     * JsonUtils.getInt, so null means the response has not been parsed.
     */
    var pushBlogComment: Int? = null
        private set
    var pushBlogReview: Int? = null
        private set
    var pushBlogTip: Int? = null
        private set
    var msgFriendBlog: Int? = null
        private set
    var pushMomentComment: Int? = null
        private set
    var pushMomentReview: Int? = null
        private set
    var pushMomentTip: Int? = null
        private set

    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        pushBlogComment = JsonUtils.getInt(json, "push_blog_comment")
        pushBlogReview = JsonUtils.getInt(json, "push_blog_review")
        pushBlogTip = JsonUtils.getInt(json, "push_blog_tip")
        // The blog and moment groups each have comment, review and tip keys, while msg_friendblog
        // stands alone between them.
        msgFriendBlog = JsonUtils.getInt(json, "msg_friendblog")
        pushMomentComment = JsonUtils.getInt(json, "push_moment_comment")
        pushMomentReview = JsonUtils.getInt(json, "push_moment_review")
        pushMomentTip = JsonUtils.getInt(json, "push_moment_tip")
    }
}
