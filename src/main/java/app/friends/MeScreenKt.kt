/*
 * Builds the "me" screen: a top bar with centered title tabs, a search action and a notification
 * action, plus the screen that hosts the content and a full-screen ElvoVo dialog. MeScreen
 * collects the selected menu, login state and badge counts from HomeViewModel. It turns the scroll
 * offset of the current list into a 0..1 gradient progress and passes it, with the top padding
 * grown by the bar height, to MeScreenContent. MeTopBar draws the tabs through MeTopTabs and sends
 * a notification tap either to one of two inbox callbacks or to a menu that offers both. The
 * dialog is opened by a content callback and closed by dismissal or by its own onClose, all
 * through one saveable flag.
 */
package app.friends

import app.R
import app.drawer.NavItem
import app.state.rememberUserNavigator
import app.theme.EnglishRadioTheme
import app.chat.base.rememberSnackbarManagerState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Badge
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * Top bar with a search button on the left, centered tabs and a notification button with a
 * dropdown on the right; it takes its height from the caller's modifier, because the inner Row
 * fills the Box. When showActions is false, both side buttons are replaced by 36dp spacers of the
 * same size, so the tabs stay centered either way. friendBadgeCount and badgeCount drive the
 * notification badge and menu, while unreadCount and badgeCount go to the tabs.
 */
@Composable
fun MeTopBar(
    tabs: List<NavItem>,
    tabKeys: List<Int>,
    selectedIndex: Int,
    showActions: Boolean,
    unreadCount: Int,
    badgeCount: Int,
    friendBadgeCount: Int,
    onMenuChanged: (Int) -> Unit,
    onOpenFriendRequestInbox: () -> Unit,
    onOpenMomentInbox: () -> Unit,
    onOpenGroupFind: () -> Unit,
    gradientProgress: Float = 0f,
    modifier: Modifier = Modifier
) {
    // The progress is clamped before animating, so out-of-range input such as 1.7 animates to 1,
    // and each change eases over 140ms instead of jumping.
    val animatedProgress by animateFloatAsState(
        targetValue = gradientProgress.coerceIn(0f, 1f),
        animationSpec = tween(durationMillis = 140),
        label = "me_topbar_gradient_progress"
    )
    // Saveable, so an open menu stays open across configuration changes.
    var menuExpanded by rememberSaveable { mutableStateOf(false) }
    // The bell badge shows the sum of both inboxes, for example 3 friend requests plus 5 moment
    // replies shows 8.
    val totalUnread = friendBadgeCount + badgeCount
    val noUnread = friendBadgeCount == 0 && badgeCount == 0
    // At progress 0 the first three stops are opaque surface and only the last is transparent, so
    // the bottom edge always fades; at progress 1 the middle stops drop to alpha 0.5 and 0.3,
    // letting more of what scrolls beneath show through.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(
                        MaterialTheme.colorScheme.surface,
                        MaterialTheme.colorScheme.surface.copy(alpha = 1f - animatedProgress * 0.5f),
                        MaterialTheme.colorScheme.surface.copy(alpha = 1f - animatedProgress * 0.7f),
                        Color.Transparent
                    )
                )
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The search button opens the group finder through onOpenGroupFind.
            if (showActions) {
                IconButton(
                    onClick = onOpenGroupFind,
                    modifier = Modifier.size(36.dp)
                ) {
                    Icon(Icons.Filled.Search, contentDescription = null)
                }
            } else {
                Spacer(modifier = Modifier.size(36.dp))
            }
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Center
            ) {
                MeTopTabs(
                    tabs = tabs,
                    tabKeys = tabKeys,
                    unreadCount = unreadCount,
                    badgeCount = badgeCount,
                    onTabSelected = onMenuChanged,
                    selectedIndex = selectedIndex
                )
            }
            if (showActions) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box {
                        IconButton(
                            onClick = {
                                // With unread items in both inboxes, or in none, let the user pick;
                                // otherwise go straight to the inbox that has them.
                                when {
                                    // Example: 2 friend requests and 0 moment replies opens the
                                    // friend request inbox directly, while 0 and 4 opens the
                                    // moment inbox directly.
                                    friendBadgeCount > 0 && badgeCount > 0 -> menuExpanded = true
                                    friendBadgeCount == 0 && badgeCount == 0 -> menuExpanded = true
                                    friendBadgeCount > 0 -> onOpenFriendRequestInbox()
                                    badgeCount > 0 -> onOpenMomentInbox()
                                    else -> onOpenFriendRequestInbox()
                                }
                            },
                            modifier = Modifier.size(36.dp)
                        ) {
                            Icon(Icons.Filled.Notifications, contentDescription = null)
                        }
                        // The badge is hidden at zero and pulled 2dp up and right so it overlaps
                        // the icon's corner.
                        if (totalUnread > 0) {
                            Badge(
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .offset(x = 2.dp, y = (-2).dp),
                                containerColor = Color(0xFFFF3B30)
                            ) {
                                // Counts above 99 are capped for display, so 150 shows "99+" and
                                // 99 shows "99".
                                Text(
                                    if (totalUnread > 99) "99+" else totalUnread.toString(),
                                    color = Color.White
                                )
                            }
                        }
                        // Both menu items close the menu before calling their inbox callback, so
                        // the menu is not left open when control returns to this screen.
                        DropdownMenu(
                            expanded = menuExpanded,
                            onDismissRequest = { menuExpanded = false }
                        ) {
                            DropdownMenuItem(
                                text = {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        Text(stringResource(R.string.friend_me_top_menu_friend_request))
                                        // Each item gets its own badge only when that inbox has
                                        // unread entries; with both counts at zero the menu shows
                                        // plain labels.
                                        if (!noUnread && friendBadgeCount > 0) {
                                            Spacer(modifier = Modifier.width(6.dp))
                                            Badge(containerColor = Color(0xFFFF3B30)) {
                                                Text(
                                                    if (friendBadgeCount > 99) "99+" else friendBadgeCount.toString(),
                                                    color = Color.White
                                                )
                                            }
                                        }
                                    }
                                },
                                onClick = {
                                    menuExpanded = false
                                    onOpenFriendRequestInbox()
                                }
                            )
                            DropdownMenuItem(
                                text = {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        Text(stringResource(R.string.friend_me_top_menu_moment_reply))
                                        if (!noUnread && badgeCount > 0) {
                                            Spacer(modifier = Modifier.width(6.dp))
                                            Badge(containerColor = Color(0xFFFF3B30)) {
                                                Text(
                                                    if (badgeCount > 99) "99+" else badgeCount.toString(),
                                                    color = Color.White
                                                )
                                            }
                                        }
                                    }
                                },
                                onClick = {
                                    menuExpanded = false
                                    onOpenMomentInbox()
                                }
                            )
                        }
                    }
                }
            } else {
                // Balances the 36dp search slot on the left so the weighted tab row stays
                // centered.
                Spacer(modifier = Modifier.size(36.dp))
            }
        }
    }
}

