/*
 * Builds the public blog screen. TorlaRex reads badge counts and the selected tab from
 * PublicViewModel and draws BlogTopBar as an overlay above BlogListView. The list reports its
 * scroll offset, which becomes collapseFraction and fades the bar's background. The inbox menu,
 * failed-operations button and create button set saveable flags that TorlaRex keeps. Those flags
 * open full-screen dialogs, or the buttons navigate away. BlogTopBar and its helpers hold no
 * screen state: they draw what they are given and report taps through callbacks.
 */
package app.torlarex

import app.chat.base.rememberSnackbarManagerState
import androidx.compose.animation.animateContentSize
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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.filled.Whatshot
import androidx.compose.material3.Badge
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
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
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import app.R
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.blog.ui.BlogListView
import app.elvovo.ElvoVoView
import app.blog.comments.FailedBlogOperationsScreen
import app.blog5.BlogEditMode
import app.drawer.NavItem
import app.state.rememberUserNavigator
import app.theme.EnglishRadioTheme

/**
 * Owns all state for the screen and the three overlays, and hands state down to the stateless bar
 * as values and callbacks. `from` is forwarded to every navigator call and list, so each
 * navigation starts from this back-stack entry.
 */
@Composable
fun TorlaRex(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: PublicViewModel = hiltViewModel(),
) {
    val badgeCounts by viewModel.badgeState.collectAsState()
    // Index into `tabs` below. It is fed back as selectedIndex, and taps reach
    // viewModel.selectTab, so the highlight follows the view model.
    val selectedTab by viewModel.selectedTabState.collectAsState()
    val navigator = rememberUserNavigator(navController)
    // These flags use rememberSaveable, so an open dialog or menu is still open after a
    // configuration change.
    var showElvoVoDialog by rememberSaveable { mutableStateOf(false) }
    var showNoticeScreen by rememberSaveable { mutableStateOf(false) }
    var showFailedOperations by rememberSaveable { mutableStateOf(false) }
    var showInboxMenu by rememberSaveable { mutableStateOf(false) }
    // Plain remember, so after recreation the offset starts at 0 and the bar shows uncollapsed
    // until the list reports a new scroll.
    var scrollOffset by remember { mutableFloatStateOf(0f) }

    val blogInteractionCount = badgeCounts.blogInteractionCount
    val noticeCount = badgeCounts.noticeCount
    // The bell badge shows the sum, and the menu shows each part. For example, 3 interactions and
    // 2 notices show 5 on the bell, and 3 and 2 beside the menu items. Failed operations are kept
    // out of this sum and have their own button.
    val inboxCount = blogInteractionCount + noticeCount
    // Order matters: position 0 and 1 are the indices passed to selectTab and compared with
    // selectedTab.
    val tabs = listOf(
        NavItem(
            stringResource(2131886892),
            { Icon(Icons.Default.Home, contentDescription = null) },
        ),
        NavItem(
            stringResource(R.string.hot_blogs),
            { Icon(Icons.Default.Whatshot, contentDescription = null) },
        ),
    )
    // Used both as the bar's fixed height and as the extra top padding for the list, so the two
    // must stay equal.
    val topBarHeight = 52.dp
    // 0 until the list has scrolled 24px, then grows to 1 over the next 140px
    val collapseFraction = ((scrollOffset - 24f).coerceAtLeast(0f) / 140f).coerceIn(0f, 1f)

    EnglishRadioTheme {
        Scaffold(
            snackbarHost = {
                SnackbarHost(
                    hostState = rememberSnackbarManagerState(viewModel).hostState,
                    modifier = Modifier.imePadding(),
                    snackbar = { data -> Snackbar(data) },
                )
            },
        ) { paddingValues ->
            val contentPadding = paddingValues.withTopInset(topBarHeight)
            Box(modifier = Modifier.fillMaxSize()) {
                // zIndex 20 keeps the bar drawn above the list that follows it in the same Box.
                BlogTopBar(
                    tabs = tabs,
                    selectedIndex = selectedTab,
                    onMenuChanged = { viewModel.selectTab(it) },
                    inboxCount = inboxCount,
                    blogInteractionsCount = blogInteractionCount,
                    noticeCount = noticeCount,
                    onInboxMenu = { showInboxMenu = true },
                    onBlogInteractions = {
                        showInboxMenu = false
                        viewModel.resetTimelineRepository()
                        showElvoVoDialog = true
                    },
                    onNotice = {
                        showInboxMenu = false
                        showNoticeScreen = true
                    },
                    onCreateBlog = {
                        if (viewModel.currentSource.canPostBlog()) {
                            // Taken only when the current source says posting is allowed;
                            // otherwise the user is sent to login with the same `from` entry.
                            navigator.navigateToBlogEdit(true, null, from, BlogEditMode.TEXT)
                        } else {
                            navigator.navigateToLogin(from)
                        }
                    },
                    failedOperationsCount = badgeCounts.failedOperationCount,
                    onFailedOperations = {
                        showInboxMenu = false
                        showFailedOperations = true
                    },
                    showInboxMenu = showInboxMenu,
                    onDismissInboxMenu = { showInboxMenu = false },
                    collapseFraction = collapseFraction,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .zIndex(20f)
                        .height(topBarHeight)
                        .animateContentSize(),
                )
                // onScroll writes scrollOffset. For example, 94 gives (94−24)/140 = 0.5 as
                // collapseFraction, which the bar uses to set its gradient alpha.
                BlogListView(
                    navController,
                    from,
                    viewModel.currentSource,
                    contentPadding,
                    onScroll = { scrollOffset = it },
                )
            }
        }
    }

    // Every path that hides this dialog also calls refreshBadges, so the unread counts follow what
    // was read; resetTimelineRepository before it is shown gives the dialog a fresh list.
    if (showElvoVoDialog) {
        // Read each time this branch composes while the dialog is shown. The repository comes
        // after resetTimelineRepository, which ran in onBlogInteractions.
        val elvoVoViewModel = viewModel.getTimelineRepository()
        ElvoVoView(
            elvoVoViewModel,
            elvoVoViewModel.loading,
            {
                showElvoVoDialog = false
                viewModel.refreshBadges()
            },
            { userId, _ ->
                showElvoVoDialog = false
                viewModel.refreshBadges()
                navigator.navigateToUserDetail(userId, from)
            },
            { userId ->
                showElvoVoDialog = false
                viewModel.refreshBadges()
                navigator.navigateToUserDetail(userId, from)
            },
        )
    }

    if (showNoticeScreen) {
        // usePlatformDefaultWidth = false lets the Surface fill the whole screen instead of the
        // platform's dialog width. Back, outside taps and the screen's own back arrow all close it
        // by clearing the flag.
        Dialog(
            onDismissRequest = { showNoticeScreen = false },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            Surface(modifier = Modifier.fillMaxSize()) {
                NoticeBlogScreen(
                    navController = navController,
                    from = from,
                    viewModel = viewModel,
                    onBack = { showNoticeScreen = false },
                )
            }
        }
    }

    if (showFailedOperations) {
        Dialog(
            onDismissRequest = { showFailedOperations = false },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            Surface(modifier = Modifier.fillMaxSize()) {
                // Receives the hot-blogs repository from the same view model and a callback that
                // clears the flag to close.
                FailedBlogOperationsScreen(
                    viewModel.getHotBlogsRepository(),
                    { showFailedOperations = false },
                )
            }
        }
    }
}

