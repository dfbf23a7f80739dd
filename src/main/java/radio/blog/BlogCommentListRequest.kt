/*
 * Builds signed parameters to fetch the comments on one blog entry, with the access key and a
 * fixed asc value of "1".
 */
package radio.blog

import app.api.BaseRequest
import app.api.RequestSigner

class BlogCommentListRequest(val blogId: String,
                               val publicFlag: Boolean,
                               val recId: String?) : BaseRequest() {

    override var url = "/ajax/radio/get_blog_comment.php"

    override fun buildParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["blog_id"] = blogId
        // The flag is inverted on the wire: true sends "0" and false sends "1".
        params["public_flag"] = if (publicFlag) "0" else "1"
        // A null recId is sent as "0".
        params["rec_id"] = recId ?: "0"
        params["key"] = apiClient().accessKey()
        params["asc"] = "1"

        return RequestSigner.sign(apiClient(), params)
    }
}
