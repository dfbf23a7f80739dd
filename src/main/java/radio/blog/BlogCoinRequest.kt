/*
 * Builds the signed form parameters for a coin request on one blog entry, adding a data_key that
 * CryptoUtils derives from the user, record, blog and coin values.
 */
package radio.blog

import app.api.BaseRequest
import app.api.RequestSigner
import app.util.CryptoUtils

class BlogCoinRequest(val blogId: String,
                      val recId: Int,
                      val coin: Int) : BaseRequest() {

    override var url = "/ajax/radio/set_userpt.php"

    override fun buildParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["act"] = "3"
        params["blog_id"] = blogId
        params["coin"] = coin.toString()
        //userId + recId + blogId + coin 을 이어붙인 문자열로 data_key 생성
        params["data_key"] = CryptoUtils.buildKeyLeftRight(apiClient().userId() + recId + blogId + coin)

        // Signing runs last, after every field including data_key is already in the map.
        return RequestSigner.sign(apiClient(), params)
    }
}
