/*
 * Drives the login flow. The current step starts at SocialLogin, and stepHistory is seeded with
 * the same step. handleLoginError turns each error type into a localized message for showError.
 * For a failed social sign-in it may instead start an account lookup whose progress and outcome
 * are handled by callback objects.
 */
package unnamed

import android.content.Context
import com.valsania.englishradio.R

class LoginViewModel(
    val sessionManager: UserSessionManager,
    val preferences: LoginPreferences?,
    arguments: NavigationArgs
) : BaseViewModel() {
    var pendingLogin: PendingLogin? = null
    var message: String? = null
    var session: LoginSession? = null
    val loadingState: ObservableState<Boolean> = newObservableState(false)
    val progressState: ObservableState<Boolean> = newObservableState(false)
    val currentStep: ObservableState<LoginEvent> = newObservableState(LoginEvent.SocialLogin)
    val stepHistory: ArrayList<LoginEvent> = arrayListOf(LoginEvent.SocialLogin)

    fun setLoginSuccess() {
        currentStep.update(null, LoginEvent.LoginSuccess)
    }

    fun handleLoginError(method: AuthMethod?, context: Context, error: Throwable) {
        // Resolved up front because both the server-message case and the fallback case use it.
        val defaultMessage = context.getString(R.string.error_failedToConnect)
        when (error) {
            is InvalidCredentials -> {
                val localized = context.getString(R.string.error_incorrect_login)
                showError(localized)
            }
            is AccountNotFound -> {
                // Only social sign-ins can look up the account behind the failed login.
                val canLookUp = when (method) {
                    // A null method falls into the else branch and is treated as non-social.
                    AuthMethod.GOOGLE, AuthMethod.FACEBOOK -> true
                    else -> false
                }
                if (canLookUp) {
                    val accountId = error.accountId
                    if (accountId != null) {
                        // The subscription is kept in the view model's disposables collection
                        // rather than dropped.
                        val disposables = disposables()
                        val lookup = sessionManager.lookupAccount(accountId)
                        // The lookup is wrapped twice: first with a hook and then with an action,
                        // both of which take this view model, before the success and failure
                        // handlers are subscribed.
                        val started = SingleWithHook(lookup, LoginProgressHook(this, 0), 1)
                        val finished = SingleWithAction(started, LoginProgressAction(this, 2), 0)
                        disposables.add(
                            finished.subscribe(
                                AccountLookupSuccess(this, 0),
                                AccountLookupFailure(this, context, 0)
                            )
                        )
                    } else {
                        // Without an account id there is nothing to look up, so the same not-exist
                        // message as the non-social case is shown.
                        showError(context.getString(R.string.text_account_not_exist))
                    }
                } else {
                    showError(context.getString(R.string.text_account_not_exist))
                }
            }
            is ServerMessageError -> {
                val errorMessage = error.message
                // A server error without a message falls back to the generic connection error.
                showError(errorMessage ?: defaultMessage)
            }
            else -> {
                showError(defaultMessage)
            }
        }
    }
}
