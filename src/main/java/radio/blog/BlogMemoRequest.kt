/*
 * Builds signed parameters for act 11 on set_blog, setting a memo and a location on a blog entry.
 */
package radio.blog

import app.api.BaseRequest
import app.api.RequestSigner

class BlogMemoRequest(val blogId: String,
                        val publicFlag: Boolean,
                        val memo: String?,
                        val location: String?) : BaseRequest() {

    override var url = "/ajax/radio/set_blog.php"

    override fun buildParams(): HashMap<String, String> {
        val params = hashMapOf("act" to "11",
                                 "rec_id" to blogId,
                                 "public_flag" to (if (publicFlag) "0" else "1"),
                                 "memo" to (memo ?: ""),
                                 "location" to (location ?: "")
        )

        return RequestSigner.sign(apiClient(), params)
    }
}
