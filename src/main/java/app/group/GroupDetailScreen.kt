/*
 * Shows a group's detail page in Jetpack Compose and lets the user edit, join, leave, transfer or
 * dissolve the group. Data comes from a remembered GroupDetailViewModel, whose flows are collected
 * into local values; button taps and dialog confirms call back into that same view model. Results
 * from the member screens come back as nonce counters in the savedStateHandle of `from`. Each
 * nonce is handled once by its own effect and then reset to zero. Member names and avatars are
 * read from UserDataSource, and its change stream bumps a version counter that keys the remembered
 * lookups. When the notice editor flag is set, a full-screen editor is drawn instead of the main
 * page and the function returns early; otherwise the main Scaffold is drawn, followed by whichever
 * dialogs are open.
 */
package app.group

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.ui.user.UserCircleImageView
import app.R
import app.chat.base.rememberSnackbarManagerState
import app.group2.GroupDataSource2
import app.imagecrop.showImageCropDialog
import app.group.model.GroupMemberData
import app.state.rememberUserNavigator
import app.profile.UserMetaData
import app.repository.GroupRepository
import app.session.SessionManager2
import app.user.UserDataSource
import app.util.FileUtil
import app.util.Logger
import coil.compose.AsyncImage
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.io.File

/**
 * The `from` entry is used in two ways: it is passed to every navigateToGroupMembers call, and its
 * savedStateHandle is read for the nonce keys below, so results posted there reach this screen.
 */
