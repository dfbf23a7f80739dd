/*
 * Runs a multi-step login screen. Each sign-in entry point subscribes to a SessionManager2 call
 * that emits a Boolean, wraps it in setVisible(true)/setVisible(false), sends a true result to the
 * LoginSuccess step and sends any error to showAuthError. That error path can start an e-mail
 * lookup. The lookup stores a pending account or e-mail and moves to the LinkAccount or
 * SignUpAccount step, where continueLinkAccount or the sign-up flow reads the stored value back.
 * The current step is published through loginStep, stepHistory records navigateTo calls so
 * onBackPressed can step back, and every subscription is handed to queue.
 */
package login

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import account.RegistrationData
import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.lifecycle.SavedStateHandle
import app.chat.base.SnackbarQueueViewModel
import app.config.AuthMethod
import app.login.OAuthManager
import app.net.InvalidInputException
import app.net.InvalidParamException2
import app.net.UserNotFoundException
import app.profile.UserMetaData
import app.session.SessionManager2
import app.util.AppLog
import login.subviews.PasswordResetViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import prefs.PrefKey
import prefs.SharedPrefsSettings

class LoginViewModel2(
    private val sessionMgr: SessionManager2,
    private val prefsStore: SharedPrefsSettings,
    savedStateHandle: SavedStateHandle
) : SnackbarQueueViewModel() {

    /**
     * The loading and submitting flags change only through setLoading and setSubmitting from
     * outside; the auth calls here use setVisible instead.
     */
    private val loadingState = MutableStateFlow(false)
    private val submittingState = MutableStateFlow(false)
    /**
     * Current step observed by the UI; it starts at SocialLogin, matching the first stepHistory
     * entry added in init.
     */
    private val loginStep = MutableStateFlow(EmojiType.SocialLogin)
    /**
     * Back stack for onBackPressed. Only navigateTo appends to it; setSocialLoginEnabled,
     * resetSocialLogin and emitLoginSuccess change loginStep without touching it.
     */
    private val stepHistory = mutableListOf<EmojiType>()
    /**
     * Set by checkEmailAndLink when a lookup finds an account, and read by continueLinkAccount.
     */
    private var pendingAccount: UserMetaData? = null
    private var pendingEmail: String? = null
    /**
     * Kept so resetSocialLogin can remove the signUpEmails subscription from queue; it is non-null
     * only after getEmailFlow has created the flow.
     */
    private var sessionSubscription: Disposable? = null
    private var emailFlow: PasswordResetViewModel? = null

    init {
        stepHistory += EmojiType.SocialLogin
    }

    fun continueWithFacebook(context: Context) {
        queue.add(
            sessionMgr
                .continueWithSession(AuthMethod.FACEBOOK)
                .doOnSubscribe(Consumer { setVisible(true) })
                .doFinally { setVisible(false) }
                .doOnSubscribe(Consumer {
                    AppLog.log("[FBLoginTrace] LoginViewModel continueWithFacebookSession subscribe")
                })
                .subscribe(
                    Consumer {
                        AppLog.log("[FBLoginTrace] LoginViewModel continueWithFacebookSession success ret=$it")
                        // Only a true result advances to LoginSuccess; false ends the call with
                        // the indicator hidden by doFinally and no message shown.
                        if (it) {
                            emitLoginSuccess()
                        }
                    },
                    Consumer {
                        AppLog.log("[FBLoginTrace] LoginViewModel continueWithFacebookSession error=${it.localizedMessage}")
                        showAuthError(AuthMethod.FACEBOOK, context, it)
                    }
                )
        )
    }

    fun continueLinkAccount(context: Context) {
        // Without a pending account the call returns before subscribing, so nothing is shown or
        // queued.
        val account = pendingAccount ?: return
        queue.add(
            sessionMgr
                .linkAccount(account.userId)
                .doOnSubscribe(Consumer { setVisible(true) })
                .doFinally { setVisible(false) }
                .subscribe(
                    Consumer {
                        if (it) {
                            emitLoginSuccess()
                        }
                    },
                    Consumer {
                        // Passing a null auth method means a UserNotFoundException here never
                        // starts another lookup; it gets the fallback string.
                        showAuthError(null, context, it)
                    }
                )
        )
    }

    fun continueWithGoogle(activity: Activity, result: ActivityResult) {
        queue.add(
            sessionMgr
                .handleGoogleSignInResult(activity, result)
                .doOnSubscribe(Consumer { setVisible(true) })
                .doFinally { setVisible(false) }
                .subscribe(
                    Consumer {
                        if (it) {
                            emitLoginSuccess()
                        }
                    },
                    Consumer {
                        // Passing GOOGLE lets a UserNotFoundException that carries an e-mail start
                        // the account lookup in checkEmailAndLink.
                        showAuthError(AuthMethod.GOOGLE, activity, it)
                    }
                )
        )
    }

    fun loginWithPassword(context: Context, email: String, password: String) {
        queue.add(
            sessionMgr
                .loginWithPassword(email, password)
                .doOnSubscribe(Consumer { setVisible(true) })
                .doFinally { setVisible(false) }
                .subscribe(
                    Consumer {
                        if (it) {
                            emitLoginSuccess()
                        }
                    },
                    Consumer {
                        // With PASSWORD, a UserNotFoundException shows the fallback string instead
                        // of looking the e-mail up.
                        showAuthError(AuthMethod.PASSWORD, context, it)
                    }
                )
        )
    }

    /**
     * Same handling as loginWithPassword; only the session call differs, and it receives the
     * already encrypted password.
     */
    fun loginWithEncryptedPassword(context: Context, email: String, encryptedPassword: String) {
        queue.add(
            sessionMgr
                .loginWithEncryptedPassword(email, encryptedPassword)
                .doOnSubscribe(Consumer { setVisible(true) })
                .doFinally { setVisible(false) }
                .subscribe(
                    Consumer {
                        if (it) {
                            emitLoginSuccess()
                        }
                    },
                    Consumer {
                        showAuthError(AuthMethod.PASSWORD, context, it)
                    }
                )
        )
    }

    fun registerUser(context: Context, regUser: RegistrationData) {
        queue.add(
            sessionMgr
                .register(regUser)
                .doOnSubscribe(Consumer { setVisible(true) })
                .doFinally { setVisible(false) }
                .subscribe(
                    Consumer {
                        if (it) {
                            emitLoginSuccess()
                        }
                    },
                    Consumer {
                        showAuthError(null, context, it)
                    }
                )
        )
    }

    fun setLoading(value: Boolean) {
        loadingState.value = value
    }

    fun setSubmitting(value: Boolean) {
        submittingState.value = value
    }

    /**
     * Picks the first step without adding to stepHistory, so onBackPressed still returns to
     * whatever the history holds.
     */
    fun setSocialLoginEnabled(value: Boolean) {
        if (value) {
            loginStep.value = EmojiType.SocialLogin
        } else {
            loginStep.value = EmojiType.EmailLogin
        }
    }

    fun setPendingAccount(account: UserMetaData?) {
        pendingAccount = account
    }

    fun setPendingEmail(email: String?) {
        pendingEmail = email
    }

    fun getLoadingState(): StateFlow<Boolean> = loadingState

    fun getSubmittingState(): StateFlow<Boolean> = submittingState

    fun getLoginStep(): StateFlow<EmojiType> = loginStep

    fun getPendingAccount(): UserMetaData? = pendingAccount

    fun getPendingEmail(): String? = pendingEmail

    // Created on first use; e-mails reported by the session move the flow to the sign-up step.
    fun getEmailFlow(): PasswordResetViewModel {
        // Later calls get the cached instance, so the signUpEmails subscription below is made once
        // per created flow.
        val existing = emailFlow
        if (existing != null) {
            return existing
        }
        val created = PasswordResetViewModel(sessionMgr, this, prefsStore)
        emailFlow = created
        // Each e-mail emitted by signUpEmails is stored as the pending e-mail and pushes
        // SignUpAccount onto the history. The disposable is kept both in queue and in
        // sessionSubscription.
        sessionSubscription = sessionMgr
            .signUpEmails()
            .subscribe {
                setPendingEmail(it)
                navigateTo(EmojiType.SignUpAccount)
            }.also { queue.add(it) }
        return created
    }

    fun getAppName(): String = "English Corner"

    fun getSavedEmail(): String {
        // Falls back to an empty string when nothing is stored, while getSavedPassword passes a
        // missing value through as null.
        return prefsStore.get(PrefKey.SESSION_EMAIL.key) ?: ""
    }

    fun getSavedPassword(): String? {
        return prefsStore.get(PrefKey.SESSION_PWD.key)
    }

    fun prepareGoogleSignIn(activity: Activity): OAuthManager {
        // Google sign-in has to be initialised on the session before its OAuthManager is fetched.
        sessionMgr.initGoogleSignIn(activity)
        return sessionMgr.getOAuthManager()
    }

    fun navigateTo(value: EmojiType) {
        // Appends even when value equals the current step, so two navigations to one step take two
        // back presses to leave it.
        stepHistory += value
        loginStep.value = value
    }

    /** Back to the step before the current one. */
    fun onBackPressed() {
        // The first entry is never removed, which keeps last() below from failing on an empty
        // list. Example: with history [SocialLogin, LinkAccount, SignUpAccount], one press drops
        // SignUpAccount and shows LinkAccount. With only [SocialLogin], the press keeps it and
        // shows SocialLogin again.
        if (stepHistory.size > 1) stepHistory.removeAt(stepHistory.lastIndex)
        loginStep.value = stepHistory.last()
    }

    fun resetSocialLogin() {
        // Ends the email step with its subscription, so a later getEmailFlow call starts it afresh.
        // Removing it from the queue also disposes it.
        sessionSubscription?.let { queue.remove(it) }
        // Clearing both fields means the next getEmailFlow builds a new PasswordResetViewModel and
        // subscribes again.
        sessionSubscription = null
        emailFlow = null
        loginStep.value = EmojiType.SocialLogin
    }

    fun emitLoginSuccess() {
        // The history is untouched. With [SocialLogin, LinkAccount], a back press after success
        // removes LinkAccount and shows SocialLogin.
        loginStep.value = EmojiType.LoginSuccess
    }

    // For Google and Facebook, an unknown account with a known e-mail is looked up for linking.
    fun showAuthError(authMethod: AuthMethod?, context: Context, throwable: Throwable) {
        // Read before branching; it is used when an InvalidInputException has a null message and
        // for every unmatched exception type.
        val generic = context.getString(2131886272)
        when (throwable) {
            is InvalidParamException2 -> {
                val msg = context.getString(2131886278)
                showMessage(msg)
            }
            is UserNotFoundException -> {
                val provider = authMethod
                // Only GOOGLE and FACEBOOK reach the lookup. PASSWORD and null auth methods get
                // the fallback string, as does an exception without an e-mail.
                if (provider == AuthMethod.GOOGLE || provider == AuthMethod.FACEBOOK) {
                    val email = throwable.email
                    if (email != null) {
                        checkEmailAndLink(context, email)
                    } else {
                        val fallback = context.getString(2131886786)
                        showMessage(fallback)
                    }
                } else {
                    val fallback = context.getString(2131886786)
                    showMessage(fallback)
                }
            }
            is InvalidInputException -> {
                // Shows the exception's own message as it is.
                val message = throwable.message ?: generic
                showMessage(message)
            }
            else -> showMessage(generic)
        }
    }

    private fun checkEmailAndLink(context: Context, email: String) {
        queue.add(
            sessionMgr
                .findAccountByEmail(email)
                .doOnSubscribe(Consumer { setVisible(true) })
                .doFinally { setVisible(false) }
                .subscribe(
                    Consumer {
                        // A found account is stored before navigating, so the LinkAccount step can
                        // call continueLinkAccount with it.
                        setPendingAccount(it)
                        navigateTo(EmojiType.LinkAccount)
                    },
                    Consumer {
                        // If the lookup again reports no user but carries an e-mail, the user goes
                        // to sign-up with that e-mail; any other error gets the generic string.
                        if (it is UserNotFoundException) {
                            val missingEmail = it.email
                            if (missingEmail != null) {
                                setPendingEmail(missingEmail)
                                navigateTo(EmojiType.SignUpAccount)
                            } else {
                                showMessage(context.getString(2131886272))
                            }
                        } else {
                            showMessage(context.getString(2131886272))
                        }
                    }
                )
        )
    }

    fun showUnknownError(context: Context) {
        // Uses its own string resource, not the generic one shown by showAuthError.
        val generic = context.getString(2131886305)
        showMessage(generic)
    }
}
