package app.chat.api

import app.api.ApiResponse
import app.util.CipherUtil
import org.json.JSONObject

/**
 * On success, text is "b" run through CipherUtil.decrypt, with an empty string passed when absent,
 * and link is the raw "c" or null.
 */
class TextLinkPayload : ApiResponse() {
    var text: String? = null
    var link: String? = null
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        if (isSuccess) {
            text = CipherUtil.decrypt(json.optString("b",""))
            link = json.optString("c", null)
        }
    }
}
