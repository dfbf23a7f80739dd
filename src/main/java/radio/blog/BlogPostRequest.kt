/*
 * Builds signed parameters for act 1 on set_blog, which creates a blog entry. It carries no blog
 * id, only content, location, a unique id, an image count and an audit value.
 */
package radio.blog

import app.api.BaseRequest
import app.api.RequestSigner

class BlogPostRequest(val publicFlag: Boolean,
                        val content: String,
                        val location: String,
                        val uniqueId: String,
                        val imageCount: Int,
                        val audit: Int) : BaseRequest() {

    override var url = "/ajax/radio/set_blog.php"

    override fun buildParams(): HashMap<String, String> {
        val params = hashMapOf("act" to "1",
                                 "public_flag" to (if (publicFlag) "0" else "1"),
                                 "content" to content,
                                 "location" to location,
                                 "uniq_id" to uniqueId,
                                 "img_cnt" to imageCount.toString(),
                                 "audit" to audit.toString()
        )

        return RequestSigner.sign(apiClient(), params)
    }
}
