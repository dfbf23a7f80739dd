/*
 * Keeps the registration form in Compose state, so screens that read it through the getters
 * recompose when it changes. register checks the fields in a fixed order and reports only the
 * first rule that fails. It then calls signUp, which shows progress while it runs and sets
 * registered when sign-up succeeds.
 */
package privacysettings

import android.content.Context
import app.session.SessionManager2
import app.chat.base.SnackbarQueueViewModel
import com.valsania.englishradio.R
import io.reactivex.rxjava3.schedulers.Schedulers
import androidx.compose.runtime.mutableStateOf

class RegisterViewModel(
    private val sessionManager: SessionManager2
) : SnackbarQueueViewModel() {

    private val email = mutableStateOf("")
    private val password = mutableStateOf("")
    private val confirmPassword = mutableStateOf("")
    private val registered = mutableStateOf(false)
    /**
     * Passwords of at least six characters pass; for example "12345" is rejected and "123456" is
     * accepted.
     */
    private val minPasswordLength = 6

    fun getEmail() = email.value

    fun getPassword() = password.value

    fun getConfirmPassword() = confirmPassword.value

    fun getRegistered() = registered.value

    fun setEmail(value: String) {
        email.value = value
    }

    fun setPassword(value: String) {
        password.value = value
    }

    fun setConfirmPassword(value: String) {
        confirmPassword.value = value
    }

    fun setRegistered(value: Boolean) {
        registered.value = value
    }

    fun resetRegistered() {
        registered.value = false
    }

    fun register(context: Context) {
        // For email "a@b", password "123" and confirmation "456", only the short-password message
        // is shown, because the length check comes before the match check.
        when {
            email.value.isEmpty() -> {
                showMessage(context.getString(R.string.register_empty_email))
                return
            }
            password.value.length < minPasswordLength -> {
                showMessage(context.getString(R.string.register_short_password))
                return
            }
            password.value != confirmPassword.value -> {
                showMessage(context.getString(R.string.register_mismatch_password))
                return
            }
        }

        // doFinally hides progress after success, error or disposal alike.
        val disposable = sessionManager.signUp(email.value, "", password.value)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { setVisible(true) }
            .doFinally { setVisible(false) }
            .subscribe(
                { setRegistered(true) },
                { throwable ->
                    val message = throwable.localizedMessage ?: context.getString(R.string.session_failed)
                    // The localized error message is used when present; otherwise the
                    // session_failed string is shown.
                    showMessage(message)
                }
            )
        queue.add(disposable)
    }
}