/**
 * Keeps the start and end padding resolved for the current layout direction and adds extra only to
 * the top; it reads LocalLayoutDirection, which is why it must be composable. Example: insets with
 * top 24dp plus a 52dp extra give a top padding of 76dp.
 */
@Composable
private fun PaddingValues.withTopInset(extra: Dp): PaddingValues {
    val layoutDirection = LocalLayoutDirection.current
    return PaddingValues(
        start = calculateStartPadding(layoutDirection),
        top = calculateTopPadding() + extra,
        end = calculateEndPadding(layoutDirection),
        bottom = calculateBottomPadding()
    )
}

/**
 * Draws the tabs in a row spaced 16dp apart, each a clickable title with an underline indicator
 * and an optional count badge; a tap reports the tab's position index, not its key.
 */
@Composable
fun MeTopTabs(
    tabs: List<NavItem>,
    tabKeys: List<Int>,
    unreadCount: Int = 0,
    badgeCount: Int = 0,
    onTabSelected: (Int) -> Unit,
    selectedIndex: Int
) {
    val density = LocalDensity.current
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        // A tab's count comes from its key at the same index: key 0 shows unreadCount, key 2 shows
        // badgeCount, and any other key, or a missing key when tabKeys is shorter than tabs, shows
        // no badge.
        tabs.forEachIndexed { index, tab ->
            val count = when (tabKeys.getOrNull(index)) {
                0 -> unreadCount
                2 -> badgeCount
                else -> 0
            }
            // Keyed on the title, so a changed title starts again at 0dp until its new text layout
            // is measured.
            var textWidth by remember(tab.title) { mutableStateOf(0.dp) }
            Box {
                Column(
                    modifier = Modifier
                        .heightIn(min = 48.dp)
                        .clip(CircleShape)
                        .clickable { onTabSelected(index) }
                        .padding(vertical = 4.dp, horizontal = 2.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Bold primary text marks the selected tab, and the other tabs use
                    // onSurfaceVariant at normal weight.
                    Text(
                        text = tab.title,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = if (selectedIndex == index) FontWeight.Bold else FontWeight.Normal,
                        color = if (selectedIndex == index) {
                            MaterialTheme.colorScheme.primary
                        } else {
                            MaterialTheme.colorScheme.onSurfaceVariant
                        },
                        onTextLayout = { result ->
                            textWidth = with(density) { result.size.width.toDp() }
                        }
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    // Indicator follows the measured title width, never narrower than 8dp.
                    Box(
                        modifier = Modifier
                            .height(2.dp)
                            .width(textWidth.coerceAtLeast(8.dp))
                            .clip(CircleShape)
                    ) {
                        // The indicator box is always laid out, so tab heights stay equal, but
                        // only the selected tab fills it with color.
                        if (selectedIndex == index) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(MaterialTheme.colorScheme.primary)
                            )
                        }
                    }
                }
                // Offset 12dp right and 4dp up from the tab's top end, so the badge sits just past
                // the title.
                if (count > 0) {
                    Badge(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(x = 12.dp, y = (-4).dp),
                        containerColor = Color(0xFFFF3B30)
                    ) {
                        // Same cap as the top bar: 120 shows "99+".
                        Text(if (count > 99) "99+" else count.toString(), color = Color.White)
                    }
                }
            }
        }
    }
}

