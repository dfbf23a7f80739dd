package app.radio

import app.api.BaseRequest
import app.api.RequestSigner

/**
 * Load the user's pal and member status (parsed as MemberStatusResponse: max_contact_cnt,
 * max_pendingreq_cnt, cur_pendingreq_cnt, member_status, expire_date, pt). The code names no
 * endpoint for it: get_userstatus.php under the chat endpoints' folder.
 */
class LoadAllRequest : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/get_userstatus.php"

    override fun buildParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        return RequestSigner.sign(baseUrl, params)
    }
}
