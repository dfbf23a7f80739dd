/*
 * Builds signed parameters for act 3 on set_blog, which sends only the entry id and its public
 * flag.
 */
package radio.blog

import app.api.BaseRequest
import app.api.RequestSigner

class BlogVisibilityRequest(val blogId: String,
                              val publicFlag: Boolean) : BaseRequest() {

    override var url = "/ajax/radio/set_blog.php"

    override fun buildParams(): HashMap<String, String> {
        val params = hashMapOf("act" to "3",
                                 "rec_id" to blogId,
                                 "public_flag" to (if (publicFlag) "0" else "1")
        )

        return RequestSigner.sign(apiClient(), params)
    }
}
