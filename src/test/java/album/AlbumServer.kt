package album

import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder
import org.json.JSONObject
import stubserver.Accounts
import stubserver.StubServer

/** A signed-in request of [user] to the replacement server, the parameters in the query, an optional body. */
fun StubServer.send(path: String, user: Accounts.User, vararg params: Pair<String, String>, body: ByteArray? = null): JSONObject {
    val query = (params.toList() + ("user_id" to user.id.toString()))
        .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
    val conn = URI.create(baseUrl() + path + "?" + query).toURL().openConnection() as HttpURLConnection
    if (body != null) {
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "image/jpeg")
        conn.outputStream.use { it.write(body) }
    }
    return JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
}

/** A registered user with a live session. */
fun StubServer.member(email: String): Accounts.User =
    accounts.register(email, Accounts.md5("password1")).also { accounts.openSession(it) }
