/*
 * The recovered requests' names for the program's request pieces: the signing client
 * (app.api.ApiClient), its session (app.session.Session), the user search options
 * (app.profile.SearchParams) and user list types (app.profile.UserType), and the key builder of
 * signed-out requests (app.util.CryptoUtils).
 */
package unnamed

import app.profile.SearchParams
import app.profile.UserType
import app.session.Session
import app.util.CryptoUtils

typealias ApiClient = app.api.ApiClient

/** Adds the app, device and session keys to the parameters and signs them, in place. */
fun app.api.ApiClient.addCommonParams(params: HashMap<*, *>) {
    @Suppress("UNCHECKED_CAST")
    app.api.ApiClient.RequestSigner.sign(this, params as HashMap<String, String>)
}

typealias SearchFilter = SearchParams

/** The search options as request parameters. */
val SearchParams.filters: HashMap<String, String> get() = toMap()

typealias UserListType = UserType

typealias SessionState = Session

fun Session.isLoggedIn(): Boolean = isValid()

object RequestSigner {
    /** The key of a request made without a session. */
    @JvmStatic
    fun sign(value: String): String = CryptoUtils.buildKeyLeft(value)
}
