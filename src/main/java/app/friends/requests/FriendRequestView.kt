/*
 * Renders a friend-request list screen in Compose, reading a loading flag and the request list
 * from the view model's state flows and a login-prompt flag from a user navigator. Local
 * remembered flags each gate one of three alert dialogs, and selectedRequest carries the tapped
 * item from a row callback to that dialog's confirm button, which passes the item's name to the
 * view model. A top-bar action opens a dialog that clears every request, and a launched effect
 * asks the view model to load when the screen first composes.
 */
package app.friends.requests

import app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import app.state.rememberUserNavigator
import app.theme.secondaryBackground
import androidx.navigation.NavController
import app.chat.base.rememberSnackbarManagerState

/**
 * 好友申请列表主视图。
 *
 * 使用 [FriendRequestsViewModel] 管理数据。
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun FriendRequestView(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: FriendRequestsViewModel,
    paddingValues: PaddingValues,
    onBackClick: (() -> Unit)? = null
) {
    // Built from navController; its loginPrompt flow is what raises the login dialog at the end of
    // this function.
    val userNavigator = rememberUserNavigator(navController)
    // Besides driving the spinner, this flag decides the empty state: with no requests but still
    // loading, the empty LazyColumn is shown instead of the message.
    val isLoading by viewModel.getVisible().collectAsState()
    val requests by viewModel.requests.collectAsState()
    val pendingLoginAction by userNavigator.loginPrompt.collectAsState()

    // Only its hostState is used here, handed to the Scaffold's SnackbarHost.
    val snackbarCollector = rememberSnackbarManagerState(viewModel)

    // Held as a MutableState and read through .value; it is only ever assigned, never reset, so a
    // confirm button acts on whichever item was tapped last.
    val selectedRequest = remember { mutableStateOf<FriendRequestItem?>(null) }
    var showDetailSheet by remember { mutableStateOf(false) }
    var showAcceptPrompt by remember { mutableStateOf(false) }
    var showRejectPrompt  by remember { mutableStateOf(false) }

    // 首次加载
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once per entry into composition and not on recomposition;
        // leaving and re-entering the screen runs it again.
        viewModel.ensureLoaded()
    }

    // The caller's paddingValues pad the whole Scaffold, while innerPadding, covering the top bar,
    // is applied separately to the content below.
    Scaffold(
        modifier = Modifier.padding(paddingValues),
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarCollector.hostState,
                snackbar = { Snackbar(snackbarData = it) }
            )
        },
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    FriendRequestComposables.s1_title()
                },
                navigationIcon = {
                    if (onBackClick != null) {
                        // With a null onBackClick the navigation slot stays empty and no back
                        // button is drawn.
                        IconButton(onClick = onBackClick) {
                            FriendRequestComposables.s2_back()
                        }
                    }
                },
                actions = {
                    if (isLoading) {
                        // Shown to the left of the action button only while loading, sized 16dp
                        // with a 2dp stroke.
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .size(16.dp),
                            strokeWidth = 2.dp
                        )
                    }
                    IconButton(
                        onClick = {
                            if (requests.isNotEmpty()) {
                                // A tap with an empty list does nothing, so the clear-all dialog
                                // can only open when there is something to clear.
                                showRejectPrompt = true
                            }
                        },
                        modifier = Modifier
                            .size(36.dp)
                            .background(secondaryBackground(), MaterialTheme.shapes.extraLarge)
                    ) {
                        FriendRequestComposables.s3_create_friend_request()
                    }
                }
            )
        }
    ) { innerPadding ->
        if (requests.isEmpty() && !isLoading) {
            // Reached only when the list is empty and loading has finished.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(top = 24.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.no_friend_requests),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        } else {
            // Vertical padding adds the Scaffold's insets to fixed gaps; for example a 64dp top
            // inset gives 72dp above the first row, and the bottom gets its inset plus 24dp.
            LazyColumn(
                contentPadding = PaddingValues(
                    start = 16.dp,
                    end = 16.dp,
                    top = innerPadding.calculateTopPadding() + 8.dp,
                    bottom = innerPadding.calculateBottomPadding() + 24.dp
                )
            ) {
                // Keys join the name with the position, such as "Alice_0", or "req_0" for a blank
                // name, so two requests with the same name still get distinct keys; because the
                // index is part of the key, removing one item changes the keys of every item after
                // it.
                itemsIndexed(
                    items = requests,
                    key = { index, item ->
                        val name = item.request.name
                        if (name.isBlank()) "req_$index" else "${name}_$index"
                    }
                ) { _, friendRequest ->
                    Box(
                        modifier = Modifier
                            .padding(bottom = 12.dp)
                            .fillMaxWidth()
                            .background(secondaryBackground(), MaterialTheme.shapes.small),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // onReject first calls requestLoginIfNeeded and opens the reject dialog
                        // only when that returns false, while onAccept opens its dialog with no
                        // such check; both store the row's item before raising their flag.
                        FriendRequestRow(
                            item = friendRequest,
                            onReject = {
                                if (!userNavigator.requestLoginIfNeeded()) {
                                    selectedRequest.value = friendRequest
                                    showDetailSheet = true
                                }
                            },
                            onAccept = {
                                selectedRequest.value = friendRequest
                                showAcceptPrompt = true
                            },
                            onClickProfile = {
                                userNavigator.navigateToUserDetail(friendRequest.request.palId, from)
                            }
                        )
                    }
                }
            }
        }
    }

    // 详情弹窗（被拒绝）
    if (showDetailSheet) {
        // Confirm reads the selected item's name, closes the dialog, and calls rejectRequest only
        // when that name is neither null nor blank.
        AlertDialog(
            onDismissRequest = { showDetailSheet = false },
            confirmButton = {
                TextButton(onClick = {
                    val targetName = selectedRequest.value?.request?.name
                    showDetailSheet = false
                    if (!targetName.isNullOrBlank()) {
                        viewModel.rejectRequest(targetName)
                    }
                }) {
                    // Passes the TextButton content's RowScope receiver on to the label
                    // composable.
                    FriendRequestComposables.s5_delete(this)
                }
            },
            dismissButton = {
                TextButton(onClick = { showDetailSheet = false }) {
                    FriendRequestComposables.s6_dismiss(this)
                }
            },
            title = { FriendRequestComposables.s7_delete_create_friend_request() },
            text  = { FriendRequestComposables.s8_copy_to_clipboard() }
        )
    }

    // 确认接受
    if (showAcceptPrompt) {
        // Same flow as the reject dialog, but the confirm button calls acceptRequest with the
        // selected name.
        AlertDialog(
            onDismissRequest = { showAcceptPrompt = false },
            confirmButton = {
                TextButton(onClick = {
                    val targetName = selectedRequest.value?.request?.name
                    showAcceptPrompt = false
                    if (!targetName.isNullOrBlank()) {
                        viewModel.acceptRequest(targetName)
                    }
                }) {
                    FriendRequestComposables.s9_delete(this)
                }
            },
            dismissButton = {
                TextButton(onClick = { showAcceptPrompt = false }) {
                    FriendRequestComposables.s10_dismiss(this)
                }
            },
            title = { FriendRequestComposables.s11_delete_create_friend_request() },
            text  = { FriendRequestComposables.s12_share() }
        )
    }

    // 全部忽略确认
    if (showRejectPrompt) {
        // Acts on the whole list rather than on selectedRequest; confirm closes the dialog, then
        // calls clearRequests.
        AlertDialog(
            onDismissRequest = { showRejectPrompt = false },
            confirmButton = {
                TextButton(onClick = {
                    showRejectPrompt = false
                    viewModel.clearRequests()
                }) {
                    FriendRequestComposables.s13_delete(this)
                }
            },
            dismissButton = {
                TextButton(onClick = { showRejectPrompt = false }) {
                    FriendRequestComposables.s14_dismiss(this)
                }
            },
            title = { FriendRequestComposables.s15_delete_create_friend_request() },
            text  = { FriendRequestComposables.s16_disclaimer() }
        )
    }

    // 登录提示
    if (pendingLoginAction) {
        // Every way out of this dialog calls resetLoginPrompt so the flag drops; confirm then goes
        // on to navigateToEditLocation with from as the origin entry.
        AlertDialog(
            onDismissRequest = { userNavigator.resetLoginPrompt() },
            confirmButton = {
                TextButton(onClick = {
                    userNavigator.resetLoginPrompt()
                    userNavigator.navigateToEditLocation(from)
                }) {
                    FriendRequestComposables.s17_create(this)
                }
            },
            dismissButton = {
                TextButton(onClick = { userNavigator.resetLoginPrompt() }) {
                    FriendRequestComposables.s18_dismiss(this)
                }
            },
            title = { FriendRequestComposables.s19_friend_request_settings() },
            text = { FriendRequestComposables.s20_description() }
        )
    }
}
