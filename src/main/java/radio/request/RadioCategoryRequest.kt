/*
 * Builds signed parameters for the first page of a radio category, taken from a menu item.
 */
package radio.request

import app.api.ApiClient
import app.api.BaseRequest
import app.model.Item
import app.util.CryptoUtils

class RadioCategoryRequest(val menu: Item) : BaseRequest() {
    override var url = "/ajax/liveradio/get_radiocategory.php"
    override fun buildParams(): HashMap<String, String> {
        val paramsO = hashMapOf<String, String>()
        paramsO.put("radio_lang", "en")
        paramsO.put("target_page_id",menu.getTargetPageId())
        // The key is rebuilt from the session's key seed each time the parameters are built.
        paramsO.put("key", CryptoUtils.buildKeyRight(getSession().getKeySeed()))
        // A null cid or sid is sent as "-1".
        paramsO.put("cid", menu.getCid() ?: "-1")
        paramsO.put("sid", menu.getSid() ?: "-1")
        // pg is fixed, so this request only ever asks for the first page.
        paramsO.put("pg", "1")
        val r = ApiClient.RequestSigner.signParams(getSession(), paramsO)
        return r
    }
}
