package login.subviews

import android.content.Context
import login.LoginViewModel2

/** Leaves the link-account step: the found account is dropped and the social choices come back. */
internal fun LoginViewModel2.cancelLinkAccount() {
    setPendingAccount(null)
    resetSocialLogin()
}

/** Links the social sign-in to the account found for its e-mail. */
internal fun LoginViewModel2.linkAccount(context: Context) = continueLinkAccount(context)