@Composable
fun GroupDetailScreen(
    groupId: String,
    navController: NavController,
    from: NavBackStackEntry,
    sessionMgr: SessionManager2,
    groupRepository: GroupRepository,
    groupDataSource: GroupDataSource2,
    userDataSource: UserDataSource
) {
    val navigator = rememberUserNavigator(navController)
    // The view model is rebuilt only when one of these three dependencies changes. userDataSource
    // is not a key because the view model does not take it. It is held with plain remember, so it
    // lives only as long as this composition.
    val vm = remember(sessionMgr, groupRepository, groupDataSource) {
        GroupDetailViewModel(sessionMgr, groupRepository, groupDataSource)
    }
    val groupName by vm.editName.collectAsState()
    val description by vm.editDescription.collectAsState()
    val groupNotice by vm.editNotice.collectAsState()
    val isPublic by vm.freeJoinEnabled.collectAsState()
    // Push state is inverted into a muted flag here, and the switch further down inverts it back.
    // Reading `.value` during composition still subscribes this function to the flow.
    val isMuted = !vm.pushEnabled.collectAsState().value
    // This only tests for null. The header image further down also requires a non-blank URL before
    // it draws anything.
    val hasAvatar = vm.avatarUrl.collectAsState().value != null
    val nickname by vm.nickname.collectAsState()
    val isOwner by vm.isOwner.collectAsState()
    val isJoined by vm.isJoined.collectAsState()
    val dismissed by vm.dismissed.collectAsState()
    val newOwnerId by vm.newOwnerId.collectAsState()
    val avatarUrl by vm.avatarUrl.collectAsState()
    val uploading by vm.uploading.collectAsState()
    val uploadProgress by vm.uploadProgress.collectAsState()
    val members by vm.members.collectAsState()
    val memberCount by vm.groupName.collectAsState()
    val maxMembers by vm.groupNotice.collectAsState()
    // busy disables most buttons and clickable rows while the view model is working. When it drops
    // back to false, the dissolve overlay is cleared.
    val busy by vm.getVisible().collectAsState()
    // The snackbar state is tied to the view model. Both Scaffolds below use its hostState, so
    // messages appear whether or not the notice editor is open.
    val snackbar = rememberSnackbarManagerState(vm)

    // Each boolean below opens one dialog or editor. They are plain remember states, so an open
    // dialog does not survive the composition being recreated.
    val dissolveDialogOpen = remember { mutableStateOf(false) }
    val leaveOpen = remember { mutableStateOf(false) }
    val transferDialogOpen = remember { mutableStateOf(false) }
    val inviteSentOpen = remember { mutableStateOf(false) }
    val joinDialogOpen = remember { mutableStateOf(false) }
    val nameDialogOpen = remember { mutableStateOf(false) }
    val descDialogOpen = remember { mutableStateOf(false) }
    val noticeEditorOpen = remember { mutableStateOf(false) }
    val nicknameDialogOpen = remember { mutableStateOf(false) }
    val sheetOpen = remember { mutableStateOf(false) }
    // Drafts are copied from the view model's current values when a dialog opens. Typing only
    // changes the draft; nothing reaches the view model until Save is pressed.
    val nameDraft = remember { mutableStateOf("") }
    val descDraft = remember { mutableStateOf("") }
    val noticeDraft = remember { mutableStateOf("") }
    val nicknameDraft = remember { mutableStateOf("") }
    val transferTargetName = remember { mutableStateOf("") }
    // The dissolve password is kept only until the Dissolve button passes it to dismissGroup,
    // which clears it straight away.
    val dissolvePassword = remember { mutableStateOf("") }
    // This is set when the user confirms dissolving and cleared by the busy effect. Together with
    // busy, it decides whether the full-screen progress scrim is drawn.
    val dissolving = remember { mutableStateOf(false) }
    // This holds the temporary copy of the picked image until the crop dialog finishes.
    // clearPendingImage deletes the file and resets it.
    val pendingImage = remember { mutableStateOf<File?>(null) }
    // Bumped whenever cached user data changes so member avatars and names are looked up again
    val userInfoVersion = remember { mutableLongStateOf(0L) }
    val context: Context = LocalContext.current

    // The member screens post a positive nonce together with their payload. A value of 0 means
    // nothing is pending. Each effect below resets its key to 0 after handling it, so the next
    // result fires even if it carries the same value as the previous one.
    val transferOwnerNonce by from.savedStateHandle.getStateFlow("groupTransferOwnerNonce", 0L).collectAsState()
    val inviteSentNonce by from.savedStateHandle.getStateFlow("groupInviteSentNonce", 0L).collectAsState()
    val membersUpdatedNonce by from.savedStateHandle.getStateFlow("groupMembersUpdatedNonce", 0L).collectAsState()

    val picker = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri == null) {
            // GetContent returns a null Uri when the user backs out without picking anything, and
            // in that case nothing happens.
            return@rememberLauncherForActivityResult
        }
        // A null result means the copy failed. The user then sees a snackbar message and any
        // earlier pending image is left as it was.
        val file = FileUtil.copyToTemp(context, uri, "group_crop_src_")
        if (file == null) {
            vm.showMessage(context.getString(R.string.feedback_pick_invite_image_failed))
            return@rememberLauncherForActivityResult
        }
        // The previous temp copy is deleted before it is replaced, so repeated picks do not leave
        // old files behind.
        pendingImage.value?.delete()
        pendingImage.value = file
        // Opening the sheet with a non-null pending file is exactly the condition that shows the
        // crop dialog after the Scaffold.
        sheetOpen.value = true
    }

    // This binds the view model once per groupId. The skip flag is read from the current back
    // stack entry, not from `from`. Only an explicit true skips the refresh; a missing value or
    // false both pass true to bindGroup.
    LaunchedEffect(groupId) {
        val skipRefresh = navController.currentBackStackEntry?.savedStateHandle
            ?.get<Boolean>("skip_group_detail_refresh_once") == true
        vm.bindGroup(groupId, !skipRefresh)
    }
    // This runs each time a new member list arrives. It logs the first 8 ids and asks for user
    // data on the first 12, which covers the 10 members shown in the preview. For example, 30
    // members produce 12 fetch requests.
    LaunchedEffect(members) {
        val preview = members.take(8).joinToString(",") { it.userId }
        Logger.log("[GroupDetail] UI groupMembers changed size=${members.size} preview=[$preview]")
        members.take(12).forEach { member ->
            userDataSource.requestUserFetch(member.userId)
        }
    }
    // Every emission of the user stream is delivered on the main thread and bumps userInfoVersion,
    // which invalidates the remembered getUser lookups in the member grid. The subscription is
    // disposed when the screen leaves composition or userDataSource changes.
    DisposableEffect(userDataSource) {
        val disposable = userDataSource.observeUsers()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { userInfoVersion.longValue = userInfoVersion.longValue + 1 }
        onDispose { disposable.dispose() }
    }
    // When the view model reports the group as dismissed, this pops the screen off the back stack.
    LaunchedEffect(dismissed) {
        if (dismissed) {
            navController.popBackStack()
        }
    }
    // dissolving is cleared whenever busy falls, whatever the outcome, so the scrim cannot stay up
    // after the view model finishes.
    LaunchedEffect(busy) {
        if (!busy) {
            dissolving.value = false
        }
    }
    // A transfer result is consumed only when the nonce is positive. The confirm dialog opens only
    // if the posted owner id is non-blank, and the display name falls back to that id when the
    // name is missing or blank.
    LaunchedEffect(transferOwnerNonce) {
        if (transferOwnerNonce <= 0L) {
            return@LaunchedEffect
        }
        val ownerId = from.savedStateHandle.get<String>("groupTransferOwnerId")
        if (ownerId != null && ownerId.isNotBlank()) {
            vm.setNewOwnerId(ownerId)
            transferTargetName.value = from.savedStateHandle.get<String>("groupTransferOwnerName")
                ?.takeIf { it.isNotBlank() } ?: ownerId
            transferDialogOpen.value = true
        }
        // The nonce and its payload keys are cleared even when the id was blank, so a stale result
        // is never handled twice.
        from.savedStateHandle["groupTransferOwnerNonce"] = 0L
        from.savedStateHandle.remove<String>("groupTransferOwnerId")
        from.savedStateHandle.remove<String>("groupTransferOwnerName")
    }
    // A positive invite nonce just shows the confirmation dialog and is then reset.
    LaunchedEffect(inviteSentNonce) {
        if (inviteSentNonce <= 0L) {
            return@LaunchedEffect
        }
        inviteSentOpen.value = true
        from.savedStateHandle["groupInviteSentNonce"] = 0L
    }
    // A positive members-updated nonce reloads the group through the view model before it is
    // reset.
    LaunchedEffect(membersUpdatedNonce) {
        if (membersUpdatedNonce <= 0L) {
            return@LaunchedEffect
        }
        vm.refresh()
        from.savedStateHandle["groupMembersUpdatedNonce"] = 0L
    }

    // The count suffix is appended only when both strings are non-blank. For example, "12" and
    // "500" add "(12/500)" after the title.
    val membersTitle = buildString {
        append(stringResource(2131886717))
        if (memberCount.isNotBlank() && maxMembers.isNotBlank()) {
            append("($memberCount/$maxMembers)")
        }
    }
    // The preview is capped at 10 members, which is at most two full rows of five.
    val previewMembers = members.take(10)

    // The notice editor replaces the whole page. Because of the return at the end of this branch,
    // neither the main Scaffold nor any dialog, including the crop dialog, is composed while it is
    // open.
    if (noticeEditorOpen.value) {
        Scaffold(
            snackbarHost = { SnackbarHost(hostState = snackbar.hostState) { Snackbar(it) } }
        ) { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Back is ignored while busy, so the editor cannot be closed in the middle of
                    // a save.
                    IconButton(
                        onClick = {
                            if (!busy) {
                                noticeEditorOpen.value = false
                            }
                        },
                        enabled = !busy
                    ) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                    Text(
                        text = stringResource(2131886720),
                        modifier = Modifier.weight(1f),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    // The editor closes only when updateNotice invokes the callback it is given.
                    // Until then, the draft stays on screen.
                    TextButton(
                        onClick = { vm.updateNotice(noticeDraft.value) { noticeEditorOpen.value = false } },
                        enabled = !busy
                    ) {
                        Text("Save")
                    }
                }
                // weight(1f) lets the text field take all the height left below the toolbar row.
                OutlinedTextField(
                    value = noticeDraft.value,
                    onValueChange = { noticeDraft.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    label = { Text("Notice") }
                )
            }
        }
        // This return skips the main page and every dialog below for as long as the notice editor
        // is showing.
        return
    }

    Scaffold(
        snackbarHost = { SnackbarHost(hostState = snackbar.hostState) { Snackbar(it) } }
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                // The header box is square, matching the screen width, and the avatar fills it
                // with a center crop.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                ) {
                    // The delegated value is copied into a local so the null check smart-casts it
                    // for AsyncImage.
                    val url = avatarUrl
                    if (url != null && url.isNotBlank()) {
                        AsyncImage(
                            model = url,
                            contentDescription = stringResource(2131886683),
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }
                    IconButton(
                        onClick = { navController.popBackStack() },
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(12.dp)
                            .size(36.dp)
                            .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.9f), CircleShape)
                    ) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                    // Only the owner can delete the avatar, and only when an avatar URL exists.
                    if (isOwner && hasAvatar) {
                        Row(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(12.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Button(onClick = { vm.deleteAvatar() }, enabled = !busy) {
                                Text("Delete")
                            }
                        }
                    }
                    // The owner gets the photo-edit button, which is disabled while an upload is
                    // running rather than while busy. Everyone else gets a join or leave button,
                    // depending on isJoined.
                    if (isOwner) {
                        IconButton(
                            onClick = { picker.launch("image/*") },
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .padding(16.dp)
                                .size(52.dp)
                                .background(MaterialTheme.colorScheme.primaryContainer, CircleShape),
                            enabled = !uploading
                        ) {
                            Icon(Icons.Filled.Edit, contentDescription = null)
                        }
                    } else {
                        // Tapping this only opens a confirm dialog. The actual joinGroup or
                        // leaveGroup call happens in that dialog.
                        IconButton(
                            onClick = {
                                if (isJoined) {
                                    leaveOpen.value = true
                                } else {
                                    joinDialogOpen.value = true
                                }
                            },
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .padding(16.dp)
                                .size(64.dp)
                                .background(MaterialTheme.colorScheme.primaryContainer, CircleShape),
                            enabled = !busy
                        ) {
                            Icon(
                                if (isJoined) Icons.AutoMirrored.Filled.ExitToApp else Icons.Filled.Add,
                                contentDescription = null
                            )
                        }
                    }
                }
                if (uploading) {
                    // Progress is clamped to the range 0 to 1, so a value of 1.3 draws as a full
                    // bar and -0.2 as an empty one.
                    LinearProgressIndicator(
                        progress = { uploadProgress.toFloat().coerceIn(0f, 1f) },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(2131886684),
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.titleMedium
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            if (isOwner) {
                                // The current name is copied into the draft at the moment of
                                // opening, so a previously cancelled edit does not reappear.
                                TextButton(onClick = {
                                    nameDraft.value = groupName
                                    nameDialogOpen.value = true
                                }) {
                                    Text("Edit")
                                }
                            }
                        }
                        Text(text = groupName, style = MaterialTheme.typography.bodyLarge)
                    }
                    // The page shows the trimmed description, while the edit dialog starts from
                    // the untrimmed value.
                    val descriptionText = description.trim()
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(2131886670),
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.titleMedium
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            if (isOwner) {
                                TextButton(onClick = {
                                    descDraft.value = description
                                    descDialogOpen.value = true
                                }) {
                                    Text("Edit")
                                }
                            }
                        }
                        Text(
                            text = descriptionText,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                    HorizontalDivider()
                    // The whole header row opens the member list in "view" mode, but only when not
                    // busy.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(enabled = !busy) { navigator.navigateToGroupMembers(groupId, isOwner, from, "view") },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = membersTitle,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = "Members")
                    }
                    val count = previewMembers.size
                    // Members are laid out five per row
                    val rows = (count + 4) / 5
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        for (row in 0 until rows) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                for (col in 0 until 5) {
                                    val index = row * 5 + col
                                    // Cells past the last member become equal-weight spacers so
                                    // the column widths stay the same. For example, with 7 members
                                    // the second row holds indices 5 and 6 followed by three
                                    // spacers.
                                    if (index < count) {
                                        val member: GroupMemberData = previewMembers[index]
                                        // The lookup is remembered per user id and
                                        // userInfoVersion, so it runs again only when that member
                                        // changes or the user stream emits.
                                        val user: UserMetaData = remember(member.userId, userInfoVersion.longValue) {
                                            userDataSource.getUser(member.userId)
                                        }
                                        // The display name falls back in order: the member's group
                                        // nickname, then the user's non-blank nickname, then the
                                        // raw userId.
                                        val displayName = member.groupNickName.ifBlank {
                                            user.nickName?.takeIf { it.isNotBlank() } ?: member.userId
                                        }
                                        // Tapping a member tile opens the same "view" member
                                        // screen as the header. Unlike the header, it is not
                                        // disabled while busy.
                                        Column(
                                            modifier = Modifier
                                                .weight(1f)
                                                .clickable { navigator.navigateToGroupMembers(groupId, isOwner, from, "view") },
                                            horizontalAlignment = Alignment.CenterHorizontally
                                        ) {
                                            Box(
                                                modifier = Modifier
                                                    .size(60.dp)
                                                    .background(
                                                        MaterialTheme.colorScheme.surfaceVariant,
                                                        RoundedCornerShape(2.dp)
                                                    ),
                                                contentAlignment = Alignment.Center
                                            ) {
                                                val avatarUser: UserMetaData = remember(member.userId, userInfoVersion.longValue) {
                                                    userDataSource.getUser(member.userId)
                                                }
                                                // thumbUrl is preferred, and the full imageUrl is
                                                // used only when thumbUrl is null.
                                                UserCircleImageView(imageUrl = avatarUser.thumbUrl ?: avatarUser.imageUrl, size = 58.dp)
                                            }
                                            Text(
                                                text = displayName,
                                                maxLines = 1,
                                                style = MaterialTheme.typography.labelSmall
                                            )
                                        }
                                    } else {
                                        Spacer(modifier = Modifier.weight(1f))
                                    }
                                }
                            }
                        }
                    }
                    // Only joined members see the invite row. The Remove button is added for the
                    // owner only, and it always passes true as the owner flag because only the
                    // owner can see it.
                    if (isJoined) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            Button(
                                onClick = { navigator.navigateToGroupMembers(groupId, isOwner, from, "invite") },
                                modifier = Modifier.weight(if (isOwner) 1f else 2f),
                                enabled = !busy
                            ) {
                                Text("Invite")
                            }
                            if (isOwner) {
                                Button(
                                    onClick = { navigator.navigateToGroupMembers(groupId, true, from, "remove") },
                                    modifier = Modifier.weight(1f),
                                    enabled = !busy
                                ) {
                                    Text("Remove")
                                }
                            }
                        }
                    }
                    // The notice section is always shown to the owner so it can be edited. Others
                    // see it only when the trimmed notice is non-empty, and a blank notice is
                    // shown as "-".
                    val notice = groupNotice.trim()
                    if (isOwner || notice.isNotEmpty()) {
                        HorizontalDivider()
                        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = stringResource(2131886720),
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.titleMedium
                                )
                                Spacer(modifier = Modifier.weight(1f))
                                if (isOwner) {
                                    // The full-screen editor starts from the untrimmed notice, not
                                    // from the trimmed text shown on the page.
                                    TextButton(onClick = {
                                        noticeDraft.value = groupNotice
                                        noticeEditorOpen.value = true
                                    }) {
                                        Text("Edit")
                                    }
                                }
                            }
                            Text(
                                text = if (notice.isBlank()) "-" else notice,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                    if (isJoined) {
                        HorizontalDivider()
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(enabled = !busy) {
                                    // The nickname draft is copied from the view model just before
                                    // the dialog opens.
                                    nicknameDraft.value = nickname
                                    nicknameDialogOpen.value = true
                                },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.spacedBy(4.dp)
                            ) {
                                Text(text = stringResource(2131887193), style = MaterialTheme.typography.labelMedium)
                                Text(text = nickname.ifBlank { "-" }, style = MaterialTheme.typography.bodyLarge)
                            }
                            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
                        }
                    }
                    if (isOwner) {
                        HorizontalDivider()
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Text(text = stringResource(2131886673))
                            // Toggling the switch calls the view model directly, with no
                            // confirmation. The switch position follows freeJoinEnabled, so it
                            // moves only once that flow updates.
                            Switch(checked = isPublic, onCheckedChange = { vm.setFreeJoin(it) })
                        }
                    }
                    if (isJoined) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Text(text = stringResource(2131886718))
                            // The switch shows notifications as on when the group is not muted
                            Switch(checked = !isMuted, onCheckedChange = { vm.setPushEnabled(it) })
                        }
                    }
                    if (isOwner) {
                        HorizontalDivider()
                        // This opens the member screen in "transfer" mode. The chosen member comes
                        // back through the transfer nonce handled near the top of this function.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(enabled = !busy) { navigator.navigateToGroupMembers(groupId, true, from, "transfer") }
                                .padding(vertical = 10.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(text = stringResource(2131886728), style = MaterialTheme.typography.bodyLarge)
                            Spacer(modifier = Modifier.weight(1f))
                            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
                        }
                    }
                    // The dissolve entry is shown only to an owner who is also a member.
                    if (isJoined && isOwner) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(enabled = !busy) { dissolveDialogOpen.value = true }
                                .padding(vertical = 10.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(2131886671),
                                color = MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.bodyLarge
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
                        }
                    }
                }
            }
            // The scrim shows only while both flags are true: dissolving marks that the user
            // started a dissolve, and busy marks that the request is still running.
            if (dissolving.value && busy) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.45f)),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }

    // The crop dialog appears once the picker has stored a file and opened the sheet. Both
    // dismissing and cropping go through clearPendingImage, which deletes the temporary source; a
    // successful crop then uploads the cropped file.
    val cropSource = pendingImage.value
    if (sheetOpen.value && cropSource != null) {
        showImageCropDialog(
            sourceUri = Uri.fromFile(cropSource),
            onDismiss = { clearPendingImage(sheetOpen, pendingImage) },
            onCropped = { croppedFile ->
                clearPendingImage(sheetOpen, pendingImage)
                vm.uploadGroupImage(croppedFile)
            }
        )
    }

    if (inviteSentOpen.value) {
        AlertDialog(
            onDismissRequest = { inviteSentOpen.value = false },
            confirmButton = { TextButton(onClick = { inviteSentOpen.value = false }) { Text("OK") } },
            title = { Text("Invitation sent") },
            text = { Text("The invitation has been sent.") }
        )
    }

    // setEditName must run before saveGroupInfo so the save sees the new name. The dialog closes
    // right away instead of waiting for the result.
    if (nameDialogOpen.value) {
        AlertDialog(
            onDismissRequest = { nameDialogOpen.value = false },
            confirmButton = {
                TextButton(onClick = {
                    vm.setEditName(nameDraft.value)
                    vm.saveGroupInfo()
                    nameDialogOpen.value = false
                }) { Text("Save") }
            },
            dismissButton = { TextButton(onClick = { nameDialogOpen.value = false }) { Text("Cancel") } },
            title = { Text("Group name") },
            text = {
                OutlinedTextField(
                    value = nameDraft.value,
                    onValueChange = { nameDraft.value = it },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        )
    }

    // This follows the same order as the name dialog: set the description value, save the group
    // info, then close without waiting for the result.
    if (descDialogOpen.value) {
        AlertDialog(
            onDismissRequest = { descDialogOpen.value = false },
            confirmButton = {
                TextButton(onClick = {
                    vm.setDescription(descDraft.value)
                    vm.saveGroupInfo()
                    descDialogOpen.value = false
                }) { Text("Save") }
            },
            dismissButton = { TextButton(onClick = { descDialogOpen.value = false }) { Text("Cancel") } },
            title = { Text("Description") },
            text = {
                OutlinedTextField(
                    value = descDraft.value,
                    onValueChange = { descDraft.value = it },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        )
    }

    // The nickname is set, saved and then followed by a refresh, and the dialog closes
    // immediately.
    if (nicknameDialogOpen.value) {
        AlertDialog(
            onDismissRequest = { nicknameDialogOpen.value = false },
            confirmButton = {
                TextButton(onClick = {
                    vm.setNickname(nicknameDraft.value)
                    vm.saveNickname()
                    vm.refresh()
                    nicknameDialogOpen.value = false
                }) { Text("Save") }
            },
            dismissButton = { TextButton(onClick = { nicknameDialogOpen.value = false }) { Text("Cancel") } },
            title = { Text("Nickname in group") },
            text = {
                OutlinedTextField(
                    value = nicknameDraft.value,
                    onValueChange = { nicknameDraft.value = it },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        )
    }

    // The dialog is closed before joinGroup is called, so it does not stay open while the request
    // runs.
    if (joinDialogOpen.value) {
        AlertDialog(
            onDismissRequest = { joinDialogOpen.value = false },
            confirmButton = {
                TextButton(onClick = {
                    joinDialogOpen.value = false
                    vm.joinGroup()
                }) { Text("Join") }
            },
            dismissButton = { TextButton(onClick = { joinDialogOpen.value = false }) { Text("Cancel") } },
            title = { Text("Join group") },
            text = { Text("Join this group?") }
        )
    }

    if (leaveOpen.value) {
        AlertDialog(
            onDismissRequest = { leaveOpen.value = false },
            confirmButton = {
                TextButton(onClick = {
                    leaveOpen.value = false
                    vm.leaveGroup()
                }) { Text("Leave") }
            },
            dismissButton = { TextButton(onClick = { leaveOpen.value = false }) { Text("Cancel") } },
            title = { Text("Leave group") },
            text = {
                val message = if (isOwner) stringResource(2131886716) else stringResource(2131886722)
                Text(message)
            }
        )
    }

    // Transfer can be confirmed only when the view model holds a non-blank new owner id. The
    // message falls back to showing that id when no display name was posted.
    if (transferDialogOpen.value) {
        AlertDialog(
            onDismissRequest = { transferDialogOpen.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        transferDialogOpen.value = false
                        vm.transferOwnership()
                    },
                    enabled = newOwnerId.isNotBlank()
                ) { Text("Transfer") }
            },
            dismissButton = { TextButton(onClick = { transferDialogOpen.value = false }) { Text("Cancel") } },
            title = { Text("Transfer ownership") },
            text = {
                val targetName = transferTargetName.value
                Text(stringResource(2131886727, if (targetName.isBlank()) newOwnerId else targetName))
            }
        )
    }

    // dissolving is set before dismissGroup is called, so the scrim appears as soon as busy turns
    // true. The password is passed to dismissGroup and then cleared.
    if (dissolveDialogOpen.value) {
        AlertDialog(
            onDismissRequest = { dissolveDialogOpen.value = false },
            confirmButton = {
                TextButton(onClick = {
                    dissolveDialogOpen.value = false
                    dissolving.value = true
                    vm.dismissGroup(dissolvePassword.value)
                    dissolvePassword.value = ""
                }) { Text("Dissolve") }
            },
            dismissButton = { TextButton(onClick = { dissolveDialogOpen.value = false }) { Text("Cancel") } },
            title = { Text("Dissolve group") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(stringResource(2131886672))
                    OutlinedTextField(
                        value = dissolvePassword.value,
                        onValueChange = { dissolvePassword.value = it },
                        label = { Text("Password") },
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                    )
                }
            }
        )
    }
}

/**
 * This closes the crop sheet, deletes the temporary source file if there is one, and clears the
 * pending reference. It is shared by both crop outcomes so neither leaves a stale file or an open
 * sheet.
 */
private fun clearPendingImage(sheetOpen: androidx.compose.runtime.MutableState<Boolean>, pending: androidx.compose.runtime.MutableState<File?>) {
    sheetOpen.value = false
    pending.value?.delete()
    pending.value = null
}
