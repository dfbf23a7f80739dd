package app.login

import app.config.AccountInfo
import io.reactivex.rxjava3.core.Single

// A sign-in provider (Google, Facebook): the account of the user signed in with it.
interface LoginProvider {
    fun login(): Single<AccountInfo>
}
