package app.api

// One request to the app's HTTP API. A subclass gives its path (url, endpoint or getPath()) and
// its parameters (params(), buildParams() or getParams()); BaseRemoteRepository sends it.
abstract class BaseRequest {
    /** A value starting with http:// or https:// is used as it is; any other gets the server host in front. */
    open var url: String = ""
    open var endpoint: String = ""

    open fun getPath(): String = url.ifEmpty { endpoint }

    open fun params(): HashMap<String, String> = HashMap()

    open fun buildParams(): HashMap<String, *> = params()

    open fun getParams(): HashMap<String, String> {
        val map = HashMap<String, String>()
        for ((k, v) in buildParams()) {
            if (v != null) map[k] = v.toString()
        }
        return map
    }

    open fun getHeaders(): RequestHeaders = RequestHeaders(client().headers)

    /** The client that signs the parameters: the app's session and device data. */
    protected fun client(): ApiClient = ApiParamsProvider.getParams()

    protected fun session(): ApiClient = client()
    protected fun apiClient(): ApiClient = client()
    protected fun getAppInfo(): ApiClient = client()
    protected fun context(): ApiClient = client()
    protected fun clientInfo(): ApiClient = client()
    protected fun requestContext(): ApiClient = client()
    protected fun getSession(): ApiClient = client()
    protected fun getSignKey(): ApiClient = client()

    protected val host: ApiClient get() = client()
    protected val baseUrl: ApiClient get() = client()
    protected val basePath: ApiClient get() = client()
    protected val auth: ApiClient get() = client()

    class RequestHeaders(private val values: HashMap<String, String>) {
        fun getValues(): HashMap<String, String> = values
    }
}
