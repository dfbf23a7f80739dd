/*
 * Starts a Facebook login when the activity is created and routes the returning result to
 * registered callbacks. onCreate needs the shared CallbackManagerImpl: it registers a
 * ManagerResultListener under a request code and clears the current token, profile and
 * express-login flag. It then builds a LoginClient.Request from the read permissions plus openid,
 * a fresh nonce, a random code verifier and its challenge. It logs a start event, registers a
 * LoginCallbackAdapter in the static pending map, and launches FacebookActivity for a result.
 * onActivityResult later looks the request code up in those two maps, in that order, and hands the
 * matching callback the intent and result code.
 */
package com.valsania.englishradio.views.tabviews.login.subviews

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
import com.facebook.login.LoginManager

import java.security.SecureRandom
import java.util.Collections
import java.util.Random
import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

import unnamed.ActivityCallback
import unnamed.ActivityResultCaller
import unnamed.AppContextProvider
import unnamed.AuthBundles
import unnamed.AuthTokenHolder
import unnamed.CallbackHolder
import unnamed.CallbackManagerImpl
import unnamed.CrashReporter
import unnamed.CryptoUtil
import unnamed.CursorUtil
import unnamed.Formatter
import unnamed.LoggerProvider
import unnamed.LoginCallbackAdapter
import unnamed.LoginException
import unnamed.ManagerResultListener
import unnamed.ProfileStore
import unnamed.Requirements
import unnamed.ResultContinuation
import unnamed.SdkChecks
import unnamed.TextHelpers
import unnamed.TokenStatus
import unnamed.TokenStore
import unnamed.TrackingCallback

