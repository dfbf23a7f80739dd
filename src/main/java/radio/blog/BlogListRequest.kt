/*
 * Builds signed parameters for one page of the blog list. It copies the caller's filters into a
 * new map, so the passed map is never changed. It then adds paging, visibility, key and refresh
 * fields.
 */
package radio.blog

import app.api.BaseRequest
import app.api.RequestSigner
import app.util.DateFormatUtils

class BlogListRequest(val publicFlag: Boolean,
                        val page: Int,
                        private val params: HashMap<String, String>,
                        val refresh: Boolean) : BaseRequest() {

    override var url = "/ajax/radio/get_blog.php"

    override fun buildParams(): HashMap<String, String> {
        val newParams = HashMap<String, String>()

        for ((key, value) in params) {
            // The test is page > 1, so page 1 keeps sync_time and so do page 0 and negative pages,
            // while page 2 drops it.
            if (key == "sync_time" && page > 1) {
                // sync_time is only sent for the first page
            } else {
                newParams[key] = value
            }
        }

        // These four fields are written after the copy, so they override any same-named entries
        // from the caller's map.
        newParams["public_flag"] = if (publicFlag) "0" else "1"
        newParams["pg"] = DateFormatUtils.intToString(page)
        // Public lists are signed with the access key and private lists with the private access
        // key.
        newParams["key"] = if (publicFlag) apiClient().accessKey() else apiClient().privateAccessKey()
        newParams["refresh"] = DateFormatUtils.boolToString(refresh)

        return RequestSigner.sign(apiClient(), newParams)
    }
}
