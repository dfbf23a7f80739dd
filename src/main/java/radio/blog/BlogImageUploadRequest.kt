/*
 * Builds signed parameters for act 8 on the upload endpoint, linking an image to a blog entry by a
 * unique id and a display number.
 */
package radio.blog

import app.api.BaseRequest
import app.api.RequestSigner

class BlogImageUploadRequest(val blogId: String,
                               val publicFlag: Boolean,
                               val uniqId: String,
                               val dispNo: Int) : BaseRequest() {

    override var url = "/ajax/radio/uploadv2.php"

    override fun buildParams(): HashMap<String, String> {
        val params = hashMapOf("act" to "8",
                                 "rec_id" to blogId,
                                 "uniq_id" to uniqId,
                                 "disp_no" to dispNo.toString()
        )

        return RequestSigner.sign(apiClient(), params)
    }
}