class FBLoginActivity: Activity() {
    /**
     * Dispatches a returning result by request code: a callback in the shared manager's map wins,
     * otherwise the static pending map is checked, and when neither has an entry the result only
     * reaches super.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val manager = CallbackHolder.callbackManager.value as CallbackManagerImpl
        val callback = manager.callbacks.get(requestCode) as ActivityCallback?
        if (callback != null) {
            callback.handleResult(data, resultCode)
        } else {
            // The pending map is read under CallbackManagerImpl.lock, the same lock held when
            // onCreate registers into it.
            val pending = synchronized(CallbackManagerImpl.lock) {
                CallbackManagerImpl.pendingCallbacks.get(requestCode) as ActivityCallback?
            }
            pending?.handleResult(data, resultCode)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loginManager = LoginManager.getInstance()
        val callbackManager = CallbackHolder.callbackManager.value as CallbackManagerImpl?
        val trackingCallback = TrackingCallback(this, 18)
        // Without a shared CallbackManagerImpl, nothing is registered or launched and control goes
        // straight to ResultContinuation.fail.
        if (callbackManager != null) {
            val requestCode: Int = Formatter.requestCode(1)
            // The listener is registered before launching so that onActivityResult can find it
            // under the same request code.
            callbackManager.callbacks.put(requestCode, ManagerResultListener(loginManager, trackingCallback))

            // Clear any previous session before starting a new login.
            val logoutManager = LoginManager.getInstance()
            TokenStore.shared.getInstance().setCurrentToken(null, true)
            AuthTokenHolder.setCurrent(null)
            ProfileStore.shared.getInstance().setCurrentProfile(null, true)
            val editor = logoutManager.sharedPreferences.edit()
            // The express_login_allowed flag is stored as false, and apply() saves it
            // asynchronously.
            editor.putBoolean("express_login_allowed", false)
            editor.apply()

            val manager = LoginManager.getInstance()
            val permissions: Collection<String> = listOf("user_photos", "email", "public_profile")
            // Every permission is checked before any nonce or verifier exists, and a single
            // publish permission aborts onCreate with a LoginException.
            for (permission in permissions) {
                if (LoginManager.isPublishPermission(permission)) {
                    throw LoginException("Cannot pass a publish or manage permission (" + permission +
                            ") to a request for read authorization")
                }
            }
            val nonce = CursorUtil.newNonce()

            // Random code verifier of 43 to 128 characters from the allowed set.
            val random: Random = SecureRandom()
            // nextInt(86) yields 0 to 85, so the length runs from 43 (0 + 43) to 128 (85 + 43).
            val length = random.nextInt(86) + 43
            // 26 lowercase letters, 26 uppercase letters, 10 digits and 4 symbols give 66 choices
            // per character.
            val allowed = ('a'..'z') + ('A'..'Z') + ('0'..'9') + '-' + '.' + '_' + '~'
            val chars = ArrayList<Char>(length)
            for (index in 0 until length) {
                chars.add(allowed[random.nextInt(allowed.size)])
            }
            val codeVerifier = chars.joinToString("")

            // All three checks must pass before a request is built; a blank nonce, a nonce
            // containing a space, or a rejected verifier falls through to Requirements.fail.
            if (nonce.isNotEmpty() && nonce.indexOf(' ') < 0 && CryptoUtil.isValidCodeVerifier(codeVerifier)) {
                val permissionSet = HashSet<String>(permissions)
                // openid is added to the read permissions, and because this is a set a duplicate
                // would collapse, so the three listed permissions give four entries.
                permissionSet.add("openid")
                val requestedPermissions = Collections.unmodifiableSet(permissionSet)
                if ((this as Any) is ActivityResultCaller) {
                    Log.w(
                        LoginManager.TAG,
                        "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult()."
                    )
                }
                // challengeMethod starts at 2 and becomes 1 only once codeChallenge returns, so
                // the method always matches whether the challenge was derived or is the raw
                // verifier.
                var challengeMethod = 2
                // Falls back to the verifier itself when no challenge can be derived.
                val codeChallenge: String = try {
                    val challenge = CryptoUtil.codeChallenge(codeVerifier)
                    challengeMethod = 1
                    challenge
                } catch (e: LoginException) {
                    codeVerifier
                }
                val requestPermissions = requestedPermissions.toSet()
                val applicationId = AppContextProvider.applicationId()
                val authId = UUID.randomUUID().toString()
                SdkChecks.ensureInitialized()
                // ensureInitialized runs before each config read, and a null config is sent as an
                // empty string.
                val primaryConfig = AppContextProvider.primaryConfig ?: ""
                SdkChecks.ensureInitialized()
                val secondaryConfig = AppContextProvider.secondaryConfig ?: ""
                val request = LoginClient.Request(
                    requestPermissions,
                    applicationId,
                    authId,
                    nonce,
                    codeVerifier,
                    codeChallenge,
                    challengeMethod,
                    primaryConfig,
                    secondaryConfig
                )
                request.w = TokenStatus.isCurrentTokenActive()
                request.P = null
                request.Q = false
                request.S = false
                request.T = false
                val logger = LoggerProvider.shared.loggerFor(this)
                // S was set to false just above, so fb_mobile_login_start is the event name used
                // here.
                val eventName = if (request.S) "foa_mobile_login_start" else "fb_mobile_login_start"
                // Logging is skipped for a logger already in CrashReporter.failedObjects, and any
                // Throwable while logging goes to CrashReporter.handle so the login still
                // proceeds.
                if (!CrashReporter.failedObjects.contains(logger)) {
                    try {
                        val eventBundle = AuthBundles.forAuthId(request.v)
                        try {
                            val extras = JSONObject()
                            extras.put("login_behavior", "NATIVE_WITH_FALLBACK")
                            extras.put("request_code", Formatter.requestCode(1))
                            // Permissions are joined with commas in the set's iteration order, for
                            // example email,openid,public_profile,user_photos.
                            extras.put("permissions", TextUtils.join(",", request.permissions))
                            extras.put("default_audience", TextHelpers.audienceName(request.defaultAudience))
                            extras.put("isReauthorize", request.w)
                            val facebookVersion = logger.facebookVersion
                            if (facebookVersion != null) {
                                extras.put("facebookVersion", facebookVersion)
                            }
                            extras.put("target_app", CursorUtil.targetAppName(request.R))
                            eventBundle.putString("6_extras", extras.toString())
                        } catch (e: JSONException) {
                            // the event is logged without extras
                        }
                        logger.a(eventName, eventBundle)
                    } catch (e: Throwable) {
                        CrashReporter.handle(logger, e)
                    }
                }
                val pendingCode: Int = Formatter.requestCode(1)
                val pendingCallback = LoginCallbackAdapter(manager)
                synchronized(CallbackManagerImpl.lock) {
                    val pending = CallbackManagerImpl.pendingCallbacks
                    // An existing pending callback for this code is kept, and the new adapter is
                    // stored only when the slot is empty.
                    if (!pending.containsKey(pendingCode)) {
                        pending.put(pendingCode, pendingCallback)
                    }
                }
                val intent = Intent()
                intent.setClass(AppContextProvider.context(), FacebookActivity::class.java)
                intent.setAction(CursorUtil.actionName(request.a))
                val requestBundle = Bundle()
                requestBundle.putParcelable("request", request)
                intent.putExtra("com.facebook.LoginFragment:Request", requestBundle)
                // The intent is launched only if the package manager resolves it; a successful
                // start returns here, and the result comes back through onActivityResult.
                if (AppContextProvider.context().packageManager.resolveActivity(intent, 0) != null) {
                    try {
                        startActivityForResult(intent, Formatter.requestCode(1))
                        return
                    } catch (ignore: ActivityNotFoundException) {
                        // reported as a failed login below
                    }
                }
                // Reached when FacebookActivity did not resolve or threw
                // ActivityNotFoundException; the exception is passed to LoginManager.a with the
                // request and is then thrown from onCreate.
                val exc = LoginException(
                    "Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest."
                )
                LoginManager.a(this, 3, null, exc, false, request)
                throw exc
            }
            Requirements.fail("Failed requirement.")
            return
        }
        ResultContinuation.fail("Unexpected CallbackManager, please use the provided Factory.")
    }
}
