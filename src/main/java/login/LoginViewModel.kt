/*
 * Backs the login screen with Compose state for the form fields and flags. register and
 * sendPasswordReset validate input, then add an RxJava subscription on a SessionManager2 call to
 * queue. The subscribe and finally hooks of that subscription toggle visibility. Failures go to
 * two nested Consumer handlers, which post the error's localized message, or a fallback string,
 * through showMessage.
 */
package login

import io.reactivex.rxjava3.functions.Consumer as d_2
import android.content.Context
import android.util.Patterns
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.chat.base.SnackbarQueueViewModel
import app.session.SessionManager2
import com.valsania.englishradio.R

class LoginViewModel(private val sessionMgr: SessionManager2) : SnackbarQueueViewModel() {

  var loading by mutableStateOf(false)
    private set
  var formValid by mutableStateOf(true)
    private set
  var emailValid by mutableStateOf(false)
    private set

  /**
   * Registration rejects passwords shorter than this, so a 5-character password fails and a
   * 6-character one passes.
   */
  private val minPasswordLength: Int = 6

  /**
   * Only onEmailChanged writes email, which keeps emailValid in step with it.
   */
  var email by mutableStateOf("")
    private set
  var name by mutableStateOf("")
  var password by mutableStateOf("")
  var confirmPassword by mutableStateOf("")

  fun clearLoading() {
    loading = false
  }

  fun register(context: Context) {
    if (!validateInput(context)) {
      return
    }
    // Email and name are trimmed before sending, but the password is sent exactly as typed.
    val email = getEmailText().trim()
    val name = name.trim()
    val password = password
    // setVisible(true) runs when the subscription starts, and setVisible(false) runs when it ends
    // by success, error or disposal.
    queue.add(
      sessionMgr.signUp(email, name, password)
        .doOnSubscribe { setVisible(true) }
        .doFinally { setVisible(false) }
        .subscribe(
          { loading = true },
          LoginErrorHandler(context, this)
        )
    ) // end of subscription
  }

  fun sendPasswordReset(context: Context) {
    val email = getEmailText().trim()
    if (email.isEmpty()) {
      val msg = context.getString(R.string.EmailAddressCannotBeBlank)
      showMessage(msg)
      return
    }
    // Unlike registration, this path checks the address format itself, and a blank address gets
    // its own message first.
    if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
      val msg = context.getString(R.string.InvalidEmailAddressMsg)
      showMessage(msg)
      return
    } // end of validation of email text
    queue.add(
      sessionMgr.requestPasswordReset(email)
        .doOnSubscribe { setVisible(true) }
        .doFinally { setVisible(false) }
        .subscribe(
          { formValid = false },
          PasswordResetErrorHandler(context, this)
        )
    ) // end of subscription to async task of requesting password reset
  }

  class LoginErrorHandler(
    private val context: Context,
    private val viewModel: LoginViewModel
  ) : d_2<Throwable> {

    override fun accept(t: Throwable) {
      showError(t)
    }

    fun showError(t: Throwable) {
      // A throwable with no localized message falls back to the LoginFailed string.
      val msg: String = t.localizedMessage ?: run { context.getString(R.string.LoginFailed) }
      viewModel.showMessage(msg)
    }
  }

  class PasswordResetErrorHandler(
    private val context: Context,
    private val viewModel: LoginViewModel
  ) : d_2<Throwable> {

    override fun accept(t: Throwable) {
      showError(t)
    }

    fun showError(t: Throwable) {
      val msg: String = t.localizedMessage ?: run { context.getString(R.string.LoginFailed) }
      viewModel.showMessage(msg)
    }
  }

  fun getEmailText(): String {
    return email
  }

  fun onEmailChanged(value: String) {
    email = value
    emailValid = Patterns.EMAIL_ADDRESS.matcher(value).matches()
  }

  private fun validateInput(context: Context): Boolean {
    // Checks run in order and stop at the first failure, so only one message shows, and a name
    // made only of spaces counts as blank.
    if (password.isEmpty() || password.length < minPasswordLength) {
      val msg: String = context.getString(R.string.PasswordLength6)
      showMessage(msg)
      return false
    }
    if (password != confirmPassword) {
      val msg: String = context.getString(R.string.PasswordsFailedToMatch)
      showMessage(msg)
      return false
    }
    if (name.trim().isEmpty()) {
      val msg: String = context.getString(R.string.NameCannotBeBlank)
      showMessage(msg)
      return false
    }
    return true
  }
}
