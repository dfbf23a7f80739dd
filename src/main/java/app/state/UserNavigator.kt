/*
 * Turns screen actions into route strings on a NavController, and acts only when the calling back
 * stack entry is resumed. Most methods build one fixed or id-filled route, and a few encode flags
 * as digits or query parameters. Friend requests also check the session manager: logged-out users
 * go to login, and visitors get a login prompt through loginPrompt instead. That prompt stays
 * raised until resetLoginPrompt or reset clears it, so callers that show it must clear it
 * afterwards.
 */
package app.state

import android.content.Context

import app.blog5.BlogEditMode

import app.session.SessionManager2

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds no navigation state besides the login prompt flag; every route goes to navController, and
 * the session manager is read only by the login checks.
 */
class UserNavigator(
    private val navController: NavController,
    private val context: Context,
    coroutineScope: CoroutineScope,
    private val sessionMgr: SessionManager2
) {

    /**
     * Starts false; only requestLoginIfNeeded raises it, and only resetLoginPrompt lowers it.
     */
    private val _loginPrompt = MutableStateFlow(false)
    /**
     * Read-only view for collectors. A StateFlow skips equal values, so raising it while it is
     * already true emits nothing new; it must be reset before a later prompt can be seen.
     */
    val loginPrompt: StateFlow<Boolean> = _loginPrompt

    fun resetLoginPrompt() { _loginPrompt.value = false }

    /**
     * The isOwner query parameter is filled from showTools, not from any ownership check: groupId
     * g1, showTools true and mode view give groupMembers/g1?isOwner=1&mode=view.
     */
    fun navigateToGroupMembers(groupId: String, showTools: Boolean, from: NavBackStackEntry, mode: String) {
        // As in every method here, the call is dropped when from is not resumed, so a tap that
        // arrives while its screen is not the resumed entry opens nothing.
        if (from.isResumed()) navController.navigate("groupMembers/$groupId?isOwner=${if (showTools) 1 else 0}&mode=$mode")
    }

    fun navigateToUserSearch(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("userSearch")
    }

    fun navigateToSettingsMenu(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("settingsMenu")
    }

    fun navigateToFileManager(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("fileManager")
    }

    fun navigateToPicturesBrowser(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("picturesBrowser")
    }

    fun navigateToFriendsPushSettings(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("friendsPushSettings")
    }

    fun navigateToGeneralSettings(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("generalSettings")
    }

    fun navigateToPrivacySettings(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("privacySettings")
    }

    fun navigateToBlacklist(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("blacklist")
    }

    fun navigateToSuggestions(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("suggestions")
    }

    fun navigateToSystemMessages(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("systemMessages")
    }

    fun navigateToSystemHelp(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("systemHelp")
    }

    fun navigateToAboutThisApp(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("aboutThisApp")
    }

    fun navigateToTermsOfService(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("termsOfService")
    }

    fun navigateToPrivacyPolicy(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("privacyPolicy")
    }

    fun navigateToAppRegulation(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("appRegulation")
    }

    fun navigateToFaq(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("faq")
    }

    fun navigateToChangePassword(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("changePassword")
    }

    fun navigateToDeleteAccount(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("deleteAccount")
    }

    fun navigateToEditLocation(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("editLocation")
    }

    fun navigateToEditProfile(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("editProfile")
    }

    fun navigateToLogin(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("login")
    }

    fun navigateToResetPassword(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("resetPassword")
    }

    fun navigateToChatSettings(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("chatSettings")
    }

    fun navigateToMemberCenter(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("memberCenter")
    }

    fun navigateToMemberLevel(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("memberLevel")
    }

    fun navigateToMemberStatus(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("memberStatus")
    }

    fun navigateToVersionCheck(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("versionCheck")
    }

    fun navigateToUserLikesMe(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("userLikesMe")
    }

    /**
     * Ids are put into the path as given, with no encoding, so a value containing / or ? changes
     * which route is matched.
     */
    fun navigateToEditAlbum(albumId: String, from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("userEditAlbum/$albumId")
    }

    fun navigateToUserReport(userId: String, from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("userReport/$userId")
    }

    fun navigateToGroupChat(groupId: String, from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("groupChat/$groupId")
    }

    fun navigateToChat(palId: String, from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("chat/$palId")
    }

    /**
     * The route string is draviVex and does not follow the method name.
     */
    fun navigateToAssistMessages(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("draviVex")
    }

    fun navigateToUserMomentList(userId: String, from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("userMomentList/$userId")
    }

    fun navigateToUserMoment(userId: String, blogId: String, from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("userMoment/$userId/$blogId")
    }

    fun navigateToAddAlbum(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("userAddAlbum")
    }

    fun navigateToUserAlbum(userId: String, from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("userAlbum/$userId")
    }

    /**
     * With the default mode, userId u1 and albumId a1 give
     * userAlbumPictures/u1/a1?albumPicturesMode=edit.
     */
    fun navigateToAlbumPictures(userId: String, albumId: String, from: NavBackStackEntry, mode: String = "edit") {
        if (!from.isResumed()) return
        val route = "userAlbumPictures/$userId/$albumId"
        navController.navigate("$route?albumPicturesMode=$mode")
    }

    fun navigateToUserBlog(userId: String, blogId: String, from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("userBlog/$userId/$blogId")
    }

    fun navigateToUserBlogList(userId: String, from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("userBlogList/$userId")
    }

    /**
     * The two flags are path segments with different encodings: isOwner is 1 or 0, and showTools
     * is 1 or -1. With isOwner false and showTools false, blogId b1 gives
     * userBlogReviewers/b1/0/-1.
     */
    fun navigateToBlogReviewers(isOwner: Boolean, blogId: String, showTools: Boolean, from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("userBlogReviewers/$blogId/${if (isOwner) "1" else "0"}/${if (!showTools) "-1" else "1"}")
    }

    fun navigateToBlogComments(isOwner: Boolean, blogId: String, from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("userBlogComments/$blogId/${if (isOwner) "1" else "0"}")
    }

    /**
     * With isOwner true, blogId null and the default mode, the route is blogEdit/1/0/ followed by
     * the value of BlogEditMode.TEXT.
     */
    fun navigateToBlogEdit(isOwner: Boolean, blogId: String?, from: NavBackStackEntry, mode: BlogEditMode = BlogEditMode.TEXT) {
        // a missing blog id is sent as "0"
        if (from.isResumed()) navController.navigate("blogEdit/${if (isOwner) "1" else "0"}/${blogId ?: "0"}/${mode.value}")
    }

    fun navigateToUserDetail(userId: String, from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("userDetail/$userId")
    }

    fun navigateToZalnoTra(userId: String, from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("zalnoTra/$userId")
    }

    fun navigateToGroupDetail(groupId: String, from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("groupDetail/$groupId")
    }

    fun navigateToGroupCreate(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("groupCreate")
    }

    fun navigateToGroupFind(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("groupFind")
    }

    fun navigateToGroupRequests(from: NavBackStackEntry) {
        if (from.isResumed()) navController.navigate("groupRequest")
    }

    /**
     * The checks run in order: if from is not resumed, nothing happens; a logged-out user goes to
     * the login route; a logged-in visitor gets the prompt and stays on the current screen; any
     * other logged-in user reaches the request screen.
     */
    fun navigateToSendFriendRequest(userId: String, from: NavBackStackEntry) {
        if (!from.isResumed()) return
        // This must come before requestLoginIfNeeded, which returns false for logged-out users and
        // would otherwise let them through to the request screen.
        if (!sessionMgr.isLoggedIn()) {
            navController.navigate("login")
            return
        }
        // 遊客登入置入登入提示, 不可送出交友要求
        if (!requestLoginIfNeeded())
            navController.navigate("userSendFriendRequest/$userId")
    }

    // The names under which the compiled screens (unnamed/AdTracker.java) call the same things.
    /** The nav controller that the compiled screens open routes on. */
    @JvmField
    val tracker: NavController = navController

    /** The session manager that the compiled screens read the login state from. */
    @JvmField
    val userState: SessionManager2 = sessionMgr

    /**
     * Behaves the same as navigateToLogin, under another name for callers that use it.
     */
    fun logLogin(from: NavBackStackEntry) = navigateToLogin(from)

    /**
     * Forwards unchanged to navigateToZalnoTra.
     */
    fun logZalnoTra(userId: String, from: NavBackStackEntry) = navigateToZalnoTra(userId, from)

    /** True when the login prompt is raised for a visitor, as requestLoginIfNeeded. */
    fun markAvailable(): Boolean = requestLoginIfNeeded()

    /**
     * Same as resetLoginPrompt: lowers the prompt flag.
     */
    fun reset() = resetLoginPrompt()

    /**
     * login: 登入狀態
     * isVisitor: 遊客登入
     */
    fun requestLoginIfNeeded(): Boolean {
        // A logged-out user gets false and no prompt, so callers that must stop such users have to
        // check isLoggedIn first, as navigateToSendFriendRequest does.
        if (!sessionMgr.isLoggedIn()) return false
        // Only a logged-in visitor raises the prompt; a true result tells the caller to stop the
        // action.
        if (sessionMgr.isVisitor()) {
            _loginPrompt.value = true
            return true
        }
        // A logged-in user who is not a visitor passes through without a prompt.
        return false
    }
}
