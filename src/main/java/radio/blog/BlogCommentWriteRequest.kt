/*
 * Builds signed parameters for writing a comment (act 6) on a blog entry through the shared
 * set_blog endpoint.
 */
package radio.blog

import app.api.BaseRequest
import app.api.RequestSigner

class BlogCommentWriteRequest(val blogId: String,
                                val publicFlag: Boolean,
                                val replyUserId: String?,
                                val comment: String) : BaseRequest() {

    override var url = "/ajax/radio/set_blog.php"

    override fun buildParams(): HashMap<String, String> {
        // Here blogId goes in rec_id and a null reply target becomes "0". The flag is inverted
        // like the other requests: publicFlag false sends "1" and true sends "0".
        val params = hashMapOf("act" to "6",
                                 "rec_id" to blogId,
                                 "reply_user_id" to (replyUserId ?: "0"),
                                 "public_flag" to (if (!publicFlag) "1" else "0"),
                                 "comment" to comment
        )

        return RequestSigner.sign(apiClient(), params)
    }
}
