/*
 * Builds signed parameters for act 4 on set_blog, which sends a numeric review value for one blog
 * entry.
 */
package radio.blog

import app.api.BaseRequest
import app.api.RequestSigner

class BlogReviewRequest(val blogId: String,
                        val publicFlag: Boolean,
                        val review: Int) : BaseRequest() {

    override var url = "/ajax/radio/set_blog.php"

    override fun buildParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["act"] = "4"
        params["rec_id"] = blogId
        params["public_flag"] = (if (publicFlag) "0" else "1")
        // The review is sent as decimal text, so 5 becomes "5".
        params["review"] = review.toString()

        return RequestSigner.sign(apiClient(), params)
    }
}
