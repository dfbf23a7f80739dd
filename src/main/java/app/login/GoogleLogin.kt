package app.login

import Nd.q_2
import Nd.r_2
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
import com.google.android.gms.auth.api.signin.a_2
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import f7.b_2

/**
 * Google login implementation using Firebase Auth with Google Sign-In.
 */
class GoogleLogin : LoginProvider {
    
    private val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
    /**
     * Null until configure runs. Before that, getSignInIntent returns null and logout skips
     * signOut.
     */
    private var signInClient: b_2? = null
    
    override fun login(): q_2<AccountInfo> {
        return q_2.b { emitter ->
            requestCurrentUser(emitter)
        }
    }

    fun getSignInIntent(): Intent? {
        return signInClient?.d()
    }
    
    fun loginWithAccount(activity: Activity, account: GoogleSignInAccount): q_2<AccountInfo> {
        return q_2.b { emitter ->
            signInWithAccount(account, activity, emitter)
        }
    }
    
    fun configure(activity: Activity) {
        val gso = GoogleSignInOptions.a_2(GoogleSignInOptions.C)
            .d("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .b()
            .a()
        signInClient = a_2.a(activity, gso)
    }
    
    fun logout() {
        firebaseAuth.m()
        signInClient?.signOut()
    }
    
    fun createUserData(task: Task<*>): AccountInfo? {
        // Returns null when the result is null, there is no Firebase user, or the task failed.
        val result = task.getResult() as A8.q_2?
        if (result == null) return null
        
        val currentUser = firebaseAuth.c()
        // The user is read from firebaseAuth at completion time, not from the task.
        return if (currentUser != null && task.isSuccessful) {
            AccountInfo(AuthMethod.GOOGLE).apply {
                fillFromFirebaseUser(currentUser)
                accessToken = result.c()
            }
        } else null
    }

    // ========== Private Helper Methods ==========

    private fun signInWithAccount(
        account: GoogleSignInAccount,
        activity: Activity,
        emitter: r_2<AccountInfo>
    ) {
        val credential: AuthCredential = A8.r_2.a(account.E(), null)
        firebaseAuth.k(credential)
            .addOnCompleteListener(activity) { firebaseTask ->
                if (firebaseTask.isSuccessful && firebaseTask.result != null) {
                    val tokenTask = firebaseAuth.c()?.B(true)?.addOnCompleteListener { currentTask ->
                        val accountInfo = createUserData(currentTask)
                        if (accountInfo != null) {
                            Logger.info("${LogTags.tag(this)} OAuth login by Google for ${accountInfo.email}")
                            emitter.onSuccess(accountInfo)
                        } else {
                            emitter.onError(LoginFailedException())
                        }
                    }
                    // With no current user there is no token task, so the emitter is failed here.
                    // Otherwise it would never complete.
                    tokenTask ?: emitter.onError(LoginFailedException())
                } else {
                    emitter.onError(LoginFailedException())
                }
            }
    }

    private fun requestCurrentUser(emitter: r_2<AccountInfo>) {
        val task = firebaseAuth.c()?.B(true)?.addOnCompleteListener { currentTask ->
            val accountInfo = createUserData(currentTask)
            if (accountInfo != null) {
                Logger.info("${LogTags.tag(this)} Restore OAuth login by Google for ${accountInfo.email}")
                emitter.onSuccess(accountInfo)
            } else {
                emitter.onError(AuthFailedException())
            }
        }
        // A missing current user gives EmptyResponseException. A token task that yields no account
        // gives AuthFailedException.
        task ?: emitter.onError(EmptyResponseException())
    }
}
