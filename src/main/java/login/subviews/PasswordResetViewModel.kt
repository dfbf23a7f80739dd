/*
 * Runs the password reset in two stages and exposes the outcome as two boolean flows that the
 * email view collects. sendPasswordReset first asks the session manager. If that fails with a
 * UserNotFoundException carrying an email, it falls back to sendResetEmail, which has Firebase
 * mail a sign-in link. The Firebase callbacks then either set successState and store the address
 * in preferences, or set errorState and show a snackbar. Loading is toggled around each stage with
 * the inherited setVisible.
 */
package login.subviews

import android.content.Context
import app.R
import app.chat.base.SnackbarManager
import app.chat.base.SnackbarManagerBase
import app.net.UserNotFoundException
import app.session.SessionManager2
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import prefs.PrefKey
import prefs.SharedPrefsSettings
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException

class PasswordResetViewModel constructor(
    private val sessionMgr: SessionManager2,
    private val snackbarManager: SnackbarManager,
    private val prefsStore: SharedPrefsSettings
): SnackbarManagerBase() {
    /**
     * Both flags start false. errorState is cleared at the start of each link request, and
     * successState is only ever set to true here.
     */
    private val errorStateFlow = MutableStateFlow(false)
    private val successStateFlow = MutableStateFlow(false)

    val errorState: StateFlow<Boolean>
        get() = errorStateFlow

    val successState: StateFlow<Boolean>
        get() = successStateFlow

    fun sendPasswordReset(context: Context, email: String) {
        // The subscription is added to the inherited queue, and visibility is turned on when it
        // subscribes and off when it terminates with either outcome.
        queue.add(sessionMgr.resetPassword(email)
            .doOnSubscribe { setVisible(true) }
            .doOnTerminate { setVisible(false) }
            .subscribe({
                val message = context.getString(R.string.editProfile_displayNameSent)
                snackbarManager.showMessage(message)
            }, {
                // The fallback uses the email carried by the exception, not the email argument,
                // and an exception with no email shows the generic internal-problem message
                // instead.
                if (it is UserNotFoundException) {
                    val metaData = it.email
                    if (null != metaData)
                        sendResetEmail(context, metaData)
                    else {
                        val message = context.getString(R.string.appError_internalProblem)
                        snackbarManager.showMessage(message)
                    }
                } else {
                    val message = context.getString(R.string.appError_internalProblem)
                    snackbarManager.showMessage(message)
                }
            }
            ))
    }

    fun sendResetEmail(context: Context, email: String) {
        setVisible(true)
        errorStateFlow.value = false
        val actionCodeSettings = ActionCodeSettings.newBuilder()
            .setUrl("https://links.example/reset")
            .setHandleCodeInApp(true)
            .setIOSBundleId("com.example.app.ios")
            .setAndroidPackageName("com.example.app", true, "12")
            .build()

        // Firebase calls the complete listener for both outcomes and the failure listener only on
        // failure, so a failed send runs onEmailSent, which clears visibility, and then
        // onSendFailed.
        FirebaseAuth.getInstance()
            .sendSignInLinkToEmail(email, actionCodeSettings)
            .addOnCompleteListener { onEmailSent(email, it) }
            .addOnFailureListener { onSendFailed(context, it) }
    }

    private fun onEmailSent(email: String, task: Task<*>) {
        setVisible(false)
        // The address is saved under AUTH_EMAIL_SENT only on success, together with setting the
        // success flag.
        if (task.isSuccessful) {
            successStateFlow.value = true
            prefsStore.setString(PrefKey.AUTH_EMAIL_SENT.key, email)
        }
    }

    /**
     * The match is on the exact class, so subclasses of these two take the last branch. A failure
     * with no localized message shows no snackbar.
     */
    private fun onSendFailed(context: Context, e: Exception) {
        val ex = e.javaClass
        if (ex == FirebaseAuthInvalidUserException::class.java) {
            errorStateFlow.value = true
            val message = context.getString(R.string.login_errorUserNotRegistered)
            snackbarManager.showMessage(message)
        } else if (ex == FirebaseAuthInvalidCredentialsException::class.java) {
            errorStateFlow.value = true
            val message = e.localizedMessage
            if (null != message)
                snackbarManager.showMessage(message)
        } else {
            val message = e.localizedMessage
            if (null != message)
                snackbarManager.showMessage(message)
        }
    }
}
