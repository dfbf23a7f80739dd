/*
 * Builds signed parameters that replace the content and location of an existing blog entry, using
 * act 2 on the shared set_blog endpoint.
 */
package radio.blog

import app.api.BaseRequest
import app.api.RequestSigner

class BlogEditRequest(val blogId: String,
                        val publicFlag: Boolean,
                        val content: String,
                        val location: String) : BaseRequest() {

    override var url = "/ajax/radio/set_blog.php"

    override fun buildParams(): HashMap<String, String> {
        val params = hashMapOf("act" to "2",
                                 "rec_id" to blogId,
                                 "public_flag" to (if (publicFlag) "0" else "1"),
                                 "content" to content,
                                 "location" to location
        )

        return RequestSigner.sign(apiClient(), params)
    }
}
