package network.requests

import app.api.ApiClient
import app.api.BaseRequest

/** One page of the gift shop (get_gift.php act 1; the gifts come in "a", "b" = "1" on the last page). */
class GiftShopRequest(val page: Int): BaseRequest() {

    override var url: String = "/ajax/radio/get_gift.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        params["act"] = "1"
        params["pg"] = "$page"
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
