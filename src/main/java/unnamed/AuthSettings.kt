/*
 * AuthSettings: the app's device and key settings as the recovered requests read them, taken from
 * the program's signing client (app.api.ApiClient).
 */
package unnamed

import app.api.ApiClient
import app.api.ApiParamsProvider

open class AuthSettings(@JvmField val client: ApiClient) {
    @JvmField val pid: String = client.pid
    @JvmField val osVersion: String = client.osVersion
    /** The session key that the report and reset keys start with. */
    @JvmField val keySalt: String = client.sessionKey()
    /** The user part of the upload data keys. */
    @JvmField val appKey: String = client.userId
    @JvmField val config: AppConfig = AppConfig(client.getIos())

    constructor() : this(ApiParamsProvider.getParams())

    /** Adds the app, device and session keys to the request's parameters and signs them, in place. */
    fun signParams(params: HashMap<*, *>) {
        @Suppress("UNCHECKED_CAST")
        ApiClient.RequestSigner.sign(client, params as HashMap<String, String>)
    }
}
