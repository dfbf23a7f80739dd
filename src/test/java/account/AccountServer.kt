/*
 * Test helpers for the replacement server: call posts a signed-in form and parses the JSON answer,
 * and user registers an account with password "password1", sets its nickname and sex and opens its
 * session, so tests can call endpoints as that user at once.
 */
package account

import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder
import org.json.JSONObject
import stubserver.Accounts
import stubserver.StubServer

/** A signed-in request to the replacement server, as the app's signed requests carry user_id. */
fun StubServer.call(path: String, user: Accounts.User, vararg params: Pair<String, String>): JSONObject {
    // user_id goes last and only values are URL-encoded: "act" to "1" for user 7 gives
    // "act=1&user_id=7".
    val form = (params.toList() + ("user_id" to user.id.toString()))
        .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
    val conn = URI.create(baseUrl() + path).toURL().openConnection() as HttpURLConnection
    conn.requestMethod = "POST"
    conn.doOutput = true
    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
    conn.outputStream.use { it.write(form.toByteArray()) }
    // The whole body must be one JSON object; an HTTP error status makes inputStream throw.
    return JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
}

/** A registered user with a live session. */
fun StubServer.user(email: String, nickname: String, sex: Int = 0): Accounts.User =
    accounts.register(email, Accounts.md5("password1")).also {
        it.nickname = nickname
        it.sex = sex
        accounts.openSession(it)
    }
