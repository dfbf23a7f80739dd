/*
 * Builds signed parameters for act 5 on set_blog, which sets the public flag of a single image in
 * a blog entry.
 */
package radio.blog

import app.api.BaseRequest
import app.api.RequestSigner

class BlogImageVisibilityRequest(val blogId: String,
                                   val publicFlag: Boolean,
                                   val imageId: String) : BaseRequest() {

    override var url = "/ajax/radio/set_blog.php"

    override fun buildParams(): HashMap<String, String> {
        val params = hashMapOf("act" to "5",
                                 "rec_id" to blogId,
                                 "public_flag" to (if (publicFlag) "0" else "1"),
                                 "image_id" to imageId
        )

        return RequestSigner.sign(apiClient(), params)
    }
}
