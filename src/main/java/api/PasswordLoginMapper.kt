/*
 * Turns a password-login reply into a UserProfile, tagging it as a PASSWORD login and storing the
 * password run through md5Hex in motto; RestAuthProvider.loginWithEmail chains it after the login
 * request.
 */
package api

import account.UserProfile
import api.response.ObjectResponse
import app.config.AuthMethod
import app.net.HttpException
import app.net.MissingTokenException
import app.util.md5Hex
import io.reactivex.rxjava3.functions.Function
import org.json.JSONObject
import io.reactivex.rxjava3.core.Single

class PasswordLoginMapper(private val provider: RestAuthProvider, private val password: String) :
    Function<String, Single<UserProfile>> {
    override fun apply(t1: String): Single<UserProfile> {
        val json = JSONObject(t1)
        val response = ObjectResponse()
        response.parse(json)
        // Parsing happens once, when apply runs; the emitter branch runs only on subscription, and
        // a success reply without a payload becomes MissingTokenException.
        return Single.create { emitter ->
            if (response.isSuccess) {
                val wrapper = response.payload
                if (wrapper != null) {
                    wrapper.stateInfo = AuthMethod.PASSWORD
                    wrapper.motto = password.md5Hex()
                    emitter.onSuccess(wrapper)
                } else {
                    emitter.onError(MissingTokenException())
                }
            } else {
                emitter.onError(HttpException(response.resultCode))
            }
        }
    }
}
