/*
 * Serves four uses of the member list, picked by the mode string: "view", "invite", "remove" and
 * "transfer". A GroupMembersViewModel remembered per group and mode holds the group's members, the
 * user's contacts, the selections and a busy flag; the group id reaches it through an effect.
 * Invite and remove run their calls through the view model and report back when done, while
 * transfer only picks a member and sends the choice back. sendBack writes the result into the
 * previous back stack entry's saved state and pops this screen, which is how the detail screen
 * learns of it.
 */
package app.groupmembers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.chat.base.rememberSnackbarManagerState
import app.contacts3.ContactSyncApi
import app.group2.GroupDataSource2
import app.repository.ContactRepository
import app.session.SessionManager2
import app.state.rememberUserNavigator
import app.ui.user.UserCircleImageView
import app.user.UserDataSource

/**
 * The members of a group, in one of four modes: "view" lists them, "invite" picks contacts to
 * invite, "remove" picks members to remove, "transfer" picks the new owner. Results go back to
 * the group detail screen through its saved state (the nonces it watches).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GroupMembersScreen(
    groupId: String,
    isOwner: Boolean,
    mode: String,
    navController: NavController,
    backStackEntry: NavBackStackEntry,
    sessionMgr: SessionManager2,
    userDataSource: UserDataSource,
    snsDataSource: ContactSyncApi,
    contactRepository: ContactRepository,
    groupDataSource: GroupDataSource2
) {
    // The flag passed in is true only in invite mode; a new group id or mode builds a new view
    // model.
    val vm = remember(groupId, mode) {
        GroupMembersViewModel(sessionMgr, userDataSource, snsDataSource, contactRepository, groupDataSource, mode == "invite")
    }
    val navigator = rememberUserNavigator(navController)
    val snackbar = rememberSnackbarManagerState(vm)
    // Here the view model's candidates are the group's members and its members are the user's
    // contacts, which is how the invite filter below uses them.
    val groupMembers by vm.candidates.collectAsState()
    val contacts by vm.members.collectAsState()
    val selectedIds by vm.selectedIds.collectAsState()
    val selectedRemoveIds by vm.selectedRemoveIds.collectAsState()
    val selectedUserId by vm.selectedUserId.collectAsState()
    // While busy, invite and remove are disabled; the transfer button does not depend on it.
    val busy by vm.getVisible().collectAsState()

    // The view model is built without the group id; this hands it over once per group id, after
    // the first composition.
    LaunchedEffect(groupId) {
        vm.setGroupId(groupId)
    }

    // The detail screen reads these keys from its own entry, the one below this screen.
    fun sendBack(key: String, extra: Map<String, String> = emptyMap()) {
        // With no entry below this one the handle is null, so nothing is written, but the screen
        // still pops.
        val handle = navController.previousBackStackEntry?.savedStateHandle
        // Extras go in before the nonce, so by the time the detail screen sees the nonce change
        // its extras are already there.
        extra.forEach { (k, v) -> handle?.set(k, v) }
        // The current time serves as the nonce, so sending the same result twice still writes a
        // new value that the detail screen can notice.
        handle?.set(key, System.currentTimeMillis())
        navController.popBackStack()
    }

    // Falls back from the group nickname to the user's non-blank nickname and then to the id: an
    // empty group nickname with a null nickname gives the user id.
    fun nameOf(userId: String, groupNickName: String): String =
        groupNickName.ifBlank { userDataSource.getUser(userId).nickName?.takeIf { it.isNotBlank() } ?: userId }

    // Invite needs at least one contact picked and no work running; remove also needs the user to
    // be the owner. Transfer needs the owner and a picked member, and makes no call itself: it
    // sends back the chosen id and display name with the nonce.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (mode == "invite") "Invite" else "Members") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }, content = GroupMembersComposables.backIconLambda)
                },
                actions = {
                    when (mode) {
                        "invite" -> TextButton(
                            onClick = { vm.inviteMembers { sendBack("groupInviteSentNonce") } },
                            enabled = !busy && selectedIds.isNotEmpty(),
                            content = GroupMembersComposables.textButtonLambda
                        )
                        "remove" -> TextButton(
                            onClick = { vm.removeMembers { sendBack("groupMembersUpdatedNonce") } },
                            enabled = !busy && selectedRemoveIds.isNotEmpty() && isOwner,
                            content = GroupMembersComposables.textButtonLambda
                        )
                        "transfer" -> TextButton(
                            onClick = {
                                val target = selectedUserId ?: return@TextButton
                                val member = groupMembers.firstOrNull { it.userId == target }
                                sendBack(
                                    "groupTransferOwnerNonce",
                                    mapOf(
                                        "groupTransferOwnerId" to target,
                                        "groupTransferOwnerName" to nameOf(target, member?.groupNickName.orEmpty())
                                    )
                                )
                            },
                            enabled = selectedUserId != null && isOwner,
                            content = GroupMembersComposables.textButtonLambda
                        )
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbar.hostState, snackbar = GroupMembersComposables.contactItemLambda) }
    ) { padding ->
        if (busy && groupMembers.isEmpty() && contacts.isEmpty()) {
            // The spinner replaces the list only while busy with both lists empty; return@Scaffold
            // skips the list below.
            CircularProgressIndicator(Modifier.padding(padding).padding(24.dp))
            return@Scaffold
        }
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            // Invite mode lists contacts; every other mode lists the group's members.
            if (mode == "invite") {
                // Contacts already in the group are not offered.
                val memberIds = groupMembers.map { it.userId }.toSet()
                // With members a and b and contacts b and c, only c is offered.
                val invitable = contacts.filter { it.userId !in memberIds }
                // The empty-state item appears when every contact is already a member or there are
                // no contacts.
                if (invitable.isEmpty()) item(content = GroupMembersComposables.emptyListLambda)
                items(invitable, key = { it.userId }) { candidate ->
                    MemberRow(
                        imageUrl = candidate.userMetaData.thumbUrl,
                        name = candidate.userMetaData.nickName ?: candidate.userId,
                        checked = candidate.userId in selectedIds,
                        onClick = { vm.toggleMemberSelection(candidate.userId) }
                    )
                }
            } else {
                // Removing or handing over to oneself is not offered.
                val shown = if (mode == "view") groupMembers else groupMembers.filter { it.userId != vm.currentUserId }
                // In remove or transfer mode, a group whose only member is the current user shows
                // the empty state.
                if (shown.isEmpty()) item(content = GroupMembersComposables.emptyListLambda)
                // Keyed by user id, so each member must appear only once in the list.
                items(shown, key = { it.userId }) { member ->
                    val user = userDataSource.getUser(member.userId)
                    // The row prefers the thumbnail over the full image. In view mode checked is
                    // null, so no checkbox shows and a tap opens the member's detail screen.
                    MemberRow(
                        imageUrl = user.thumbUrl ?: user.imageUrl,
                        name = nameOf(member.userId, member.groupNickName),
                        checked = when (mode) {
                            "remove" -> member.userId in selectedRemoveIds
                            "transfer" -> member.userId == selectedUserId
                            else -> null
                        },
                        onClick = {
                            when (mode) {
                                "remove" -> vm.toggleRemoveSelection(member.userId)
                                "transfer" -> vm.toggleSelectedUser(member.userId)
                                else -> navigator.navigateToUserDetail(member.userId, backStackEntry)
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * A null checked draws no checkbox; a non-null one shows it, and its change callback runs the same
 * onClick as a tap on the row.
 */
@Composable
private fun MemberRow(imageUrl: String?, name: String, checked: Boolean?, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every row's avatar is drawn at 40dp, whatever the mode.
        UserCircleImageView(imageUrl = imageUrl, size = 40.dp)
        Text(name, modifier = Modifier.weight(1f))
        // Only remove and transfer modes pass a non-null value here.
        if (checked != null) {
            Checkbox(checked = checked, onCheckedChange = { onClick() })
        }
    }
}
