/*
 * Extracts the integer seed from the seed reply, and requestSeed in RestAuthProvider feeds it into
 * LoginRequest; a failed reply becomes HttpException.
 */
package api

import api.response.SeedResponse
import app.net.HttpException
import io.reactivex.rxjava3.functions.Function
import org.json.JSONObject
import io.reactivex.rxjava3.core.Single

object SeedMapper : Function<String, Single<Int>> {
    override fun apply(t1: String): Single<Int> {
        val json = JSONObject(t1)
        val response = SeedResponse()
        response.parse(json)
        // Parsing runs when apply is called, but the outcome is emitted only once the returned
        // Single is subscribed.
        return Single.create { emitter ->
            if (response.isSuccess) {
                emitter.onSuccess(response.seed)
            } else {
                emitter.onError(HttpException(response.resultCode))
            }
        }
    }
}
