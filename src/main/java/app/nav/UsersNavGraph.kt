/*
 * Registers one composable destination per route string. When a navigate call matches a route, the
 * lambda passes the shared NavHostController and the matched back-stack entry to the screen, which
 * uses the controller for onward navigation and the entry for its arguments. Path placeholders
 * such as {userId} are required, so a call that leaves out a segment matches no destination, while
 * the single query argument may be omitted. Values arrive as strings, and a screen that needs a
 * number has to parse it itself.
 */
package app.nav

import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.album.AddAlbumScreen
import app.album.EditAlbumScreen
import app.album.UserAlbumListScreen
import app.album.UserAlbumPicturesCollectionScreen
import app.blog.comments.BlogAllCommentsScreen
import app.blog.comments.BlogReviewersScreen
import app.blog.comments.BlogVideoFullscreenScreen
import app.blog.comments.UserBlogListScreen
import app.blog.comments.UserMomentListScreen
import app.blogedit.BlogEditScreen
import app.feedback.AboutThisAppScreen
import app.feedback.AppRegulationScreen
import app.feedback.FaqScreen
import app.feedback.OtherAppsScreen
import app.feedback.PrivacyPolicyScreen
import app.feedback.SuggestionsScreen
import app.feedback.SystemHelpScreen
import app.feedback.SystemMessagesScreen
import app.feedback.TermsOfServiceScreen
import app.feedback.VersionCheckScreen
import app.find.report.ReportUserScreen
import app.images.PicturesBrowserScreen
import app.profile2.EditLocationScreen
import app.profile2.EditProfileScreen
import app.settings.ui.SettingsScreen
import app.zalnotra.compose.ZalnoTraScreen
import filemanager.FileManagerScreen
import filemanager.GeneralSettingsScreen
import find.SearchUserScreen
import find.UserDetailScreen
import find.UserLikesMeScreen
import friendrequest.SendFriendRequestScreen
import login.LoginScreen
import login.ResetPasswordScreen
import privacysettings.BlacklistScreen
import privacysettings.ChangePasswordScreen
import privacysettings.ChatSettingsScreen
import privacysettings.DeleteAccountScreen
import privacysettings.FriendsPushSettingsScreen
import privacysettings.MemberCenterScreen
import privacysettings.MemberLevelScreen
import privacysettings.MemberStatusScreen
import privacysettings.PrivacySettingsScreen

/**
 * The account, settings, user, album and blog routes that app/state/UserNavigator navigates to.
 * Every argument is a string; a screen's view model reads it from its SavedStateHandle.
 */
