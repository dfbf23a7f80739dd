/*
 * Signed set_album.php request with act "4" and album_id; SaveAlbumRequest uses the same URL with
 * act "1" or "2".
 */
package network.requests

import app.api.ApiClient
import app.api.BaseRequest

class DeleteAlbumRequest(val albumId: String): BaseRequest() {

    override var url: String =  "/ajax/radio/set_album.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        params["act"] = "4"
        params["album_id"] = albumId
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
