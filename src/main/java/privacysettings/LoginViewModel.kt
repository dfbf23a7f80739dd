/*
 * Holds the login form and runs password login through SessionManager2, using
 * SnackbarQueueViewModel's setVisible for progress and showMessage for errors. fetchMessage first
 * requests email verification: a non-empty reply is shown through message and messageVisible, and
 * an empty reply goes straight to login. retryLogin hides that message and logs in. loginSucceeded
 * stays true until clearLoginSucceeded is called.
 */
package privacysettings

import app.chat.base.SnackbarQueueViewModel
import app.net.HttpException
import app.session.SessionManager2
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import io.reactivex.rxjava3.schedulers.Schedulers

class LoginViewModel(
    private val sessionManager: SessionManager2
) : SnackbarQueueViewModel() {

    private val _email = MutableStateFlow("")
    /**
     * The password is written only through setPassword and is not exposed.
     */
    private val _password = MutableStateFlow("")
    private val _message = MutableStateFlow("")
    private val _messageVisible = MutableStateFlow(false)
    private val _loginSucceeded = MutableStateFlow(false)

    val email: StateFlow<String> = _email
    val message: StateFlow<String> = _message
    val messageVisible: StateFlow<Boolean> = _messageVisible
    val loginSucceeded: StateFlow<Boolean> = _loginSucceeded

    fun setEmail(value: String) {
        _email.value = value
    }

    fun setPassword(value: String) {
        _password.value = value
    }

    fun clearLoginSucceeded() {
        _loginSucceeded.value = false
    }

    fun dismissMessage() {
        _messageVisible.value = false
        setVisible(false)
    }

    fun retryLogin() {
        _messageVisible.value = false
        login()
    }

    /**
     * Reads the current email and password when called and does not validate them; the
     * subscription is added to queue.
     */
    fun login() {
        setVisible(true)
        val disposable = sessionManager.loginWithPassword(_email.value, _password.value)
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    setVisible(false)
                    _loginSucceeded.value = true
                },
                { throwable ->
                    setVisible(false)
                    // The message comes from the HttpException detail when it is non-blank, then
                    // from the throwable's localized message, and finally from the session_failed
                    // string.
                    val detail = (throwable as? HttpException)?.detail
                    val message = when {
                        !detail.isNullOrBlank() -> detail
                        else -> throwable.localizedMessage
                            ?: EnglishRadioApp.getCurrentInstance().getString(R.string.session_failed)
                    }
                    showMessage(message)
                }
            )
        queue.add(disposable)
    }

    fun fetchMessage() {
        // Only an empty string is rejected, so an email made of spaces is still sent.
        if (_email.value.isEmpty()) {
            val context = EnglishRadioApp.getCurrentInstance()
            showMessage(context.getString(R.string.login_empty_email))
            return
        }

        setVisible(true)
        val disposable = sessionManager.requestEmailVerification(_email.value)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { message ->
                    setVisible(false)
                    // An empty verification reply goes straight on to login, which shows its own
                    // progress and errors.
                    if (message.isNotEmpty()) {
                        _message.value = message
                        _messageVisible.value = true
                    } else {
                        login()
                    }
                },
                { throwable ->
                    setVisible(false)
                    val detail = (throwable as? HttpException)?.detail
                    val message = when {
                        !detail.isNullOrBlank() -> detail
                        else -> throwable.localizedMessage
                            ?: EnglishRadioApp.getCurrentInstance().getString(R.string.session_failed)
                    }
                    showMessage(message)
                }
            )
        queue.add(disposable)
    }
}
