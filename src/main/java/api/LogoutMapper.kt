/*
 * Reduces a JSON reply to Unit on success or an HttpException with the parsed result code; no
 * message text is kept.
 */
package api

import app.api.ApiResponse
import app.net.HttpException
import io.reactivex.rxjava3.functions.Function
import org.json.JSONObject
import io.reactivex.rxjava3.core.Single

object LogoutMapper : Function<String, Single<Unit>> {
    override fun apply(result: String): Single<Unit> {
        // JSONObject throws on malformed text, and flatMap turns that into an error of the chain.
        val json = JSONObject(result)
        val response = ApiResponse()
        response.parse(json)
        return if (response.isSuccess) Single.just(Unit) else Single.error(HttpException(response.resultCode))
    }
}
