/*
 * Adds user metadata lookup to SnackbarManagerBase by passing the id straight to
 * UserDataSource.getUser.
 */
package app.chat.base

import app.profile.UserMetaData
import app.user.UserDataSource

abstract class UserSnackbarManager(private val userDataSource: UserDataSource) : SnackbarManagerBase() {
    fun getUserMetaData(userId: String): UserMetaData {
        return userDataSource.getUser(userId)
    }
}
