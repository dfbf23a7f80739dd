package api

import account.LoginResponseWrapper
import api.response.ObjectResponse
import app.config.AuthMethod
import app.net.HttpException
import app.net.MissingTokenException
import functions.Function
import org.json.JSONObject
import reactive.Single

class TokenLoginMapper(private val provider: RestAuthProvider, private val password: String) :
    Function<String, Single<LoginResponseWrapper>> {
    override fun apply(t1: String): Single<LoginResponseWrapper> {
        val json = JSONObject(t1)
        val response = ObjectResponse()
        response.parse(json)
        return Single.create { emitter ->
            if (response.isSuccess) {
                val wrapper = response.payload
                if (wrapper != null) {
                    wrapper.stateInfo = AuthMethod.PASSWORD
                    wrapper.motto = password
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
