/*
 * Fetches the profile of the user already signed in to Facebook through a Graph API request and
 * hands it back as an AccountInfo through an RxJava Single. login wraps requestCurrentUser in
 * Single.create, and the request's asynchronous callback ends the Single with either the parsed
 * account or an error. logout ends the SDK session only where the SDK has started.
 */
package app.login

import android.os.Bundle
import app.config.AccountInfo
import app.config.AuthMethod
import app.net.AuthFailedException
import app.net.EmptyResponseException
import app.util.AppLog
import app.util.CryptoUtils
import app.util.LogTags
import app.util.Logger
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

/**
 * Facebook login implementation.
 */
class FacebookLogin : LoginProvider {
    
    init {
        Logger.info("${LogTags.tag(this)} initialized")
    }
    
    /**
     * Nothing is requested until the Single is subscribed, and each subscription sends a new Graph
     * request.
     */
    override fun login(): Single<AccountInfo> {
        return Single.create { emitter ->
            requestCurrentUser(emitter)
        }
    }

    private fun requestCurrentUser(emitter: SingleEmitter<AccountInfo>) {
        AppLog.debug("[FBLoginTrace] OAuthLoginFacebook getCurrentUser start")
        
        val parameters = Bundle()
        // picture.type(large) asks the Graph API for the large variant of the profile picture
        // alongside id and email.
        val fields = "id,email,picture.type(large)"
        parameters.putString("fields", fields)

        // The token already held by the SDK is used; no login dialog is started here.
        val token = AccessToken.getCurrentAccessToken()
        val graphRequest = GraphRequest(
            token, "me", parameters, HttpMethod.GET, GraphRequest.Callback { response ->
            try {
                AppLog.debug("[FBLoginTrace] OAuthLoginFacebook GraphRequest completed hasJson=${response.jsonObject != null}")
                val json = response.jsonObject
                // A response without a JSON body ends the Single with EmptyResponseException, a
                // body that parseFacebookProfile rejects ends it with AuthFailedException, and any
                // thrown exception is passed on unchanged.
                if (json != null) {
                    val accountInfo = AccountInfo(AuthMethod.FACEBOOK)
                    if (accountInfo.parseFacebookProfile(json)) {
                        // The token is read again when the response arrives rather than reusing
                        // the one sent with the request.
                        accountInfo.accessToken = AccessToken.getCurrentAccessToken()?.token
                        
                        // Build the idToken from uid+email+token
                        val uid = accountInfo.uid ?: ""
                        val email = accountInfo.email ?: ""
                        val tokenValue = accountInfo.accessToken ?: ""
                        if (uid.isNotEmpty() && email.isNotEmpty() && tokenValue.isNotEmpty()) {
                            val tokenString = uid + email + tokenValue
                            accountInfo.idToken = CryptoUtils.buildKeyRight(tokenString)
                        }
                        AppLog.debug("[FBLoginTrace] OAuthLoginFacebook getCurrentUser success uid=$uid email=$email appToken=${accountInfo.idToken?.take(8)}...")
                        Logger.info("${LogTags.tag(this)} Restore OAuth login by Facebook for ${accountInfo.email}, token = ${accountInfo.accessToken?.take(8)}...")
                        emitter.onSuccess(accountInfo)
                    } else {
                        AppLog.debug("[FBLoginTrace] OAuthLoginFacebook getCurrentUser copyFromFacebookJSON failed")
                        emitter.onError(AuthFailedException())
                    }
                } else {
                    AppLog.debug("[FBLoginTrace] OAuthLoginFacebook getCurrentUser response json is null")
                    emitter.onError(EmptyResponseException())
                }
            } catch (e: Exception) {
                AppLog.debug("[FBLoginTrace] OAuthLoginFacebook getCurrentUser exception=${e.localizedMessage}")
                Logger.error(e)
                emitter.onError(e)
            }
        })
        // Returns at once; the callback above completes the emitter later.
        graphRequest.executeAsync()
    }

    fun logout() {
        // The SDK starts from its init provider; where it has not started, there is no Facebook
        // login to end (LoginManager would throw).
        if (FacebookSdk.isInitialized()) LoginManager.getInstance().logOut()
    }
}
