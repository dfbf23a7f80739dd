package app.di

import app.api.SignedRequestParams

/**
 * Provides the login info used during authentication.
 */
interface LoginProvider {
    /**
     * ServiceFactory.createLoginInfo builds this from the version manager, device manager and
     * session.
     */
    fun getLoginInfo(): SignedRequestParams
}