fun NavGraphBuilder.addUsersGraph(navController: NavHostController, modifier: Modifier = Modifier) {
    // Account and settings
    composable("login") { from -> LoginScreen(navController, from) }
    // Like login, these routes carry no arguments, so each screen is reached by its bare name and
    // gets nothing from the route itself.
    composable("memberCenter") { from -> MemberCenterScreen(navController, from) }
    composable("settingsMenu") { from -> SettingsScreen(navController, from) }
    composable("memberStatus") { from -> MemberStatusScreen(navController, from) }
    composable("memberLevel") { from -> MemberLevelScreen(navController, from) }
    composable("chatSettings") { from -> ChatSettingsScreen(navController, from) }
    composable("privacySettings") { from -> PrivacySettingsScreen(navController, from) }
    composable("friendsPushSettings") { from -> FriendsPushSettingsScreen(navController, from) }
    composable("blacklist") { from -> BlacklistScreen(navController, from) }
    composable("deleteAccount") { from -> DeleteAccountScreen(navController, from) }
    composable("generalSettings") { from -> GeneralSettingsScreen(navController, from) }
    composable("fileManager") { from -> FileManagerScreen(navController, from) }
    composable("systemHelp") { from -> SystemHelpScreen(navController, from) }
    composable("systemMessages") { from -> SystemMessagesScreen(navController, from) }
    composable("suggestions") { from -> SuggestionsScreen(navController, from) }
    composable("termsOfService") { from -> TermsOfServiceScreen(navController, from) }
    composable("privacyPolicy") { from -> PrivacyPolicyScreen(navController, from) }
    composable("appRegulation") { from -> AppRegulationScreen(navController, from) }
    composable("faq") { from -> FaqScreen(navController, from) }
    composable("otherApps") { from -> OtherAppsScreen(navController, from) }
    composable("versionCheck") { from -> VersionCheckScreen(navController, from) }
    composable("aboutThisApp") { from -> AboutThisAppScreen(navController, from) }
    composable("resetPassword") { from -> ResetPasswordScreen(navController, from) }
    composable("changePassword") { from -> ChangePasswordScreen(navController, from) }
    composable("editProfile") { from -> EditProfileScreen(navController, from) }
    composable("editLocation") { from -> EditLocationScreen(navController, from) }

    // Users, albums, blogs and moments
    composable("userDetail/{userId}", arguments = stringArgs("userId")) { from ->
        UserDetailScreen(navController, from)
    }
    composable("userLikesMe") { from -> UserLikesMeScreen(navController, from) }
    composable("userSearch") { from -> SearchUserScreen(navController, from) }
    // userReport, userSendFriendRequest and zalnoTra each take only the user id, in the same
    // single-segment form as userDetail.
    composable("userReport/{userId}", arguments = stringArgs("userId")) { from ->
        ReportUserScreen(navController, from)
    }
    composable("userSendFriendRequest/{userId}", arguments = stringArgs("userId")) { from ->
        SendFriendRequestScreen(navController, from)
    }
    composable("zalnoTra/{userId}", arguments = stringArgs("userId")) { from ->
        ZalnoTraScreen(navController, from)
    }
    composable("userAlbum/{userId}", arguments = stringArgs("userId")) { from ->
        UserAlbumListScreen(navController, from)
    }
    // Adding an album needs no id, while editing takes the album's id as its only path segment.
    composable("userAddAlbum") { from -> AddAlbumScreen(navController, from) }
    composable("userEditAlbum/{albumId}", arguments = stringArgs("albumId")) { from ->
        EditAlbumScreen(navController, from)
    }
    // albumPicturesMode is a query argument, so it may be left out of the route.
    composable(
        "userAlbumPictures/{userId}/{albumId}?albumPicturesMode={albumPicturesMode}",
        arguments = stringArgs("userId", "albumId") +
            navArgument("albumPicturesMode") { type = NavType.StringType; nullable = true },
    ) { from ->
        UserAlbumPicturesCollectionScreen(navController, from)
    }
    // Neither picturesBrowser nor blogVideoFullscreen names an argument, so the route string
    // carries no item for them to show.
    composable("picturesBrowser") { from -> PicturesBrowserScreen(navController, from) }
    composable("userBlogList/{userId}", arguments = stringArgs("userId")) { from ->
        UserBlogListScreen(navController, from)
    }
    // This is the same screen as userBlogList; this route adds blogId, so the screen sees blogId
    // only when it is opened through here and must cope with its absence otherwise.
    composable("userBlog/{userId}/{blogId}", arguments = stringArgs("userId", "blogId")) { from ->
        UserBlogListScreen(navController, from)
    }
    composable("userMomentList/{userId}", arguments = stringArgs("userId")) { from ->
        UserMomentListScreen(navController, from)
    }
    // The moment routes mirror the blog ones: one screen serves both the list and a single moment
    // picked by blogId.
    composable("userMoment/{userId}/{blogId}", arguments = stringArgs("userId", "blogId")) { from ->
        UserMomentListScreen(navController, from)
    }
    // Argument order here is blogId then ispublic, the reverse of blogEdit below, so each path has
    // to be built in its own route's order; for blog 42 with ispublic 1 the path is
    // userBlogComments/42/1.
    composable("userBlogComments/{blogId}/{ispublic}", arguments = stringArgs("blogId", "ispublic")) { from ->
        BlogAllCommentsScreen(navController, from)
    }
    composable("blogVideoFullscreen") { from -> BlogVideoFullscreenScreen(navController, from) }
    // Here ispublic comes first, then blogId and mode, so the same values as above become
    // blogEdit/1/42/ followed by the mode.
    composable("blogEdit/{ispublic}/{blogId}/{mode}", arguments = stringArgs("ispublic", "blogId", "mode")) { from ->
        BlogEditScreen(navController, from)
    }
    // There are three required segments, in the order blogId, ispublic, review; a navigate call
    // with fewer segments finds no destination.
    composable(
        "userBlogReviewers/{blogId}/{ispublic}/{review}",
        arguments = stringArgs("blogId", "ispublic", "review"),
    ) { from ->
        BlogReviewersScreen(navController, from)
    }
}

/**
 * Builds one NamedNavArgument per name, typed as a string and left non-nullable with no default,
 * which is what makes each path placeholder required; stringArgs("userId", "blogId") yields a
 * two-element list, which the album route extends with +.
 */
private fun stringArgs(vararg names: String) = names.map { navArgument(it) { type = NavType.StringType } }
