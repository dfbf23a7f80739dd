/*
 * Builds signed parameters for act 7 on set_blog, which changes the public flag of one comment
 * inside a blog entry.
 */
package radio.blog

import app.api.BaseRequest
import app.api.RequestSigner

class BlogEntryVisibilityRequest(val blogId: String,
                                   val publicFlag: Boolean,
                                   val commentId: String) : BaseRequest() {

    override var url = "/ajax/radio/set_blog.php"

    override fun buildParams(): HashMap<String, String> {
        val params = hashMapOf("act" to "7",
                                 "blog_id" to blogId,
                                 "rec_id" to commentId,
                                 "public_flag" to (if (publicFlag) "0" else "1")
        )

        return RequestSigner.sign(apiClient(), params)
    }
}
