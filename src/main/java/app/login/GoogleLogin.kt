/*
 * Signs users in to Firebase Auth with a Google account and turns the signed-in Firebase user plus
 * a fresh ID token into an AccountInfo delivered through an RxJava Single. configure must run
 * first, since it builds the GoogleSignInClient that getSignInIntent and logout use. The account
 * returned by that sign-in intent goes to loginWithAccount, which exchanges its ID token for a
 * Firebase credential, while login restores the user Firebase already holds. Both paths fetch a
 * forced-refresh ID token and build the result in createUserData.
 */
package app.login

import android.app.Activity
import android.content.Intent
import app.config.AccountInfo
import app.config.AuthMethod
import app.net.AuthFailedException
import app.net.EmptyResponseException
import app.net.LoginFailedException
import app.util.LogTags
import app.util.Logger
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.GoogleAuthProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

/**
 * Google login implementation using Firebase Auth with Google Sign-In.
 */
class GoogleLogin : LoginProvider {
    
    private val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
    /**
     * Null until configure runs, so before then getSignInIntent returns null and logout skips the
     * Google sign-out.
     */
    private var signInClient: GoogleSignInClient? = null
    
    override fun login(): Single<AccountInfo> {
        return Single.create { emitter ->
            requestCurrentUser(emitter)
        }
    }

    fun getSignInIntent(): Intent? {
        return signInClient?.signInIntent
    }
    
    fun loginWithAccount(activity: Activity, account: GoogleSignInAccount): Single<AccountInfo> {
        return Single.create { emitter ->
            signInWithAccount(account, activity, emitter)
        }
    }
    
    fun configure(activity: Activity) {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        // requestIdToken in these options is what makes account.idToken available to
        // signInWithAccount.
        signInClient = GoogleSignIn.getClient(activity, gso)
    }
    
    fun logout() {
        firebaseAuth.signOut()
        signInClient?.signOut()
    }
    
    fun createUserData(task: Task<*>): AccountInfo? {
        // Success is checked before getResult because getResult throws on a failed task.
        if (!task.isSuccessful) return null
        // The task is expected to be a getIdToken task; its token becomes accessToken, while the
        // profile fields come from the current Firebase user.
        val result = task.getResult() as GetTokenResult?
        if (result == null) return null
        
        val currentUser = firebaseAuth.currentUser
        return if (currentUser != null && task.isSuccessful) {
            AccountInfo(AuthMethod.GOOGLE).apply {
                fillFromFirebaseUser(currentUser)
                accessToken = result.token
            }
        } else null
    }

    // ========== Private Helper Methods ==========

    private fun signInWithAccount(
        account: GoogleSignInAccount,
        activity: Activity,
        emitter: SingleEmitter<AccountInfo>
    ) {
        val credential: AuthCredential = GoogleAuthProvider.getCredential(account.idToken, null)
        // The listener is tied to the activity, so it is removed when the activity stops.
        firebaseAuth.signInWithCredential(credential)
            .addOnCompleteListener(activity) { firebaseTask ->
                if (firebaseTask.isSuccessful && firebaseTask.result != null) {
                    val tokenTask = firebaseAuth.currentUser?.getIdToken(true)?.addOnCompleteListener { currentTask ->
                        val accountInfo = createUserData(currentTask)
                        if (accountInfo != null) {
                            Logger.info("${LogTags.tag(this)} OAuth login by Google for ${accountInfo.email}")
                            emitter.onSuccess(accountInfo)
                        } else {
                            emitter.onError(LoginFailedException())
                        }
                    }
                    // getIdToken is null when Firebase has no current user after sign-in, and then
                    // the Single fails here; every failure on this path is LoginFailedException.
                    tokenTask ?: emitter.onError(LoginFailedException())
                } else {
                    emitter.onError(LoginFailedException())
                }
            }
    }

    private fun requestCurrentUser(emitter: SingleEmitter<AccountInfo>) {
        val task = firebaseAuth.currentUser?.getIdToken(true)?.addOnCompleteListener { currentTask ->
            val accountInfo = createUserData(currentTask)
            if (accountInfo != null) {
                Logger.info("${LogTags.tag(this)} Restore OAuth login by Google for ${accountInfo.email}")
                emitter.onSuccess(accountInfo)
            } else {
                emitter.onError(AuthFailedException())
            }
        }
        // Without a Firebase current user there is no task and the Single fails with
        // EmptyResponseException; a failed token fetch gives AuthFailedException instead.
        task ?: emitter.onError(EmptyResponseException())
    }
}