// Adds the given extra space to the top padding, keeping the other sides
@Composable
private fun PaddingValues.withTopInset(extra: Dp): PaddingValues {
    // Start and end depend on layout direction, so reading them through LocalLayoutDirection keeps
    // the sides correct for right-to-left layouts.
    val layoutDirection = LocalLayoutDirection.current
    return PaddingValues(
        start = calculateStartPadding(layoutDirection),
        top = calculateTopPadding() + extra,
        end = calculateEndPadding(layoutDirection),
        bottom = calculateBottomPadding(),
    )
}

/**
 * Stacks three groups in one Box, each aligned on its own: tabs in the centre, the inbox bell at
 * the start and the action buttons at the end. Tapping the bell only calls onInboxMenu; whether
 * the menu opens depends on the caller passing showInboxMenu back in.
 */
@Composable
fun BlogTopBar(
    tabs: List<NavItem>,
    selectedIndex: Int,
    onMenuChanged: (Int) -> Unit,
    inboxCount: Int,
    blogInteractionsCount: Int,
    noticeCount: Int,
    onInboxMenu: () -> Unit,
    onBlogInteractions: () -> Unit,
    onNotice: () -> Unit,
    onCreateBlog: () -> Unit,
    failedOperationsCount: Int = 0,
    onFailedOperations: () -> Unit,
    showInboxMenu: Boolean,
    onDismissInboxMenu: () -> Unit,
    collapseFraction: Float = 0f,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(
                        MaterialTheme.colorScheme.background,
                        MaterialTheme.colorScheme.background.copy(alpha = 1f - 0.5f * collapseFraction),
                        MaterialTheme.colorScheme.background.copy(alpha = 1f - 0.7f * collapseFraction),
                    ),
                ),
            ),
    ) {
        PublicTopTabs(tabs, selectedIndex, onMenuChanged, Modifier.align(Alignment.Center))

        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 12.dp),
        ) {
            Box {
                IconButton(
                    onClick = onInboxMenu,
                    modifier = Modifier.size(36.dp),
                ) {
                    Icon(Icons.Default.Notifications, contentDescription = null)
                }
                // The badge is hidden when the combined count is 0 or below, but the bell itself
                // stays.
                if (inboxCount > 0) {
                    Badge(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(x = 2.dp, y = (-2).dp),
                        containerColor = Color(0xFFFF3B30),
                    ) {
                        Text(text = formatBadgeCount(inboxCount), color = Color.White)
                    }
                }
            }
            // Anchored in the same start-aligned Box as the bell, so it drops down from that
            // corner. Each item's callback in TorlaRex also closes the menu before opening its
            // screen.
            DropdownMenu(
                expanded = showInboxMenu,
                onDismissRequest = onDismissInboxMenu,
                modifier = Modifier.widthIn(min = 220.dp),
            ) {
                // Both items show their own count. The string resource ids are passed as raw
                // numbers.
                PublicInboxMenuItem(stringResource(2131886869), blogInteractionsCount, onBlogInteractions)
                PublicInboxMenuItem(stringResource(2131887204), noticeCount, onNotice)
            }
        }

        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The whole button, not just its badge, appears only when there are failed operations,
            // so the badge inside needs no count check of its own.
            if (failedOperationsCount > 0) {
                Box {
                    IconButton(
                        onClick = onFailedOperations,
                        modifier = Modifier.size(36.dp),
                    ) {
                        Icon(Icons.Default.Warning, contentDescription = null)
                    }
                    Badge(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(x = 2.dp, y = (-2).dp),
                        containerColor = Color(0xFFFF3B30),
                    ) {
                        Text(text = formatBadgeCount(failedOperationsCount), color = Color.White)
                    }
                }
            }
            // Always shown; whether it opens the editor or login is decided by onCreateBlog in the
            // caller.
            IconButton(
                onClick = onCreateBlog,
                modifier = Modifier.size(36.dp),
            ) {
                Icon(Icons.Default.Add, contentDescription = null)
            }
        }
    }
}

