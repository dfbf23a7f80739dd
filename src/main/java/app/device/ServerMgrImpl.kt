/*
 * Holds the REST host as a Sharable: it uses ServerSettings.restHost when that is set, or a
 * built-in default, and publishes each later change. Each host passes through withScheme before it
 * is stored.
 */
package app.device

import app.config.ServerSettings
import io.reactivex.subjects.PublishSubject

class ServerMgrImpl : Sharable {

    private val scheme = "https"
    private var history = ArrayList<String>()
    private var host = ""
    /**
     * A PublishSubject does not replay, so the host set in init reaches no observer; getName gives
     * the current one.
     */
    private val hostSubject = PublishSubject.create<String>()

    init {
        if (ServerSettings.restHost.isNotEmpty()) {
            setHost(ServerSettings.restHost)
        } else {
            setHost("${scheme}://j2.server.example")
        }
    }

    // Sharable
    override fun getName(): String = host
    override fun getInfo(): PublishSubject<String> = hostSubject

    fun withScheme(path: String): String {
        var newPathName = path
        if (newPathName.length > 4) {
            val scheme = newPathName.substring(0, 4)
            if (!scheme.equals("http", true)) // assume https
                newPathName = "${this.scheme}://$newPathName"
        }
        return newPathName
    }

    override fun setHost(host: String) {
        // An empty host is ignored, and the previous host stays in place.
        if (host.length > 0) {
            this.host = withScheme(host)
            hostSubject.onNext(this.host)
        }
    }
}