/**
 * Screen entry point: collects the ViewModel's state flows and wraps MeScreenContent in
 * EnglishRadioTheme and a Scaffold whose snackbar host comes from
 * rememberSnackbarManagerState(viewModel). It adds the 52dp bar height to the Scaffold's top inset
 * and passes scroll callbacks that write the two per-list offsets used for the gradient.
 */
@Composable
fun MeScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: HomeViewModel = hiltViewModel()
) {
    val userNavigator = rememberUserNavigator(navController)
    val selectedMenu by viewModel.selectedMenu.collectAsState()
    val loginState by viewModel.loggedInState.collectAsState()
    val badgeCounts by viewModel.badgeCount.collectAsState()
    // Saveable, so an open ElvoVo dialog survives configuration changes, unlike the scroll offsets
    // below, which are plain remember and reset to 0.
    var showElvoVo by rememberSaveable { mutableStateOf(false) }
    // Each list keeps its own offset, so switching menus shows the gradient for the list now
    // visible rather than the last one scrolled.
    var friendsScrollOffset by remember { mutableFloatStateOf(0f) }
    var momentsScrollOffset by remember { mutableFloatStateOf(0f) }
    // The same height is both added to the content's top padding and passed on as topBarHeight.
    val topBarHeight = 52.dp
    // The top bar gradient fades in once the current list has scrolled past 24px, fully over the next 140px.
    val gradientProgress = ((when (selectedMenu) {
        // Example: a friends offset of 94 gives (94 - 24) / 140 = 0.5; 10 gives 0; 300 gives 1.
        // Any menu other than 0 or 2 always gives 0.
        0 -> friendsScrollOffset
        2 -> momentsScrollOffset
        else -> 0f
    } - 24f).coerceAtLeast(0f) / 140f).coerceIn(0f, 1f)
    EnglishRadioTheme {
        Scaffold(
            snackbarHost = { SnackbarHost(hostState = rememberSnackbarManagerState(viewModel).hostState) }
        ) { innerPadding ->
            MeScreenContent(
                contentPadding = innerPadding.withTopInset(topBarHeight),
                topBarHeight = topBarHeight,
                viewModel = viewModel,
                navController = navController,
                from = from,
                userNavigator = userNavigator,
                selectedMenu = selectedMenu,
                loggedIn = loginState,
                badgeCounts = badgeCounts.count(),
                gradientProgress = gradientProgress,
                onFriendsScroll = { friendsScrollOffset = it },
                onMomentsScroll = { momentsScrollOffset = it },
                onOpenElvoVo = { showElvoVo = true }
            )
        }
    }
    // The dialog is declared after the Scaffold, so it is shown on top of the whole screen while
    // the flag is set.
    if (showElvoVo) {
        // usePlatformDefaultWidth = false together with a fillMaxSize Surface lets the dialog
        // cover the full screen instead of the platform's default dialog width.
        Dialog(
            onDismissRequest = { showElvoVo = false },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colorScheme.surface
            ) {
                // ElvoVoScreen gets the same NavController, back stack entry and ViewModel as this
                // screen, and its onClose clears the same flag as a dismissal.
                ElvoVoScreen(
                    navController = navController,
                    from = from,
                    viewModel = viewModel,
                    onClose = { showElvoVo = false }
                )
            }
        }
    }
}
