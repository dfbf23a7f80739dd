/*
 * Signed get_album.php request with act "2" for one album of pal_id userId, sending page as pg and
 * refresh as "1" or "0"; ListAlbumsRequest shares the URL with act "1".
 */
package network.requests

import app.api.ApiClient
import app.api.BaseRequest

class GetAlbumRequest(
    val userId: String,
    val albumId: String,
    val page: Int,
    val refresh: Boolean
): BaseRequest() {

    override var url: String = "/ajax/radio/get_album.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        params["act"] = "2"
        params["pal_id"] = userId
        params["album_id"] = albumId
        params["pg"] = "$page"
        params["refresh"] = if (refresh) "1" else "0"
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
