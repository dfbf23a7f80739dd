/*
 * Builds the signed parameter map for the album upload endpoint: act is fixed at 7, album_id comes
 * from the constructor, and RequestSigner.sign signs it with auth.
 */
package network.requests

import app.api.BaseRequest
import app.api.ApiClient

class AlbumUploadRequest(val albumId: String) : BaseRequest() {

    override var url = "/ajax/radio/uploadv2.php"

    override fun getPath(): String = url

    override fun getParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["act"] = "7"
        params["album_id"] = albumId
        return ApiClient.RequestSigner.sign(auth, params)
    }
}
