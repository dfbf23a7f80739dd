/*
 * Registers the friend, chat and group destinations on a navigation graph. Routes with path
 * arguments read them from the back stack entry's arguments, and they render nothing when the
 * argument is absent. The draviVex, chat and groupChat screens share one HomeViewModel, whose
 * owner is the ME route's back stack entry when that entry is on the stack. The group screens take
 * no view model; they get their APIs, data sources and repositories from
 * EnglishRadioApp.instance.container.
 */
package app.nav

import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.hilt.navigation.compose.hiltViewModel
import app.dravivex.DraviVexScreen
import app.chat.ChatScreen
import app.friends.HomeViewModel
import app.group.GroupDetailScreen
import app.group.create.CreateGroupScreen
import app.groupRequest.GroupRequestScreen
import app.groupchat.GroupChatScreen
import app.groupmembers.GroupMembersScreen
import com.valsania.englishradio.EnglishRadioApp
import brarora.FindGroupScreen
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.composable

fun NavGraphBuilder.addFriendsGraph(navController: NavController, modifier: Modifier = Modifier) {
    composable("draviVex") { backStackEntry ->
        // 优先以 ME 的 back stack entry 为 owner 来共享 HomeViewModel，找不到时退回 LocalViewModelStoreOwner
        val owner = navController.findBackStackEntry(NavRoute.ME.route) ?: LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // With the ME entry as owner, hiltViewModel returns the same instance for every
        // destination using that owner, so state persists while ME stays on the stack; with the
        // fallback owner, the instance is scoped to whatever owner the composition provides
        // instead.
        val vm: HomeViewModel = hiltViewModel(owner)
        DraviVexScreen(navController, backStackEntry, vm)
    }
    // If the arguments bundle or palId is missing, return@composable ends the destination's
    // content, so nothing is drawn instead of the chat opening with no peer.
    composable("chat/{palId}", arguments = listOf(navArgument("palId") { type = NavType.StringType })) { backStackEntry ->
        val palId = backStackEntry.arguments?.getString("palId") ?: return@composable
        // Repeats the owner lookup from draviVex so that chat reads and writes the same
        // HomeViewModel instance.
        val owner = navController.findBackStackEntry(NavRoute.ME.route) ?: LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val vm: HomeViewModel = hiltViewModel(owner)
        ChatScreen(palId, navController, backStackEntry, vm)
    }
    // Same pattern as chat, keyed by groupId, and also sharing the ME-scoped HomeViewModel.
    composable("groupChat/{groupId}", arguments = listOf(navArgument("groupId") { type = NavType.StringType })) { backStackEntry ->
        val groupId = backStackEntry.arguments?.getString("groupId") ?: return@composable
        val owner = navController.findBackStackEntry(NavRoute.ME.route) ?: LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val vm: HomeViewModel = hiltViewModel(owner)
        GroupChatScreen(groupId, navController, backStackEntry, vm)
    }
    // Unlike the chat routes, the group routes below build no view model here and take their
    // dependencies straight from the application container.
    composable("groupFind") { backStackEntry ->
        FindGroupScreen(
            navController,
            backStackEntry,
            EnglishRadioApp.instance.container.groupApi
        )
    }
    composable("groupCreate") {
        CreateGroupScreen(navController, EnglishRadioApp.instance.container.groupDataSource)
    }
    composable("groupRequest") {
        GroupRequestScreen(
            navController,
            EnglishRadioApp.instance.container.groupApi,
            EnglishRadioApp.instance.container.userDatasource,
            EnglishRadioApp.instance.container.badgeDataSource
        )
    }
    // A missing groupId leaves the destination empty, as in the chat routes.
    composable("groupDetail/{groupId}", arguments = listOf(navArgument("groupId") { type = NavType.StringType })) { backStackEntry ->
        val groupId = backStackEntry.arguments?.getString("groupId") ?: return@composable
        GroupDetailScreen(
            groupId,
            navController,
            backStackEntry,
            EnglishRadioApp.instance.container.sessionMgr,
            EnglishRadioApp.instance.container.groupRepository,
            EnglishRadioApp.instance.container.groupDataSource,
            EnglishRadioApp.instance.container.userDatasource
        )
    }
    // isOwner and mode are optional query parameters with defaults, so navigating to
    // "groupMembers/42" gives isOwner 0 and mode "view", while
    // "groupMembers/42?isOwner=1&mode=edit" overrides both.
    composable(
        "groupMembers/{groupId}?isOwner={isOwner}&mode={mode}",
        arguments = listOf(
            navArgument("groupId") { type = NavType.StringType },
            navArgument("isOwner") { type = NavType.IntType; defaultValue = 0 },
            navArgument("mode") { type = NavType.StringType; defaultValue = "view" }
        )
    ) { backStackEntry ->
        val groupId = backStackEntry.arguments?.getString("groupId") ?: return@composable
        // Only the value 1 counts as owner; any other int, or a null arguments bundle (null == 1
        // is false), yields false.
        val isOwner = backStackEntry.arguments?.getInt("isOwner", 0) == 1
        // Falls back to "view" as well, matching the declared default if the bundle lacks mode.
        val mode = backStackEntry.arguments?.getString("mode") ?: "view"
        app.groupmembers.GroupMembersScreen(
            groupId = groupId,
            isOwner = isOwner,
            mode = mode,
            navController = navController,
            backStackEntry = backStackEntry,
            sessionMgr = EnglishRadioApp.instance.container.sessionMgr,
            userDataSource = EnglishRadioApp.instance.container.userDatasource,
            snsDataSource = EnglishRadioApp.instance.container.snsDataSource,
            contactRepository = EnglishRadioApp.instance.container.contactRepository,
            groupDataSource = EnglishRadioApp.instance.container.groupDataSource
        )
    }
}
