/*
 * BaseApiRequest: the base of the recovered requests that give their path and parameters as the
 * properties label and attributes; it is an app.api.BaseRequest, so the program's own request layer
 * (BaseRemoteRepository over the OkHttp client) sends it.
 */
package unnamed

import app.api.BaseRequest

abstract class BaseApiRequest(kind: Int) : BaseRequest() {
    /** The app's signing settings (AuthSettings), taken when the request is made. */
    @JvmField
    var state: Any? = AuthSettings()

    open val label: String get() = super.getPath()

    open val attributes: HashMap<String, String> get() = HashMap()

    override fun getPath(): String = label

    override fun getParams(): HashMap<String, String> = attributes
}
