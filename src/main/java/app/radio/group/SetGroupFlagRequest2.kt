package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * Switches a boolean setting of a group on or off; sent as "val" = "1" or "0".
 */
class SetGroupFlagRequest2(
    private val groupId: String,
    private val enabled: Boolean
) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/set_group.php"

    override fun getParams(): HashMap<String, String> {
        // Both states are sent explicitly, so false still posts "val" = "0" rather than dropping
        // the key.
        val params = hashMapOf(
            "act" to "11",
            "group_id" to groupId,
            "val" to if (enabled) "1" else "0"
        )
        return ApiClient.RequestSigner.sign(basePath, params)
    }
}