/**
 * One inbox row. The title has weight 1, so it fills the row and pushes the count to the end edge.
 * The count is drawn in the badge colour and only when it is above 0.
 */
@Composable
private fun PublicInboxMenuItem(
    title: String,
    count: Int,
    onClick: () -> Unit,
) {
    DropdownMenuItem(
        text = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                )
                if (count > 0) {
                    Text(
                        text = formatBadgeCount(count),
                        color = Color(0xFFFF3B30),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
        },
        onClick = onClick,
    )
}

/**
 * Draws each title with an underline indicator whose width follows the measured text width.
 * Selection is only by comparing selectedIndex with each position, so an index outside the list
 * highlights no tab.
 */
@Composable
private fun PublicTopTabs(
    tabs: List<NavItem>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The index is reported through onTabSelected. TorlaRex passes a no-op and a fixed
        // selectedIndex of 0, so selection never changes there.
        tabs.forEachIndexed { index, tab ->
            // Measured width of the title, used for the indicator below it
            var textWidth by remember(tab.title) { mutableStateOf(0.dp) }
            Column(
                modifier = Modifier
                    .widthIn(min = 48.dp)
                    .clip(CircleShape)
                    .clickable { onTabSelected(index) }
                    .padding(horizontal = 2.dp, vertical = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = tab.title,
                    color = if (selectedIndex == index) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    fontWeight = if (selectedIndex == index) FontWeight.Bold else FontWeight.Normal,
                    onTextLayout = { textLayoutResult ->
                        textWidth = with(density) { textLayoutResult.size.width.toDp() }
                    },
                    style = MaterialTheme.typography.titleSmall,
                )
                Spacer(modifier = Modifier.height(6.dp))
                // The 2dp track is always laid out, and only the selected tab fills it. This keeps
                // every tab the same height. The 8dp minimum keeps a visible bar before the first
                // measurement, when textWidth is still 0dp.
                Box(
                    modifier = Modifier
                        .height(2.dp)
                        .width(textWidth.coerceAtLeast(8.dp))
                        .clip(CircleShape),
                ) {
                    if (selectedIndex == index) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(MaterialTheme.colorScheme.primary),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Full-screen notice list with its own app bar. It uses adminNoticeSource from the shared
 * PublicViewModel instead of currentSource. No onScroll is passed, so scrolling here does not
 * change the main bar's collapse.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NoticeBlogScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: PublicViewModel,
    onBack: () -> Unit,
) {
    val noticeViewModel = viewModel.adminNoticeSource
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(text = stringResource(2131887204))
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) { paddingValues ->
        BlogListView(
            navController,
            from,
            noticeViewModel,
            paddingValues,
        )
    }
}

/**
 * Caps badge text at two digits: 99 shows "99", 100 or more shows "99+". Zero and negative values
 * are passed through as-is, so callers check for count > 0 before showing a badge.
 */
private fun formatBadgeCount(count: Int): String {
    return if (count > 99) "99+" else count.toString()
}
