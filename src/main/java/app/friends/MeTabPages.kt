package app.friends

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.R
import app.drawer.NavItem
import app.friends.requests.FriendRequestView
import app.settings.ui.SettingsScreen
import app.state.UserNavigator

/**
 * The Me tab under its top bar. A signed-in user gets three pages, keyed 0 (groups and chats), 2 (moments)
 * and 1 (profile and settings), in that order; a visitor gets the profile page only. The view
 * model keeps the selected key, so the pager follows it and reports swipes back to it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MeScreenContent(
    contentPadding: PaddingValues,
    topBarHeight: Dp,
    viewModel: HomeViewModel,
    navController: NavController,
    from: NavBackStackEntry,
    userNavigator: UserNavigator,
    selectedMenu: Int,
    loggedIn: Boolean,
    badgeCounts: Int,
    gradientProgress: Float,
    onFriendsScroll: (Float) -> Unit,
    onMomentsScroll: (Float) -> Unit,
    onOpenElvoVo: () -> Unit,
) {
    var requestsOpen by rememberSaveable { mutableStateOf(false) }
    val friendsTitle = stringResource(R.string.me_tab_friends)
    val postsTitle = stringResource(R.string.me_tab_posts)
    val profileTitle = stringResource(R.string.me_tab_profile)
    val menuState = FirstMenuState(onFriendsScroll, onMomentsScroll)
    val tabs: List<Pair<Int, NavItem>> = if (loggedIn) {
        listOf(
            0 to NavItem(friendsTitle) { ProgressSliderContent(navController, from, viewModel, contentPadding, menuState).Content() },
            2 to NavItem(postsTitle) { VolumeSliderContent(navController, from, viewModel, contentPadding, menuState).Content() },
            1 to NavItem(profileTitle) { SettingsScreen(navController, from) },
        )
    } else {
        listOf(1 to NavItem(profileTitle) { SettingsScreen(navController, from) })
    }
    val keys = tabs.map { it.first }
    val pagerState = rememberPagerState(keys.indexOf(selectedMenu).coerceAtLeast(0)) { tabs.size }

    // Every resume marks the tab ready, as the first one after start does.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.markReady() }
    // The friend list is fetched once the Me tab opens for a signed-in user: the settings' friend
    // lists (friends' push, privacy) read the stored one.
    if (loggedIn) LaunchedEffect(viewModel) { viewModel.friendsTab.ensureInitialLoad() }
    // The view model's key moves the pager; a key that is not shown moves nothing.
    LaunchedEffect(selectedMenu, keys) {
        val page = keys.indexOf(selectedMenu)
        if (page >= 0 && page != pagerState.currentPage) pagerState.animateScrollToPage(page)
    }
    // Swipes go back to the view model as keys.
    LaunchedEffect(pagerState, keys) {
        snapshotFlow { pagerState.settledPage }.collect { page -> keys.getOrNull(page)?.let(viewModel::selectMenu) }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            tabs[page].second.screen()
        }
        MeTopBar(
            tabs = tabs.map { it.second },
            tabKeys = keys,
            selectedIndex = pagerState.currentPage,
            showActions = loggedIn,
            unreadCount = 0,
            badgeCount = badgeCounts,
            friendBadgeCount = viewModel.requestsTab.requests.value.size,
            onMenuChanged = { index -> keys.getOrNull(index)?.let(viewModel::selectMenu) },
            onOpenFriendRequestInbox = { requestsOpen = true },
            onOpenMomentInbox = onOpenElvoVo,
            onOpenGroupFind = { userNavigator.navigateToGroupFind(from) },
            gradientProgress = gradientProgress,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = contentPadding.calculateTopPadding() - topBarHeight)
                .fillMaxWidth()
                .height(topBarHeight),
        )
    }
    if (requestsOpen) {
        ModalBottomSheet(onDismissRequest = { requestsOpen = false }) {
            FriendRequestView(navController, from, viewModel.requestsTab, PaddingValues(0.dp)) { requestsOpen = false }
        }
    }
}
