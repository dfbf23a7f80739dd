/*
 * Builds signed parameters to fetch one page of reviews for a blog entry, authorised with the
 * access key.
 */
package radio.blog

import app.api.BaseRequest
import app.api.RequestSigner
import app.util.DateFormatUtils

class BlogReviewListRequest(val blogId: String,
                            val review: Boolean,
                            val page: Int) : BaseRequest() {

    override var url = "/ajax/radio/get_blog_reviewlist.php"

    override fun buildParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["blog_id"] = blogId
        // false maps to "-1", not "0", so the only values sent are "1" and "-1".
        params["review"] = if (review) "1" else "-1"
        // The page number goes through DateFormatUtils.intToString, as in BlogListRequest.
        params["pg"] = DateFormatUtils.intToString(page)
        params["key"] = apiClient().accessKey()

        return RequestSigner.sign(apiClient(), params)
    }
}
