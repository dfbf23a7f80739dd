/*
 * Keeps seven boolean settings flows and a list of users, filled from stored user settings and the
 * blog data source when the view model is built. Each setter writes its flow and then sends all
 * seven values to the server through blogDataSource.updateSettings, with the visible flag raised
 * while the request runs. The subscription goes into the queue inherited from SnackbarManagerBase.
 * On success the response's non-null fields are written back into the stored settings; on failure
 * an error message is shown and the flows keep the values the user set.
 */
package app.jalsator

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.content.Context
import app.blog2.BlogDataSource
import app.chat.base.SnackbarManagerBase
import app.feed.response.NotificationSettingsResponse
import app.profile.UserMetaData
import app.session.SessionManager2
import app.user.UserDataSource
import app.util.ErrorMessages
import kotlinx.coroutines.flow.MutableStateFlow

class JalsaTorViewModel(
    private val appContext: Context,
    private val sessionMgr: SessionManager2,
    private val blogDataSource: BlogDataSource,
    private val userDataSource: UserDataSource
) : SnackbarManagerBase() {

    val commentsEnabled = MutableStateFlow(false)
    val likesVisible = MutableStateFlow(false)
    val profileVisible = MutableStateFlow(false)
    val notificationsEnabled = MutableStateFlow(true)
    val emailNotifications = MutableStateFlow(false)
    val pushNotifications = MutableStateFlow(false)
    val shareEnabled = MutableStateFlow(false)
    val users = MutableStateFlow<List<UserMetaData>>(emptyList())

    /**
     * Settings are read before users, and both loads run synchronously inside the constructor.
     */
    init {
        loadSettingsFromPrefs()
        loadUsers()
    }

    fun loadUsers() {
        // Each id from the blog data source is looked up one by one, and the list keeps the order
        // of getUserIds.
        users.value = blogDataSource.getUserIds().map { userDataSource.getUser(it) }
    }

    fun removeUser(userId: String) {
        blogDataSource.removeUserId(userId)
        // Reloading after the removal keeps users in step with the data source.
        loadUsers()
    }

    fun saveSettings() {
        // Both callbacks clear the flag, so it is lowered whether the request succeeds or fails.
        setVisible(true)
        queue.add(
            blogDataSource.updateSettings(
                commentsEnabled.value,
                likesVisible.value,
                profileVisible.value,
                notificationsEnabled.value,
                emailNotifications.value,
                pushNotifications.value,
                shareEnabled.value
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                setVisible(false)
                applySettings(response)
            }, { error ->
                setVisible(false)
                showMessage(ErrorMessages.getErrorMessage(appContext, error))
            })
        )
    }

    /**
     * Every setter sends the full set of seven values, not just the one that changed, so quick
     * toggles start one request each.
     */
    fun setCommentsEnabled(enabled: Boolean) {
        commentsEnabled.value = enabled
        saveSettings()
    }

    fun setLikesVisible(visible: Boolean) {
        likesVisible.value = visible
        saveSettings()
    }

    fun setProfileVisible(visible: Boolean) {
        profileVisible.value = visible
        saveSettings()
    }

    fun setNotificationsEnabled(enabled: Boolean) {
        notificationsEnabled.value = enabled
        saveSettings()
    }

    fun setEmailNotifications(enabled: Boolean) {
        emailNotifications.value = enabled
        saveSettings()
    }

    fun setPushNotifications(enabled: Boolean) {
        pushNotifications.value = enabled
        saveSettings()
    }

    fun setShareEnabled(enabled: Boolean) {
        shareEnabled.value = enabled
        saveSettings()
    }

    fun applySettings(response: NotificationSettingsResponse) {
        // With no stored user settings, the response is dropped.
        val user = sessionMgr.store().getUserSettings() ?: return
        // A field equal to 1 becomes true and any other number becomes false, so a pushBlogComment
        // of 0 calls setPushOnComment(false); a null field leaves the stored value untouched.
        if (response.pushBlogComment != null) user.jalsaTor.setPushOnComment(response.pushBlogComment!!.toInt() == 1)
        if (response.pushBlogReview != null) user.jalsaTor.setPushOnReview(response.pushBlogReview!!.toInt() == 1)
        if (response.pushBlogTip != null) user.jalsaTor.setPushOnTip(response.pushBlogTip!!.toInt() == 1)
        if (response.msgFriendBlog != null) user.jalsaTor.setMsgFriendPostEnabled(response.msgFriendBlog!!.toInt() == 1)
        if (response.pushMomentComment != null) user.momentSettings.setPushOnComment(response.pushMomentComment!!.toInt() == 1)
        if (response.pushMomentReview != null) user.momentSettings.setPushOnReview(response.pushMomentReview!!.toInt() == 1)
        if (response.pushMomentTip != null) user.momentSettings.setPushOnTip(response.pushMomentTip!!.toInt() == 1)
    }

    fun loadSettingsFromPrefs() {
        // With no stored user settings, the flows keep their initial values: notificationsEnabled
        // true and the rest false.
        val user = sessionMgr.store().getUserSettings() ?: return
        val jalsaTor = user.jalsaTor
        val momentSettings = user.momentSettings
        // Flows map in updateSettings argument order to jalsaTor isPushOnComment,
        // isPushOnReview, isPushOnTip, isMsgFriendPostEnabled, then the momentSettings push
        // fields.
        commentsEnabled.value = jalsaTor.isPushOnComment()
        likesVisible.value = jalsaTor.isPushOnReview()
        profileVisible.value = jalsaTor.isPushOnTip()
        notificationsEnabled.value = jalsaTor.isMsgFriendPostEnabled()
        emailNotifications.value = momentSettings.isPushOnComment()
        pushNotifications.value = momentSettings.isPushOnReview()
        shareEnabled.value = momentSettings.isPushOnTip()
    }
}
