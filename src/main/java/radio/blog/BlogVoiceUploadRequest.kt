/*
 * Builds signed parameters for act 14 on the upload endpoint, giving a voice clip's length in
 * seconds for a blog entry.
 */
package radio.blog

import app.api.BaseRequest
import app.api.RequestSigner

class BlogVoiceUploadRequest(val blogId: String,
                               val publicFlag: Boolean,
                               val secs: Int,
                               val replyUserId: String?) : BaseRequest() {

    override var url = "/ajax/radio/uploadv2.php"

    override fun buildParams(): HashMap<String, String> {
        val params = hashMapOf("act" to "14",
                "blog_id" to blogId,
                "public_flag" to (if (publicFlag) "0" else "1"),
                "secs" to secs.toString(),
                "reply_user_id" to (replyUserId ?: "0")
        )

        return RequestSigner.sign(apiClient(), params)
    }
}
