/*
 * Builds a signed request to the contact endpoint that sets a custom description for palId, using
 * act 1.
 */
package app.pal

import app.api.ApiClient
import app.api.BaseRequest

class SetContactDescription(val palId: String, val customDesc: String) : BaseRequest() {
    private var path: String = "/ajax/radio/set_contact.php"

    override fun getPath(): String {
        return path
    }

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf(
            "act" to "1",
            "pal_id" to palId,
            "custom_desc" to customDesc,
        )

        // Signing gets the finished map, so custom_desc must be added before this call.
        return ApiClient.RequestSigner.sign(requestContext(), params)
    }
}
