/*
 * Builds signed parameters for one page of a station's feed by id, sending episodesOnly as "1" for
 * true and "0" for false.
 */
package radio.request

import app.api.ApiClient
import app.api.BaseRequest

class RadioRssRequest(val radioId: String,val page:Int, val episodesOnly: Boolean) : BaseRequest() {
    override
    var url = "/ajax/liveradio/get_radio_rss.php"
    override fun buildParams(): HashMap<String, String> {
        val paramsO = hashMapOf<String, String>()
        paramsO.put("rid", radioId)
        paramsO.put("pg", page.toString())
        paramsO.put("ep", if (episodesOnly) "1" else "0")
        val r = ApiClient.RequestSigner.signParams(getSession(), paramsO)
        return r
    }
}
