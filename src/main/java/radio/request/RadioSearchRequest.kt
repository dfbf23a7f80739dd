/*
 * Builds signed search parameters. The keyword is sent exactly as given and untrimmed, the page as
 * a decimal string, and the language is fixed to "en".
 */
package radio.request

import app.api.ApiClient
import app.api.BaseRequest

class RadioSearchRequest(val keyword: String,val page:Int) : BaseRequest() {
    override var url = "/ajax/liveradio/search_radio.php"
    override fun buildParams(): HashMap<String, String> {
        val paramsO = hashMapOf<String, String>()
        paramsO.put("radio_lang", "en")
        paramsO.put("keyword", keyword)
        paramsO.put("pg", page.toString())
        val r = ApiClient.RequestSigner.signParams(getSession(), paramsO)
        return r
    }
}
