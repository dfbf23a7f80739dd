/*
 * MultiTypeHolder: the holder that the recovered request classes keep in their state field: the
 * program's signing client (app.api.ApiClient) with the settings and the session read from it.
 */
package unnamed

import app.api.ApiClient
import app.api.ApiParamsProvider

open class MultiTypeHolder(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
) {
    /** The holder of a request: the app's client, its settings and its session. */
    constructor(client: ApiClient) : this(1, client, AuthSettings(client), AccountSession(client))

    constructor() : this(ApiParamsProvider.getParams())

    /** Adds the app, device and session keys to the request's parameters and signs them, in place. */
    fun signParams(params: HashMap<*, *>) {
        @Suppress("UNCHECKED_CAST")
        ApiClient.RequestSigner.sign(primary as ApiClient, params as HashMap<String, String>)
    }

    fun getDeviceId(): String = (primary as ApiClient).deviceId

    fun buildHeaders(): HashMap<String, String> = (primary as ApiClient).headers
}
